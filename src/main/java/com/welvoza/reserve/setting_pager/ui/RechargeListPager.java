/*
 * Shows the user's recharge records as a paged list with pull-to-refresh and load-more. Refresh
 * resets to page 1, and load-more asks for curPage. The success callback clears the list on page
 * 1, appends the page's items, and then either advances curPage or marks everything as loaded.
 * autoRefresh at the end of initView loads the first page through the same refresh path.
 */
package com.welvoza.reserve.setting_pager.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.setting_pager.adapter.RechargeListAdapter;
import com.welvoza.reserve.setting_pager.dto.RechargeListBean;
import com.welvoza.reserve.setting_pager.gateway.HttpRechargeListRecordGateway;
import com.welvoza.reserve.setting_pager.gateway.RechargeListOutputPort;
import com.welvoza.reserve.setting_pager.gateway.RechargeListRecordsUseCase;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public class RechargeListPager extends BackBaseView implements RechargeListOutputPort {

    private RechargeListRecordsUseCase mUseCase;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private RechargeListAdapter mAdapter;

    private int curPage = 1;
    private boolean isLoadAll = false;

    @Override
    public int layout() {
        return R.layout.pager_recharge_list;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("充值明细");
        showTitleRightTxt(false);
        initView(view);
    }

    //初始化网络请求和控件
    private void initView(View view) {
        mUseCase = new RechargeListRecordsUseCase(new HttpRechargeListRecordGateway(), this);
        mRefreshLayout = view.findViewById(R.id.smart_layout);
        mRecyclerView = view.findViewById(R.id.rv_recharge_list);
        //设置recycleView，布局，动画，和adapter
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(manager);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mAdapter = new RechargeListAdapter();
        mRecyclerView.setAdapter(mAdapter);
        //刷新和加载监听事件
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Resetting curPage before the request makes the success callback replace the old rows
            // instead of appending to them.
            curPage = 1;
            isLoadAll = false;
            mUseCase.toRechargeList(String.valueOf(1));
        });
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Once the last page has been seen, load-more finishes at once with a toast and sends
            // no request.
            if (isLoadAll) {
                mRefreshLayout.finishLoadMore();
                Utils.showToast("没有更多数据了");
            } else {
                mUseCase.toRechargeList(String.valueOf(curPage));
            }
        });

        // Fires the refresh listener, so the first page loads exactly as a pull-to-refresh would.
        mRefreshLayout.autoRefresh();//自动刷新
    }

    @Override
    public void startRequest() {

    }

    @Override
    public void getRechargeListSuccess(ZysHttpResponse<RechargeListBean> response) {

        // Both indicators are finished because this callback does not know which gesture started
        // the request.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();

        // Relies on curPage not yet being advanced: after a refresh it is 1, so the list is
        // replaced; after a load-more it is 2 or more, so rows are appended.
        if (curPage == 1) {
            mAdapter.datslist.clear();
        }

        if (response.data.getList() != null) {
            mAdapter.datslist.addAll(response.data.getList());
        }

        mAdapter.notifyDataSetChanged();
        // For example, page 1 with hasNextPage true moves curPage to 2, and the next load-more
        // asks for "2"; if page 2 has no next page, curPage stays 2 and isLoadAll becomes true.
        if (!response.data.isHasNextPage()) {
            isLoadAll = true;
        } else {
            curPage++;
        }

    }

    @Override
    public void getRechargeListFailed(ZysHttpResponse<RechargeListBean> errorMsg) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // curPage and isLoadAll are left unchanged, so a retry asks for the same page again.
        Utils.showToast(errorMsg.errorMessage);
    }
}
