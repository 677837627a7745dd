/*
 * Screen for authorizing face payment, wired to three use cases. A tap takes one of two paths,
 * chosen by whether the stored user info has an aliUserId. With an id, FaceAuthUseCase registers
 * face storage directly. Without one, it fetches a sign and passes it to
 * AppContext.alipayAuthTask.authV2 on a new thread, whose result goes to AlipayUseCase; this pager
 * receives authSuccess and authFailed as its AlipayAuthOutputPort. authSuccess starts
 * ThirdBindUseCase, and bindThirdSuccess either registers face storage or, if a face already
 * exists, finishes. Every start callback adds the shared LoadingDialog and every finish callback
 * removes it. Finishing adds FaceSuccessPager to AppContext.box and removes this pager with
 * Result.OK.
 */
package com.welvoza.reserve.setting_pager.faceAuthorization.ui;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.alipay.interactor.AlipayAuthOutputPort;
import com.welvoza.reserve.alipay.interactor.AlipayUseCase;
import com.welvoza.reserve.login_pager.utils.SaveUserInfoWithSP;
import com.welvoza.reserve.mine_pager.ui.thirdbind.entity.ThirdBindEntity;
import com.welvoza.reserve.mine_pager.ui.thirdbind.gateway.HTTPThirdBindGateway;
import com.welvoza.reserve.mine_pager.ui.thirdbind.interactor.ThirdBindOutputPort;
import com.welvoza.reserve.mine_pager.ui.thirdbind.interactor.ThirdBindUseCase;
import com.welvoza.reserve.setting_pager.faceAuthorization.gateway.HTTPFaceAuthGateway;
import com.welvoza.reserve.setting_pager.faceAuthorization.interactor.FaceAuthOutputPort;
import com.welvoza.reserve.setting_pager.faceAuthorization.interactor.FaceAuthUseCase;
import com.welvoza.reserve.userinfo_manager.UserInfoManager;
import com.welvoza.reserve.userinfo_manager.entity.UserInfoEntity;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Result;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 *  @description 刷脸授权支付
 */
public class FaceAuthorizationPager extends BackBaseView implements AlipayAuthOutputPort,FaceAuthOutputPort,
        ThirdBindOutputPort {

    /**
     * Sent as thirdUserType and compared in getThirdSignSuccess. Only this value continues to the
     * authorization step.
     */
    private static final String ALIPAY_TYPE = "alipay";

    private UserInfoEntity mUserInfoEntity;
    private FaceAuthUseCase mUseCase;
    /**
     * Kept as a field so the failure callbacks can read the error from the same gateway instance
     * the use case uses.
     */
    private HTTPFaceAuthGateway mGateway;
    private AlipayUseCase mAlipayUseCase;
    private TextView tv_face_authorization;
    private LoadingDialog loading;
    private HTTPThirdBindGateway mBindGateway;
    private ThirdBindUseCase mBindUseCase;
    private SaveUserInfoWithSP mSaveUserInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        mGateway = new HTTPFaceAuthGateway();
        // Gateway calls run on the network executor, and results come back through uiExecutor.
        ExecutorService taskExecutor = ExecutorProvider.getInstance().networkExecutor();
        Executor responseHandler = ExecutorProvider.getInstance().uiExecutor();
        mUseCase = new FaceAuthUseCase(mGateway,taskExecutor,responseHandler,this);
        mBindGateway = new HTTPThirdBindGateway();
        mBindUseCase = new ThirdBindUseCase(mBindGateway,this);
        mAlipayUseCase = new AlipayUseCase(this);
        loading = new LoadingDialog();
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName("刷脸付授权");
        showTitleRightTxt(false);
        initView();
        mSaveUserInfo = new SaveUserInfoWithSP(getContext());
        // Read once here. The click handler uses this copy, so a later change in the saved
        // aliUserId is not seen until the view is created again.
        mUserInfoEntity = mSaveUserInfo.getUserInfo();
    }

    private void initView() {
        tv_face_authorization = (TextView) findViewById(R.id.tv_face_authorization);
        tv_face_authorization.setOnClickListener(v -> {
            // An empty or null aliUserId takes the sign, authorize and bind path. A non-empty one
            // goes straight to face storage.
            if(TextUtils.isEmpty(mUserInfoEntity.aliUserId)) {
                mUseCase.toGetThirdSign(ALIPAY_TYPE);
            } else {
                mUseCase.toFaceStorage(mUserInfoEntity.aliUserId,ALIPAY_TYPE);
            }
        });
    }

    private void getAlipayAuthResultFromAuthInfo(String authInfo) {
        Runnable authRunnable = () -> {
            // 调用授权接口，获取授权结果
            Map<String, String> result = AppContext.alipayAuthTask.authV2(authInfo, true);
            // The what value and the result map are handed unchanged to mAlipayUseCase, which
            // turns them into authSuccess or authFailed on this pager.
            Message msg = new Message();
            msg.what = 2;
            msg.obj = result;
            mAlipayUseCase.sendMessage(msg);
        };
        // 在子线程中调用授权接口
        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @Override
    public void startFaceStorage() {
        // Paired with the removal in faceStorageSuccess and faceStorageFailed.
        AppContext.box.add(loading);
    }

    @Override
    public void faceStorageSuccess() {
        AppContext.box.remove(loading);
        // The success pager is added before this pager is removed, and Result.OK is passed back to
        // whoever opened this pager.
        AppContext.box.add(new FaceSuccessPager());
        AppContext.box.remove(this, Result.OK);
    }

    @Override
    public void faceStorageFailed() {
        AppContext.box.remove(loading);
        // Shows the reason the gateway stored for the failed call.
        Utils.showToast(mGateway.getErrorMessage());
    }

    @Override
    public void startRequestThirdSign() {
        AppContext.box.add(loading);
    }

    @Override
    public void getThirdSignSuccess(String sign, String thirdUserType) {
        AppContext.box.remove(loading);
        // The loading dialog is already removed, and no dialog is shown while authV2 runs. Any
        // other type just ends here.
        if(thirdUserType.equals(ALIPAY_TYPE)) {
            getAlipayAuthResultFromAuthInfo(sign);
        }
    }

    @Override
    public void getThirdSignFailed() {
        AppContext.box.remove(loading);
        Utils.showToast(mGateway.getErrorMessage());
    }

    @Override
    public void authSuccess(String authInfo) {
        // The auth result string starts the bind. ThirdBindUseCase reports back through
        // toStartBindThird and the bind callbacks below.
        mBindUseCase.startBindThird(ALIPAY_TYPE, authInfo);
    }

    @Override
    public void authFailed(String resultMessage) {
        // Nothing to dismiss here, because the loading dialog was removed in getThirdSignSuccess.
        Utils.showToast(resultMessage);
    }

    @Override
    public void toStartBindThird(String thirdUserType, String openId) {
        AppContext.box.add(loading);
    }

    @Override
    public void bindThirdSuccess(ThirdBindEntity thirdBindEntity) {
        AppContext.box.remove(loading);
        // An empty aliUserId in the bind result counts as failure, and the user stays on this
        // pager.
        if(TextUtils.isEmpty(thirdBindEntity.aliUserId)) {
            Utils.showToast("激活失败");
        } else {
            if(!thirdBindEntity.haveFace) {
                // A bound account without a face goes on to face storage, and startFaceStorage
                // adds the loading dialog again.
                mUseCase.toFaceStorage(thirdBindEntity.aliUserId, ALIPAY_TYPE);
            } else {
                AppContext.box.add(new FaceSuccessPager());
                AppContext.box.remove(this, Result.OK);
                // Only this branch calls updateUserInfo; the face-storage success path does not.
                UserInfoManager userInfoManager = new UserInfoManager(null);
                userInfoManager.updateUserInfo();
            }
        }
    }

    @Override
    public void bindThirdFailed() {
        AppContext.box.remove(loading);
        // Bind errors come from mBindGateway, not from mGateway.
        Utils.showToast(mBindGateway.getErrorMessage());
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public int layout() {
        return R.layout.pager_face_authorization;
    }
}
