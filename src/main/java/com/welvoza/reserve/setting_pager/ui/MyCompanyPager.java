package com.welvoza.reserve.setting_pager.ui;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvoza.reserve.R;
import com.welvoza.reserve.RecycleViewDivider;
import com.welvoza.reserve.login_pager.dto.SupplierVoDto;
import com.welvoza.reserve.login_pager.utils.SaveUserInfoWithSP;
import com.welvoza.reserve.setting_pager.adapter.UnbindCompanyAdapter;
import com.welvoza.reserve.view.base.BackBaseView;

import java.util.List;

/**
 * Lists the companies stored through SaveUserInfoWithSP, using UnbindCompanyAdapter for the rows.
 */
public class MyCompanyPager extends BackBaseView {
    private SaveUserInfoWithSP mSaveUserInfo;
    private List<SupplierVoDto> mDataList;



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
        // The list is read once, when the view is created. Stored changes made while the page is
        // open do not appear until the view is built again.
        mDataList = mSaveUserInfo.getSupplierList();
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
        // Vertical list with a 1-pixel lineGray divider between rows.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        rv_order_item.setLayoutManager(mLayoutManager);
        //设置布局管理器
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置为竖直向下滑动
        rv_order_item.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, 1, getContext().getResources().getColor(R.color.lineGray)));
        //每一个item设置一个分割线
        UnbindCompanyAdapter mAdapter = new UnbindCompanyAdapter(mDataList, getContext());
        rv_order_item.setAdapter(mAdapter);
        rv_order_item.setItemAnimator(new DefaultItemAnimator());
        //设置增加删除动画
        mAdapter.notifyDataSetChanged();

    }
}
