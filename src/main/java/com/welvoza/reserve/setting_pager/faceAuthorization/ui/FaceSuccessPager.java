/*
 * Shows the face-payment bound state: the stored userName in the body and an unbind action in the
 * title bar. The unbind action opens UnbundleDialog through AppContext.box. Result.OK shows a
 * toast and removes this pager, Result.FAILED only shows a toast, and any other result does
 * nothing. User info is read once from SaveUserInfoWithSP when the view is created.
 */
package com.welvoza.reserve.setting_pager.faceAuthorization.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.login_pager.utils.SaveUserInfoWithSP;
import com.welvoza.reserve.setting_pager.ui.UnbundleDialog;
import com.welvoza.reserve.userinfo_manager.entity.UserInfoEntity;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.syvotro.android.block.Result;

/**
 *  @description 已绑定刷脸支付
 */
public class FaceSuccessPager extends BackBaseView {

    private UserInfoEntity mUserInfoEntity;
    private TextView mUserName;
    private SaveUserInfoWithSP mSaveUserInfo;

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName("刷脸付授权");
        showTitleRightTxt(true);
        setTitleRightTxt("解除绑定");
        // The right-hand title text is turned into the unbind button for this pager.
        setTitleRightTxtClick(v -> showUnbindDialog());
        mSaveUserInfo = new SaveUserInfoWithSP(context);
        mUserInfoEntity = mSaveUserInfo.getUserInfo();
        // Runs after mUserInfoEntity is loaded, because initView reads userName from it.
        initView(view);
    }

    private void showUnbindDialog() {
        // The callback receives the dialog's result once the dialog closes.
        AppContext.box.add(new UnbundleDialog(), (result, piece) -> {
            if(result == Result.OK){
                Utils.showToast("解绑成功");
                // Only a successful unbind closes this pager; a failure leaves it open.
                AppContext.box.remove(this);
            } else if (result == Result.FAILED){
                Utils.showToast("解绑失败");
            }
        });
    }

    private void initView(View rootView) {
        mUserName = (TextView) rootView.findViewById(R.id.tv_face_username);
        // Shows the userName saved at creation time; later changes are not reflected while this
        // pager stays open.
        mUserName.setText(mUserInfoEntity.userName);
    }

    @Override
    public void onShown() {
        // Adds nothing to the base behaviour.
        super.onShown();
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public int layout() {
        return R.layout.pager_face_success;
    }
}
