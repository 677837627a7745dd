/*
 * Screen for resetting a forgotten password with a phone number, an SMS code and a new password.
 * onCreate builds two use cases that share a network executor for requests and a UI executor for
 * replies, with this pager as the output port of both. onCreateView then finds the widgets and
 * wires their listeners. The get-code button asks LoginRecordsUseCase for an SMS code, passing
 * first through a slide captcha when loginV2Enable is set. The reset button sends all three fields
 * to ForgetPwdUseCase. The callbacks show or remove the loading dialog and toast the outcome, and
 * a successful reset clears the session and returns to a LoginPager.
 */
package com.welvoza.reserve.login_pager.ui;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvoza.canteen.verify_captcha.entity.ValidateSlideCaptchaInfo;
import com.welvoza.canteen.verify_captcha.ui.VerifyCaptchaPiece;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.login_pager.entity.AliSignEntity;
import com.welvoza.reserve.login_pager.entity.TokenEntity;
import com.welvoza.reserve.login_pager.gateway.HttpForgetPwdGateway;
import com.welvoza.reserve.login_pager.gateway.HttpLoginV1Gateway;
import com.welvoza.reserve.login_pager.gateway.HttpLoginV2Gateway;
import com.welvoza.reserve.login_pager.gateway.LoginGateway;
import com.welvoza.reserve.login_pager.interactor.ForgetPwdOutputPort;
import com.welvoza.reserve.login_pager.interactor.ForgetPwdUseCase;
import com.welvoza.reserve.login_pager.interactor.LoginRecordsOutputPort;
import com.welvoza.reserve.login_pager.interactor.LoginRecordsUseCase;
import com.welvoza.reserve.login_pager.utils.SimCodeCountDownTimerUtils;
import com.welvoza.reserve.utils.PasswordJudgeUtil;
import com.welvoza.reserve.utils.StatusBarUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.ClearEditText;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class ForgetPwdPager extends BackBaseView implements LoginRecordsOutputPort, ForgetPwdOutputPort {

    /**
     * Its watcher keeps this field to at most 11 characters and clears a lone first character
     * other than "1".
     */
    private ClearEditText mPhoneNum;
    /**
     * Its watcher trims this field to 6 characters.
     */
    private ClearEditText mCode;
    private ClearEditText mNewPwd;
    private TextView mResetBtn;
    private TextView mGetCodeBtn;
    private ImageView mHiddenPwdBtn;

    private TextView mStrengthLow;
    private TextView mStrengthMedium;
    private TextView mStrengthHigh;
    /**
     * Flipped on each eye-button click; true means the new password was last switched to plain
     * text.
     */
    private boolean isShowPwd;

    private LoginRecordsUseCase mUseCase;
    private ForgetPwdUseCase mPwdUseCase;
    /**
     * Kept as a field because resetPwdFailed reads the error text from the gateway, not from the
     * callback.
     */
    private HttpForgetPwdGateway mPwdGateway;

    /**
     * One dialog instance serves both the code request and the reset request.
     */
    private LoadingDialog loading;

    @Override
    public void onCreate() {
        super.onCreate();

        // Network work runs on this executor, and results are handed back on the UI executor so
        // the callbacks below can touch widgets.
        ExecutorService networkExecutor = ExecutorProvider.getInstance().networkExecutor();
        Executor responseHandler = ExecutorProvider.getInstance().uiExecutor();
        mPwdGateway = new HttpForgetPwdGateway();
        // The gateway is chosen once here, so a later change of loginV2Enable does not swap it,
        // although the click handler reads the flag again.
        LoginGateway gateway = AppContext.switchConfig.getSwitchConfig().loginV2Enable ? new HttpLoginV2Gateway() : new HttpLoginV1Gateway();
        mUseCase = new LoginRecordsUseCase(gateway, networkExecutor, responseHandler, this);
        mPwdUseCase = new ForgetPwdUseCase(mPwdGateway, networkExecutor, responseHandler, this);
        loading = new LoadingDialog();
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.colorPrimary);
        setTitleName("忘记密码");
        initView(this.view);
        // initClick uses the fields that initView sets, so it must run second.
        initClick();
    }

    @Override
    public int layout() {
        return R.layout.pager_forget_pwd;
    }


    void initView(View view) {
        mPhoneNum = view.findViewById(R.id.et_mobile);
        mCode = view.findViewById(R.id.et_code);
        mNewPwd = view.findViewById(R.id.et_new_pwd);
        mResetBtn = view.findViewById(R.id.tv_reset);
        mGetCodeBtn = view.findViewById(R.id.tv_get_code);
        mHiddenPwdBtn = view.findViewById(R.id.tv_hidden_pwd);
        mStrengthLow = view.findViewById(R.id.tv_pwd_strength_low);
        mStrengthMedium = view.findViewById(R.id.tv_pwd_strength_medium);
        mStrengthHigh = view.findViewById(R.id.tv_pwd_strength_high);
    }

    /**
     * Clears all three markers so that afterTextChanged leaves at most one selected.
     */
    private void resetPwdStrength() {
        mStrengthLow.setSelected(false);
        mStrengthMedium.setSelected(false);
        mStrengthHigh.setSelected(false);
    }

    void initClick() {
        // Each click toggles between a plain-text and a masked transformation and swaps the icon
        // to match.
        mHiddenPwdBtn.setOnClickListener(v -> {
            isShowPwd = !isShowPwd;
            if (isShowPwd) {
                mNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mHiddenPwdBtn.setImageResource(R.mipmap.ic_unlook_pwd);
            } else {
                mNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mHiddenPwdBtn.setImageResource(R.mipmap.ic_look_pwd);
            }
            // Changing the transformation method can move the cursor, so it is put back at the end
            // while the field has focus.
            if (mNewPwd.hasFocus()) {
                mNewPwd.setSelection(mNewPwd.getText().length());
            }
        });
        mGetCodeBtn.setOnClickListener(v -> {
            Utils.hideSystemKeyBoard(mGetCodeBtn);
            String phoneNum = mPhoneNum.getText().toString();
            // An empty number stops here with a toast, before any captcha or request.
            if (TextUtils.isEmpty(phoneNum)) {
                Utils.showToast("请填写手机号");
                return;
            }
            // Only 11-character numbers starting with "1" pass. For example "13800000000" goes
            // through, while "2380000000" or a 10-digit number gets the error toast.
            if (!(phoneNum.startsWith("1") && phoneNum.length() == 11)) {
                Utils.showToast("请填写正确的手机号");
                return;
            }
            if (AppContext.switchConfig.getSwitchConfig().loginV2Enable) {

                // The captcha piece is added to box 0. Its callback sends the request only when
                // the result is OK, so a cancelled or failed captcha sends nothing.
                Boxes.getInstance().getBox(0).add(new VerifyCaptchaPiece(HttpTools.getInstance(), AppContext.apiUtils.getBaseUrl()), (result, piece) -> {
                    if (result == Result.OK) {
                        ValidateSlideCaptchaInfo captchaInfo = ((VerifyCaptchaPiece) piece).getValidateSlideCaptchaInfo();
                        // A null captcha result also sends nothing and shows no message.
                        if (captchaInfo != null) {
                            String sessionKey = captchaInfo.sessionKey;
                            String position = captchaInfo.position;
                            mUseCase.toGetSimCode(phoneNum, sessionKey, position, LoginRecordsUseCase.SMS_TYPE_PASSWORD);
                        }
                    }
                });
            } else {
                // Without the captcha step, empty strings go in place of the session key and
                // position.
                mUseCase.toGetSimCode(phoneNum, "", "", LoginRecordsUseCase.SMS_TYPE_PASSWORD);
            }
        });
        // The checks run in order and stop at the first failure with a toast. The code and
        // password lengths are not checked here, only that the fields are not empty.
        mResetBtn.setOnClickListener(v -> {
            Utils.hideSystemKeyBoard(mResetBtn);
            String phoneNum = mPhoneNum.getText().toString();
            String code = mCode.getText().toString();
            String newPwd = mNewPwd.getText().toString();
            if (TextUtils.isEmpty(phoneNum)) {
                Utils.showToast("请填写手机号");
                return;
            }
            if (!(phoneNum.startsWith("1") && phoneNum.length() == 11)) {
                Utils.showToast("请填写正确的手机号");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                Utils.showToast("请填写验证码");
                return;
            }
            if (TextUtils.isEmpty(newPwd)) {
                Utils.showToast("请输入新密码");
                return;
            }
            mPwdUseCase.toResetPwd(phoneNum, code, newPwd, "0");
        });

        mPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing a first character other than "1" clears the field. For example "5"
                // becomes "", while "1" stays.
                if (mPhoneNum.getText().toString().length() == 1
                        && !mPhoneNum.getText().toString().equals("1")) {
                    mPhoneNum.setText("");
                }

                // Pasted or typed text over 11 characters is cut to the first 11. setText fires
                // this watcher again with 11 characters, which fails this check, so the recursion
                // stops after one pass.
                if (mPhoneNum.getText().toString().length() > 11) {
                    String code = mPhoneNum.getText().toString();
                    code = code.substring(0, 11);
                    mPhoneNum.setText(code);
                    if (mPhoneNum.hasFocus()) {
                        mPhoneNum.setSelection(mPhoneNum.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Same trimming for the code field, cut to 6 characters. The recursive call sees 6
                // characters and stops.
                if (mCode.getText().toString().length() > 6) {
                    String code = mCode.getText().toString();
                    code = code.substring(0, 6);
                    mCode.setText(code);
                    if (mCode.hasFocus()) {
                        mCode.setSelection(mCode.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cleared on every edit, so deleting below six characters leaves no marker
                // selected.
                resetPwdStrength();

                String password = s.toString();
                // Strength is shown only from six characters up. Low and Default both light the
                // low marker, so "abc" lights nothing and any six-character password lights
                // exactly one marker.
                if (password.length() >= 6) {
                    if (PasswordJudgeUtil.judgePassword(password) == PasswordJudgeUtil.PasswordStrengthType.Low
                                    || PasswordJudgeUtil.judgePassword(password) == PasswordJudgeUtil.PasswordStrengthType.Default) {
                        mStrengthLow.setSelected(true);
                    } else if (PasswordJudgeUtil.judgePassword(password) == PasswordJudgeUtil.PasswordStrengthType.Medium) {
                        mStrengthMedium.setSelected(true);
                    } else if (PasswordJudgeUtil.judgePassword(password) == PasswordJudgeUtil.PasswordStrengthType.High){
                        mStrengthHigh.setSelected(true);
                    }
                }
            }
        });
    }

    @Override
    public void getSimCodeSuccess() {
        // Both sim-code outcomes remove the loading dialog that startRequestSimCode added.
        AppContext.box.remove(loading);
        Utils.showToast("验证码已发送");
        // A countdown of 60 000 ms with 1 000 ms steps, given the get-code button; a new timer is
        // created on each success.
        SimCodeCountDownTimerUtils timerUtils = new SimCodeCountDownTimerUtils(60 * 1000, 1000, mGetCodeBtn);
        timerUtils.start();
    }

    @Override
    public void getSimCodeFailed(String message) {
        AppContext.box.remove(loading);
        Utils.showToast(message);
    }

    @Override
    public void startRequestSimCode() {
        add(loading);
    }

    /**
     * The login and third-party sign callbacks have empty bodies because this page only requests
     * SMS codes through mUseCase.
     */
    @Override
    public void getThirdSignSuccess(AliSignEntity entity, String message) {

    }

    @Override
    public void startRequestThirdSign() {

    }

    @Override
    public void getThirdSignFailed(String message) {

    }

    @Override
    public void gotoBindWithAliUserId(String uid) {

    }

    @Override
    public void loginSuccess(TokenEntity entity, String userType) {

    }

    @Override
    public void loginFailed(String msg) {

    }

    @Override
    public void startRequestLogin() {

    }

    @Override
    public void startRequestResetPwd() {
        add(loading);
    }

    @Override
    public void resetPwdSuccess() {
        // The loading dialog is removed first. Then the tokens, every piece in the box and the
        // user info are cleared before a fresh LoginPager is added, so no screen with the old
        // session stays open.
        AppContext.box.remove(loading);
        Utils.showToast("重置密码成功，请重新登录");
        AppContext.tokenManager.clear();
        AppContext.box.removeAllPieces();
        AppContext.userInfo.clear();
        AppContext.box.add(new LoginPager(false));

    }

    @Override
    public void resetPwdFailed() {
        AppContext.box.remove(loading);
        // The failure callback carries no message, so the text comes from the gateway this pager
        // kept.
        Utils.showToast(mPwdGateway.getmErrorMessage());
    }
}
