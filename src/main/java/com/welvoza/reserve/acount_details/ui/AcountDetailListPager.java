/*
 * Shows a paged account record list that can be filtered by income or expense. onCreate builds the
 * use case with this pager as its output port, and initView wires the tab strip, the record list
 * and the refresh layout, then calls autoRefresh to load the first page. Pull-to-refresh,
 * load-more and a tab change all call toAcountDetailList with the shared curPage and operateType.
 * The success and failure callbacks end the refresh layout's animations, and on success the rows
 * are updated and the paging state is moved on.
 */
package com.welvoza.reserve.acount_details.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.acount_details.adapter.AcountDetailListAdapter;
import com.welvoza.reserve.acount_details.gateway.HttpAcountDetailListGateway;
import com.welvoza.reserve.acount_details.interactor.AcountDetailListOutputPort;
import com.welvoza.reserve.acount_details.interactor.AcountDetailListUseCase;
import com.welvoza.reserve.acount_details.tab_adapter.AcountDetailType;
import com.welvoza.reserve.acount_details.tab_adapter.AcountDetailTypeAdapter;
import com.welvoza.reserve.acount_details.tab_adapter.AcountDetailTypeModel;
import com.welvoza.reserve.acount_details.tab_adapter.OnAcountDetailTypeChangeListener;
import com.welvoza.reserve.setting_pager.dto.RechargeListBean;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.Arrays;
import java.util.List;

public class AcountDetailListPager extends BackBaseView implements AcountDetailListOutputPort, OnAcountDetailTypeChangeListener {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView tabRecyclerView;
    private RecyclerView mRecyclerView;
    private AcountDetailTypeAdapter tabAdapter;

    private AcountDetailListAdapter mAdapter;

    private AcountDetailListUseCase mUseCase;

    /**
     * Filter code sent with every request; it starts at 0 and is replaced by the selected type's
     * getContent() in onTypeChange.
     */
    private int operateType = 0;
    private List<String> operateList = Arrays.asList("账户操作", "收入", "支出");
    /**
     * Page number for the next request, counted from 1; refresh and tab change reset it to 1, and
     * only a success that reports a next page increments it.
     */
    private int curPage = 1;
    /**
     * Set once the server reports no next page; after that, load-more ends its animation and shows
     * a toast instead of requesting.
     */
    private boolean isLoadAll = false;
    @Override
    public void onCreate() {
        super.onCreate();
        // All three request paths in initView and onTypeChange call this use case, and its results
        // come back through this pager's output-port methods.
        mUseCase = new AcountDetailListUseCase(new HttpAcountDetailListGateway(), this);
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName("账户明细");
        showBack(true);
        initView();
    }



    private void initView() {
        mRefreshLayout = view.findViewById(R.id.sr_acount_detail_list);
        tabRecyclerView = view.findViewById(R.id.tv_acount_detail_recycler);
        // The type tabs lie in one horizontal row above the vertical record list.
        tabRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabAdapter =  new AcountDetailTypeAdapter(getContext());
        // Each tab model pairs a label with an AcountDetailType, and that type's getContent()
        // becomes operateType when the tab is picked.
        tabAdapter.data.add(new AcountDetailTypeModel("全部", AcountDetailType.All));
        tabAdapter.data.add(new AcountDetailTypeModel("收入", AcountDetailType.Income));
        tabAdapter.data.add(new AcountDetailTypeModel("支出", AcountDetailType.Pay));
        // Registers this pager so onTypeChange receives tab selections.
        tabAdapter.addOnTypeChangeListener(this);
        tabRecyclerView.setAdapter(tabAdapter);
        mRecyclerView = view.findViewById(R.id.rv_acount_detail_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new AcountDetailListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        // Refresh restarts paging at page 1. The old rows are not cleared here but in the success
        // callback, because curPage is 1 there, so they stay visible until new data arrives.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            curPage = 1;
            isLoadAll = false;
            mUseCase.toAcountDetailList(String.valueOf(curPage), operateType);
        });

        // Load-more requests curPage as it stands, which already points at the next page because
        // each success that has more pages increments it.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (isLoadAll){
                mRefreshLayout.finishLoadMore();
                Utils.showToast("没有更多数据了");
            } else {
                mUseCase.toAcountDetailList(String.valueOf(curPage), operateType);
            }
        });

        // Starts the refresh listener above so the first page loads without a user gesture.
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void startRequest() {
    }

    @Override
    public void getAcountDetailListSuccess(ZysHttpResponse<RechargeListBean> dto) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        if (curPage == 1)
            mAdapter.datslist.clear();
        if (dto.data.getList() != null)
            mAdapter.datslist.addAll(dto.data.getList());
        mAdapter.notifyDataSetChanged();
        if (!dto.data.isHasNextPage()){
            isLoadAll = true;
        } else {
            curPage++;
        }

    }

    @Override
    public void getAcountDetailListFailed(ZysHttpResponse<RechargeListBean> response) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        Utils.showToast(response.errorMessage);
    }

    @Override
    public int layout() {
        return R.layout.pager_acount_detail_list;
    }

    @Override
    public void onTypeChange(AcountDetailType type) {
        curPage = 1;
        isLoadAll = false;
        operateType = type.getContent();
        mUseCase.toAcountDetailList(String.valueOf(curPage), operateType);
    }
}
