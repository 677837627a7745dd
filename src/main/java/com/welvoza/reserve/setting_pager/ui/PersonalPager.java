/*
 * Shows the signed-in user's saved profile on a back-navigable page: name, company, department and
 * a masked mobile number. Tapping the company row opens the company page. onCreateView reads the
 * profile once from SaveUserInfoWithSP before initView fills the text views, so the page shows
 * what was stored when it was created.
 */
package com.welvoza.reserve.setting_pager.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.login_pager.utils.SaveUserInfoWithSP;
import com.welvoza.reserve.userinfo_manager.entity.UserInfoEntity;
import com.welvoza.reserve.view.base.BackBaseView;

public class PersonalPager extends BackBaseView {

    private TextView mTvShowName;
    private TextView cl_personal_show_company;
    private TextView tv_show_department;
    private TextView tv_show_phonenum;
    private ConstraintLayout pconstraintLayout2;
    private ConstraintLayout pconstraintLayout4;
    private SaveUserInfoWithSP mSaveUserInfo;
    private UserInfoEntity mUserInfoEntity;

    @Override
    public int layout() {
        return R.layout.pager_personal;
    }

    @Override
    public void onCreateView(ViewGroup parent, Context context) {
        super.onCreateView(parent, context);
        setTitleName("个人信息");
        showTitleRightTxt(false);
        // The profile must be loaded before initView, because initView reads mUserInfoEntity for
        // every text field it fills.
        mSaveUserInfo = new SaveUserInfoWithSP(context);
        mUserInfoEntity = mSaveUserInfo.getUserInfo();
        initView(view);

    }

    @Override
    public void onShown() {
        super.onShown();
    }

    @Override
    public boolean back() {
        return true;
    }

    private void intent() {
        // Pushes a new MyCompanyPager onto the app-wide page box, so each tap adds a fresh page
        // instance.
        AppContext.box.add(new MyCompanyPager());
    }

    private void initView(View view) {

        mTvShowName = view.findViewById(R.id.tv_show_name);
        mTvShowName.setText(mUserInfoEntity.userName);

        cl_personal_show_company = view.findViewById(R.id.cl_personal_show_company);
        cl_personal_show_company.setText(mUserInfoEntity.supplierName);
        pconstraintLayout2 = view.findViewById(R.id.pconstraintLayout2);
        // Tapping the company row opens the company page through intent().
        pconstraintLayout2.setOnClickListener(v -> intent());

        tv_show_department = view.findViewById(R.id.tv_show_department);
        tv_show_department.setText(mUserInfoEntity.orgName);

        pconstraintLayout4 = view.findViewById(R.id.pconstraintLayout4);

        tv_show_phonenum = view.findViewById(R.id.tv_show_phonenum);
        // Keeps the first three characters and everything from index 7 on, and puts four asterisks
        // in place of characters 3 to 6; for "12345678901" this gives "123****8901".
        tv_show_phonenum.setText(mUserInfoEntity.mobile.substring(0, 3) + "****" +
                mUserInfoEntity.mobile.substring(7));

    }
}
