/*
 * Shows an identity check before face enrollment, where the user proves identity either with the
 * account password or with an SMS code sent to the stored mobile number. onCreate builds two use
 * cases that report back to this dialog through their output-port callbacks: one requests codes,
 * and its gateway version follows the loginV2Enable switch; the other confirms identity.
 * onCreateView must run after onCreate, because initView reads the userInfo loaded there. The
 * isPwd flag is shared by the mode toggle, the layout and the commit handler. A successful
 * confirmation closes the dialog with Result.OK.
 */
package com.welvoza.reserve.face_collection.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvoza.canteen.verify_captcha.entity.ValidateSlideCaptchaInfo;
import com.welvoza.canteen.verify_captcha.ui.VerifyCaptchaPiece;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.face_collection.gateway.HttpFaceConfirmGateway;
import com.welvoza.reserve.face_collection.interactor.FaceConfirmUseCase;
import com.welvoza.reserve.face_collection.interactor.IFaceConfirmOutputPort;
import com.welvoza.reserve.login_pager.entity.AliSignEntity;
import com.welvoza.reserve.login_pager.entity.TokenEntity;
import com.welvoza.reserve.login_pager.gateway.HttpLoginV1Gateway;
import com.welvoza.reserve.login_pager.gateway.HttpLoginV2Gateway;
import com.welvoza.reserve.login_pager.gateway.LoginGateway;
import com.welvoza.reserve.login_pager.interactor.LoginRecordsOutputPort;
import com.welvoza.reserve.login_pager.interactor.LoginRecordsUseCase;
import com.welvoza.reserve.login_pager.utils.SimCodeCountDownTimerUtils;
import com.welvoza.reserve.userinfo_manager.entity.UserInfoEntity;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.ClearEditText;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * 功能描述：人脸录入-身份验证弹窗
 */
public class FaceConfirmDialog extends GuiPiece implements View.OnClickListener, LoginRecordsOutputPort, IFaceConfirmOutputPort {

    private ClearEditText mEtPhone, mEtCode,mEtPassword;
    private ConstraintLayout mClCode;
    private TextView mTvGetCode,mTvChangeType;
    private Button bt_exit_cancle, bt_exit_commit;
    /**
     * True selects password mode and false selects SMS-code mode; onCreateView sets it from the
     * company deploy value, and each click on the toggle text flips it.
     */
    private boolean isPwd=true;

    private LoginRecordsUseCase mCodeUseCase;//获取验证码
    private FaceConfirmUseCase mUseCase;
    @Override
    public int layout() {
        return R.layout.face_confirm_dialog;
    }
    /**
     * One loading dialog shared by both use cases: each start callback adds it to AppContext.box,
     * and each success or failure callback removes it.
     */
    private LoadingDialog loading;
    private UserInfoEntity userInfo;
    @Override
    public void onCreate() {
        super.onCreate();

        // Loaded once here; the commit and get-code handlers read mobile from this object, not
        // from the phone field, so the placeholder shown for a missing number is never sent.
        userInfo= AppContext.userInfo.getUserInfo();

        ExecutorService networkExecutor = ExecutorProvider.getInstance().networkExecutor();
        Executor uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        loading = new LoadingDialog();
        // The same switch decides in onClick whether a slide captcha comes before a code request,
        // so the gateway and the request flow always follow one login version.
        LoginGateway loginGateway = AppContext.switchConfig.getSwitchConfig().loginV2Enable ? new HttpLoginV2Gateway() : new HttpLoginV1Gateway();
        mCodeUseCase = new LoginRecordsUseCase(loginGateway, networkExecutor, uiExecutor, this);
        mUseCase=new FaceConfirmUseCase(new HttpFaceConfirmGateway(),this);

    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        initView(view);

        // A company deploy value of 1 starts in SMS-code mode; any other value starts in password
        // mode.
        isPwd = !(AppContext.userInfo.getCompanyVoDto().deploy == 1);
        checkConfirmTypeUI();

    }

    private void initView(View view) {
        mClCode=view.findViewById(R.id.input_region);
        mEtPhone = view.findViewById(R.id.et_login_phone);
        mEtPhone.setKeyListener(null);//禁止手动编辑
        mEtCode = view.findViewById(R.id.et_login_simCode);
        mEtPhone.setText(TextUtils.isEmpty(userInfo.mobile)?"无手机号信息":userInfo.mobile);
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the code at six characters: typing a seventh, e.g. 1234567, makes setText
                // write 123456, which fires this watcher again but stops there since the length is
                // no longer over six.
                if (mEtCode.getText().toString().length() > 6) {
                    String code = mEtCode.getText().toString();
                    mEtCode.setText(code.substring(0, 6));// 截取前6位
                    // setText moves the cursor to the start, so it is put back at the end, but
                    // only while the field has focus.
                    if (mEtCode.hasFocus()) {
                        mEtCode.setSelection(mEtCode.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }



        });
        mTvGetCode=view.findViewById(R.id.tv_login_get_simCode);
        mTvGetCode.setOnClickListener(this);

        mEtPassword=view.findViewById(R.id.et_pwd_old);

        mTvChangeType=view.findViewById(R.id.tv_face_confirm_type);
        mTvChangeType.setOnClickListener(this);

        bt_exit_cancle= view.findViewById(R.id.bt_face_collection_cancle);
        bt_exit_commit= view.findViewById(R.id.bt_face_collection_commit);
        bt_exit_cancle.setOnClickListener(this);
        bt_exit_commit.setOnClickListener(this);
    }

    private void checkConfirmTypeUI() {

        // INVISIBLE rather than GONE keeps the code region's space in the layout, so the dialog
        // keeps its size when the mode flips.
        mClCode.setVisibility(isPwd?View.INVISIBLE:View.VISIBLE);
        mTvChangeType.setText(isPwd?"验证码验证":"密码验证");
    }

    @Override
    public void onShown() {
        super.onShown();

    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }


    @Override
    public void onClick(View v) {

        if (v.getId() == bt_exit_cancle.getId()) {
            // Cancel closes the dialog with Result.CANCEL and sends no request.
            remove(Result.CANCEL);
        } else if (v.getId() == bt_exit_commit.getId()) {
            String phone = userInfo.mobile;
            String code = mEtCode.getText().toString();
            String pwd = mEtPassword.getText().toString();

            // Only the input of the current mode is checked and sent; whatever is in the other
            // mode's field is ignored.
            if (isPwd){
                if (TextUtils.isEmpty(pwd)){
                    Utils.showToast("请输入密码");
                    return;
                }
                mUseCase.passwordConfirm(pwd);

            }else {
                // The phone check runs before the code check, so a user with no number is pointed
                // to password mode even if a code was typed.
                if (TextUtils.isEmpty(phone)) {
                    Utils.showToast("无手机号信息，请选择密码验证");
                    return;
                }
                if (TextUtils.isEmpty(code)){
                    Utils.showToast("请输入验证码");
                    return;
                }
                mUseCase.codeConfirm(phone,code);
            }

        }else if (v.getId()==mTvChangeType.getId()){
            isPwd=!isPwd;
            checkConfirmTypeUI();
        }else if(v.getId()==mTvGetCode.getId()){
            Utils.hideSystemKeyBoard(mTvGetCode);
            String phone = userInfo.mobile;
            if (TextUtils.isEmpty(phone)) {
                Utils.showToast("无手机号信息，请选择密码验证");
                return;
            }
            // With login V2, a slide captcha piece is first shown on box 0, and a code is
            // requested only when it closes with OK and returns captcha info, whose session key
            // and position go with the request. A cancelled captcha, or one with no info, requests
            // nothing. Without V2 the request carries empty captcha values.
            if (AppContext.switchConfig.getSwitchConfig().loginV2Enable) {
                Boxes.getInstance().getBox(0).add(new VerifyCaptchaPiece(HttpTools.getInstance(), AppContext.apiUtils.getBaseUrl()), (result, piece) -> {
                    if (result == Result.OK) {
                        ValidateSlideCaptchaInfo validateSlideCaptchaInfo = ((VerifyCaptchaPiece) piece).getValidateSlideCaptchaInfo();
                        if (validateSlideCaptchaInfo != null) {
                            String slideSessionKey = validateSlideCaptchaInfo.sessionKey;
                            String slideCaptchaValue = validateSlideCaptchaInfo.position;
                            mCodeUseCase.toGetSimCode(phone, slideSessionKey, slideCaptchaValue,"1");
                        }
                    }
                });
            } else {
                mCodeUseCase.toGetSimCode(phone, "", "", "1");
            }
        }
    }

    /**
     * 发送验证码
     */
    @Override
    public void startRequestSimCode() {
        AppContext.box.add(loading);
    }

    @Override
    public void getSimCodeSuccess() {
        //服务端在调用之后，前端在展示发送成功，60秒后方可重新点击。
        AppContext.box.remove(loading);
        Utils.showToast("验证码已发送");
        // The timer is given the get-code text view, a 60000 ms total and 1000 ms steps, so it
        // ticks 60 times; a new timer object is built on every successful send.
        SimCodeCountDownTimerUtils timerUtils = new SimCodeCountDownTimerUtils(60000, 1000, mTvGetCode);
        timerUtils.start();//发送之后开始倒计时
    }

    @Override
    public void getSimCodeFailed(String msg) {
        AppContext.box.remove(loading);
        // The server's message is shown as is, and no countdown starts on failure.
        Utils.showToast(msg);
    }
    @Override
    public void startRequestLogin() {

    }

    @Override
    public void loginSuccess(TokenEntity tokenEntity, String loginname) {

    }

    @Override
    public void loginFailed(String msg) {

    }

    @Override
    public void startRequestThirdSign() {

    }

    @Override
    public void getThirdSignSuccess(AliSignEntity aliSignEntity, String device_id) {

    }

    @Override
    public void getThirdSignFailed(String msg) {

    }

    @Override
    public void gotoBindWithAliUserId(String aliUserId) {

    }

    @Override
    public void startRequest() {
        // Start callback of the confirmation use case; it shows the same loading dialog as the
        // code request.
        AppContext.box.add(loading);
    }

    @Override
    public void faceConfirmSuccess() {
        AppContext.box.remove(loading);
        Utils.showToast("验证成功");
        // Closing with Result.OK tells whoever added this dialog that identity was confirmed.
        remove(Result.OK);
    }

    @Override
    public void faceConfirmFailed(String msg) {
        AppContext.box.remove(loading);
        // On failure the dialog stays open with its inputs, so the user can retry or switch mode.
        Utils.showToast(msg);

    }
}
