/*
 * onCreateView reads the stored companies and builds UnbindCompanyAdapter over that same list. It
 * also creates UnbundleListRecordsUseCase, whose callbacks come back to this page as startRequest,
 * then success or failure. A row's unbind click records the supplier id and starts the request. On
 * success the page rereads storage, drops every entry with that id, stores the result and refills
 * the adapter's list in place. On failure it shows the error and leaves storage and rows as they
 * were.
 */
package com.welvoza.reserve.setting_pager.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.RecycleViewDivider;
import com.welvoza.reserve.login_pager.dto.SupplierVoDto;
import com.welvoza.reserve.login_pager.utils.SaveUserInfoWithSP;
import com.welvoza.reserve.order_pager.dto.UnbundleListBean;
import com.welvoza.reserve.order_pager.gateway.HttpUnbundleListRecordGateway;
import com.welvoza.reserve.order_pager.gateway.UnbundleListOutputPort;
import com.welvoza.reserve.order_pager.gateway.UnbundleListRecordsUseCase;
import com.welvoza.reserve.setting_pager.adapter.UnbindCompanyAdapter;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.List;

/**
 * Lists the companies stored through SaveUserInfoWithSP, using UnbindCompanyAdapter for the rows.
 * A row's unbind click asks the server to unbind that company; on success it leaves the stored list.
 */
public class MyCompanyPager extends BackBaseView implements UnbundleListOutputPort {
    private SaveUserInfoWithSP mSaveUserInfo;
    /**
     * The adapter is built on this instance, and the success callback refills it with clear and
     * addAll rather than assigning a new list.
     */
    private List<SupplierVoDto> mDataList;
    private UnbindCompanyAdapter mAdapter;
    private UnbundleListRecordsUseCase mUnbundleUseCase;
    private LoadingDialog loading;
    /**
     * Overwritten on each click; the success callback uses whatever value it holds when the reply
     * arrives.
     */
    private String mUnbindSupplierId;



    @Override
    public int layout() {
        return R.layout.pager_mycompany;
    }

    @Override
    public void onCreateView(ViewGroup rootView, Context context) {
        super.onCreateView(rootView, context);
        setTitleName("我的企业");
        showTitleRightTxt(false);
        mSaveUserInfo = new SaveUserInfoWithSP(context);
        // The list is read when the view is created and again after a company is unbound.
        mDataList = mSaveUserInfo.getSupplierList();
        loading = new LoadingDialog();
        // The network executor runs the unbind request, and the UI executor delivers the callbacks
        // to this page.
        mUnbundleUseCase = new UnbundleListRecordsUseCase(new HttpUnbundleListRecordGateway(HttpTools.getInstance()),
                ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(), this);
        initView();
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void onShown() {
        super.onShown();
    }
    private void initView() {
        RecyclerView rv_order_item = findViewById(R.id.rv_company_unbind);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rv_order_item.setLayoutManager(mLayoutManager);
        //设置布局管理器
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置为竖直向下滑动
        rv_order_item.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 1, getContext().getResources().getColor(R.color.lineGray)));
        //每一个item设置一个分割线
        mAdapter = new UnbindCompanyAdapter(mDataList, getContext());
        mAdapter.setOnItemClickListener(company -> {
            // Saved before the request starts because the success callback receives no supplier id
            // of its own.
            mUnbindSupplierId = company.supplierId;
            mUnbundleUseCase.toUnbundleList(company.supplierId);
        });
        rv_order_item.setAdapter(mAdapter);
        rv_order_item.setItemAnimator(new DefaultItemAnimator());
        //设置增加删除动画
        mAdapter.notifyDataSetChanged();

    }

    @Override
    public void startRequest() {
        AppContext.box.add(loading);
    }

    @Override
    public void getUnbundleListSuccess(ZysHttpResponse<UnbundleListBean> unbundleLists) {
        AppContext.box.remove(loading);
        Utils.showToast("解绑成功");
        // The list is filtered from a fresh read of storage, not from mDataList.
        List<SupplierVoDto> stored = mSaveUserInfo.getSupplierList();
        // The loop walks backward so that removing index i never shifts entries still to be
        // checked. Every match is removed. Example: for [A, B, A] with A unbound, i=2 removes A,
        // i=1 keeps B, i=0 removes A, leaving [B].
        for (int i = stored.size() - 1; i >= 0; i--) {
            if (stored.get(i).supplierId.equals(mUnbindSupplierId)) {
                stored.remove(i);
            }
        }
        // The filtered list is written back to storage before the screen list is refilled, so
        // storage and rows end up holding the same entries.
        mSaveUserInfo.storeSupplierList(stored);
        // clear and addAll keep the instance the adapter holds, then notifyDataSetChanged redraws
        // every row.
        mDataList.clear();
        mDataList.addAll(stored);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void getUnbundleListFailed(ZysHttpResponse<UnbundleListBean> unbundleRes) {
        AppContext.box.remove(loading);
        // On failure neither storage nor mDataList changes.
        Utils.showToast(unbundleRes.errorMessage);
    }
}
