/*
 * Screen for changing or setting the login password. It offers two tabs: the password tab uses the
 * old password, or a one-time auth code, and the code tab uses a phone number and SMS code.
 * onCreate builds three use cases that share the network executor for requests and the UI executor
 * for callbacks, with this pager as the output port of each. initView binds fields and listeners,
 * and mClick checks input and sends the request to ModifyPwdUseCase or ForgetPwdUseCase depending
 * on which tab is selected. The callbacks show or remove the loading dialog, and a success clears
 * the session and opens LoginPager. oldPasswordNecessary switches between modify mode and set
 * mode; set mode runs a 120-second countdown that limits how long submission is accepted.
 */
package com.welvoza.reserve.setting_pager.modifyPassword.ui;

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

import androidx.constraintlayout.widget.ConstraintLayout;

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
import com.welvoza.reserve.login_pager.ui.LoginPager;
import com.welvoza.reserve.login_pager.utils.AuthCodeCountDownTimerUtils;
import com.welvoza.reserve.login_pager.utils.SaveUserInfoWithSP;
import com.welvoza.reserve.login_pager.utils.SimCodeCountDownTimerUtils;
import com.welvoza.reserve.setting_pager.modifyPassword.gateway.HTTPModifyPwdGateway;
import com.welvoza.reserve.setting_pager.modifyPassword.interactor.ModifyPwdOutputPort;
import com.welvoza.reserve.setting_pager.modifyPassword.interactor.ModifyPwdUseCase;
import com.welvoza.reserve.userinfo_manager.entity.UserInfoEntity;
import com.welvoza.reserve.utils.CountDownTimerUtils;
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

public class ModifyPwdPager extends BackBaseView implements ModifyPwdOutputPort, LoginRecordsOutputPort, ForgetPwdOutputPort {

    private ClearEditText mEtPhone, mEtCode, mEtPwdOld, mEtPwdNew;
    private TextView mTvPwdConfirm, mTvGetCode,mStrengthLow,mStrengthMedium,mStrengthHigh;
    private ImageView mIvPwdOld, mIvPwdNew;
    private ModifyPwdUseCase mUseCase;
    private LoadingDialog loading;
    private LoginRecordsUseCase mCodeUseCase;

    private TextView tv_top_pwd,tv_top_code,authCodeCountDown;
    private ConstraintLayout cl_top_code,cl_bg_code;

    private ForgetPwdUseCase mResetUseCase;
    private HTTPModifyPwdGateway mGateway;
    private HttpForgetPwdGateway mResetGateway;

    /**
     * When non-empty, the phone field is locked and filled from stored user info, and in modify
     * mode this value is sent with the old and new passwords.
     */
    private String mkbToken;
    //判断是否需要输入旧密码
    private boolean oldPasswordNecessary;
    /**
     * Sent in place of the old password when oldPasswordNecessary is false.
     */
    private String authCode;
    public ModifyPwdPager(String mkbToken, boolean oldPasswordNecessary, String authCode) {
        this.mkbToken=mkbToken;
        this.oldPasswordNecessary=oldPasswordNecessary;
        this.authCode=authCode;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Kept as a field because modifyPwdFailed reads its error message after the request fails.
        mGateway = new HTTPModifyPwdGateway();
        Executor executor = ExecutorProvider.getInstance().uiExecutor();
        ExecutorService service = ExecutorProvider.getInstance().networkExecutor();
        mUseCase = new ModifyPwdUseCase(mGateway, service, executor, this);
        loading = new LoadingDialog();

        mResetGateway = new HttpForgetPwdGateway();
        LoginGateway codeGateway;
        // The same loginV2Enable flag later decides whether requesting an SMS code first shows a
        // slide captcha, so the gateway and the captcha step always match.
        if (AppContext.switchConfig.getSwitchConfig().loginV2Enable) {
            codeGateway = new HttpLoginV2Gateway();
        } else {
            codeGateway = new HttpLoginV1Gateway();
        }
        mCodeUseCase = new LoginRecordsUseCase(codeGateway, service, executor, this);
        mResetUseCase = new ForgetPwdUseCase(mResetGateway, service, executor, this);
    }
    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.colorPrimary);
        setTitleName(oldPasswordNecessary?"修改登录密码":"设置密码");
        initView(view);
        // Set mode only: a 120000 ms countdown with 1000 ms ticks. When it finishes it disables
        // authCodeCountDown, and the confirm handler treats a disabled countdown view as expired
        // and refuses to submit.
        if(!oldPasswordNecessary){
            authCodeCountDown.setVisibility(View.VISIBLE);
            new AuthCodeCountDownTimerUtils(120000, 1000, authCodeCountDown,new CountDownTimerUtils.Callback() {
                @Override
                public void finish() {
                    authCodeCountDown.setEnabled(false);
                }

                @Override
                public void getMillisUntilFinished(long times) {

                }
            }).start();
        }



    }

    @Override
    public int layout() {
        return R.layout.pager_modify_password;
    }

    private void initView(View view) {

        tv_top_pwd=view.findViewById(R.id.tv_top_pwd);
        // The password tab starts selected, and the confirm handler branches on
        // tv_top_pwd.isSelected() to pick both the validation and the request.
        tv_top_pwd.setSelected(true);
        tv_top_code=view.findViewById(R.id.tv_top_code);

        tv_top_pwd.setOnClickListener(mClick);
        tv_top_code.setOnClickListener(mClick);

        authCodeCountDown=view.findViewById(R.id.tv_auth_code_count_down_tip);
        cl_top_code=view.findViewById(R.id.input_region);
        cl_bg_code=view.findViewById(R.id.cl_code);
        // In set mode the top code region starts hidden.
        if(!oldPasswordNecessary){
            cl_top_code.setVisibility(View.GONE);
        }



        mEtPhone = view.findViewById(R.id.et_login_phone);
        // With a token the phone number cannot be edited; it is filled from saved user info when
        // that exists, and otherwise left empty.
        if (!TextUtils.isEmpty(mkbToken)) {
            mEtPhone.setEnabled(false);
            UserInfoEntity userInfo = new SaveUserInfoWithSP(getContext()).getUserInfo();
            if (userInfo != null) {
                mEtPhone.setText(userInfo.mobile);
            }

        }
        mEtCode = view.findViewById(R.id.et_login_simCode);
        mTvGetCode = view.findViewById(R.id.tv_login_get_simCode);

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A first character other than "1" clears the field, so typing "5" leaves it
                // empty. setText re-enters this watcher, but with an empty field neither check
                // matches, so the recursion stops.
                if(mEtPhone.getText().toString().length()==1){
                    if (!mEtPhone.getText().toString().equals("1")){
                        mEtPhone.setText("");
                        return;
                    }

                }
                // Longer input is cut to 11 characters, so a pasted "138001380001" becomes
                // "13800138000". The re-entered call sees length 11 and does nothing.
                if (mEtPhone.getText().toString().length() > 11) {
                    String trim = mEtPhone.getText().toString();
                    mEtPhone.setText(trim.substring(0, 11));
                    // setText moves the cursor, so it is put back at the end while the field has
                    // focus.
                    if (mEtPhone.hasFocus())
                        mEtPhone.setSelection(mEtPhone.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The SMS code is capped at 6 characters in the same way as the phone number,
                // including re-entry and restoring the cursor.
                if (mEtCode.getText().toString().length() > 6) {
                    String trim = mEtCode.getText().toString();
                    mEtCode.setText(trim.substring(0, 6));
                    if (mEtCode.hasFocus())
                        mEtCode.setSelection(mEtCode.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTvGetCode.setOnClickListener(v -> {
            Utils.hideSystemKeyBoard(mTvGetCode);
            String userName = mEtPhone.getText().toString();
            if (TextUtils.isEmpty(userName)) {
                Utils.showToast("请填写手机号");
                return;
            }
            // Accepts only 11-digit strings starting with "1", so "1380013" and "23800138000" are
            // both rejected before any request is made.
            if (!userName.startsWith("1") || userName.length() != 11) {
                Utils.showToast("请填写正确的手机号");
                return;
            }
            if (AppContext.switchConfig.getSwitchConfig().loginV2Enable) {
                // The captcha piece is added to box 0. The SMS request is sent only when it
                // returns Result.OK with non-null captcha info, using sessionKey as the token and
                // position as the sign; in any other case nothing is sent.
                Boxes.getInstance().getBox(0).add(new VerifyCaptchaPiece(HttpTools.getInstance(), AppContext.apiUtils.getBaseUrl()), (result, piece) -> {
                    if (result == Result.OK) {
                        ValidateSlideCaptchaInfo validateSlideCaptchaInfo = ((VerifyCaptchaPiece) piece).getValidateSlideCaptchaInfo();
                        if (validateSlideCaptchaInfo != null) {
                            String captchaToken = validateSlideCaptchaInfo.sessionKey;
                            String captchaSign = validateSlideCaptchaInfo.position;
                            mCodeUseCase.toGetSimCode(userName, captchaToken, captchaSign, LoginRecordsUseCase.SMS_TYPE_PASSWORD);
                        }
                    }
                });
            } else {
                // Without V2 login the request goes out at once with empty captcha token and sign.
                mCodeUseCase.toGetSimCode(userName, "", "", LoginRecordsUseCase.SMS_TYPE_PASSWORD);
            }
        });

        mEtPwdOld = view.findViewById(R.id.et_pwd_old);
        mEtPwdNew = view.findViewById(R.id.et_pwd_new);
        mIvPwdOld = view.findViewById(R.id.iv_pwd_old);
        mIvPwdNew = view.findViewById(R.id.iv_pwd_new);
        mIvPwdOld.setOnClickListener(mClick);
        mIvPwdNew.setOnClickListener(mClick);
        if(!oldPasswordNecessary){
            mEtPwdNew.setHint("请设置密码");
        }
        // Only the new-password field gets a strength indicator; the old-password field has none.
        mEtPwdNew.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Resetting first means at most one strength label is selected at a time. Under 6
                // characters none is selected, and Default strength is shown as low.
                resetPwdStrength();
                String mEtPwdNew = s.toString();
                if (mEtPwdNew.length()>=6){
                    if (PasswordJudgeUtil.judgePassword(mEtPwdNew)== PasswordJudgeUtil.PasswordStrengthType.Low
                            ||PasswordJudgeUtil.judgePassword(mEtPwdNew)==PasswordJudgeUtil.PasswordStrengthType.Default){
                        mStrengthLow.setSelected(true);
                    }else if(PasswordJudgeUtil.judgePassword(mEtPwdNew)==PasswordJudgeUtil.PasswordStrengthType.Medium){
                        mStrengthMedium.setSelected(true);
                    }else if(PasswordJudgeUtil.judgePassword(mEtPwdNew)==PasswordJudgeUtil.PasswordStrengthType.High){
                        mStrengthHigh.setSelected(true);
                    }

                }
            }
        });
        mTvPwdConfirm = view.findViewById(R.id.tv_pwd_confirm);
        mTvPwdConfirm.setOnClickListener(mClick);

        // These views are looked up after the watcher is attached, but the watcher reads them only
        // when the text changes, which happens after initView has returned.
        mStrengthLow=view.findViewById(R.id.tv_pwd_strength_low);
        mStrengthMedium=view.findViewById(R.id.tv_pwd_strength_medium);
        mStrengthHigh=view.findViewById(R.id.tv_pwd_strength_high);
    }

    private void resetPwdStrength() {
        mStrengthLow.setSelected(false);
        mStrengthMedium.setSelected(false);
        mStrengthHigh.setSelected(false);
    }

    /**
     * Both flags start false, which matches masked passwords. Each click flips one flag and
     * updates its icon and the field's display.
     */
    boolean oldPwdState = false, newPwdState = false;
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == mIvPwdOld.getId()) {
                oldPwdState = !oldPwdState;
                mIvPwdOld.setImageResource(oldPwdState ? R.mipmap.ic_look_pwd : R.mipmap.ic_unlook_pwd);
                // HideReturnsTransformationMethod shows the plain text and
                // PasswordTransformationMethod masks it. The cursor is moved back to the end
                // because changing the transformation resets it.
                mEtPwdOld.setTransformationMethod(oldPwdState ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                mEtPwdOld.setSelection(mEtPwdOld.getText().length());
            } else if (v.getId() == mIvPwdNew.getId()) {
                newPwdState = !newPwdState;
                mIvPwdNew.setImageResource(newPwdState ? R.mipmap.ic_look_pwd : R.mipmap.ic_unlook_pwd);
                mEtPwdNew.setTransformationMethod(newPwdState ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
                mEtPwdNew.setSelection(mEtPwdNew.getText().length());
            } else if (v.getId() == mTvPwdConfirm.getId()) {
                // The keyboard is hidden for each input field, since focus may be on any one of
                // them.
                Utils.hideSystemKeyBoard(mEtPhone);
                Utils.hideSystemKeyBoard(mEtCode);
                Utils.hideSystemKeyBoard(mEtPwdOld);
                Utils.hideSystemKeyBoard(mEtPwdNew);

                String userName = mEtPhone.getText().toString();
                String telCode = mEtCode.getText().toString();
                String oldPassword = mEtPwdOld.getText().toString();
                String newPassword = mEtPwdNew.getText().toString();
                //对手机号做判断操作
                if(tv_top_pwd.isSelected()){
                    if(TextUtils.isEmpty(oldPassword)&&oldPasswordNecessary){
                        Utils.showToast("请输入旧密码");
                        return;
                    }
                }else{
                    if (TextUtils.isEmpty(userName)) {
                        Utils.showToast("请输入手机号");
                        return;
                    }
                    if (!userName.startsWith("1") || userName.length()!=11){
                        Utils.showToast("请输入正确的手机号");
                        return;
                    }
                    if(TextUtils.isEmpty(telCode)){
                        Utils.showToast("请输入验证码");
                        return;
                    }

                }
                // In set mode an expired countdown blocks submission on either tab.
                if(!oldPasswordNecessary){
                    if(!authCodeCountDown.isEnabled()){
                        Utils.showToast("已过期,请重新登录");
                        return;
                    }
                }
                // The prompt for an empty new password depends on the mode. Strength is only shown
                // and never blocks submission.
                if (TextUtils.isEmpty(newPassword)) {
                    if(oldPasswordNecessary){
                        Utils.showToast("请输入新密码");
                    }else{
                        Utils.showToast("请设置密码");
                    }
                    return;
                }
                // Password tab: modify mode sends the old password, new password, token and "0",
                // while set mode sends authCode with the new password. Code tab: the password is
                // reset with the phone number, SMS code, new password and "0".
                if(tv_top_pwd.isSelected()){
                    if(oldPasswordNecessary){
                        mUseCase.toModifyPwd(mEtPwdOld.getText().toString(), mEtPwdNew.getText().toString(), mkbToken, "0");
                    }else{
                        mUseCase.toModifyPwd(authCode, mEtPwdNew.getText().toString());
                    }
                }else{
                    mResetUseCase.toResetPwd(userName,telCode, newPassword, "0");
                }
            } else if (v.getId() == tv_top_pwd.getId() || v.getId() == tv_top_code.getId()){
                // Both tabs are cleared and then the clicked one is selected, so exactly one tab
                // stays selected.
                tv_top_pwd.setSelected(false);
                tv_top_code.setSelected(false);
                v.setSelected(true);
                if(v.getId() == tv_top_pwd.getId()){
                    // The password tab hides the code input block (GONE) and makes the top region
                    // INVISIBLE, which keeps its space; in set mode it shows the countdown again.
                    cl_top_code.setVisibility(View.INVISIBLE);
                    cl_bg_code.setVisibility(View.GONE);
                    if(!oldPasswordNecessary){
                        authCodeCountDown.setVisibility(View.VISIBLE);
                    }
                }else{
                    // The code tab shows the code input block. In modify mode it also shows the
                    // top region; in set mode it hides the countdown instead.
                    cl_bg_code.setVisibility(View.VISIBLE);
                    if(oldPasswordNecessary){
                        cl_top_code.setVisibility(View.VISIBLE);
                    }else{
                        authCodeCountDown.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    @Override
    public void startModifyPwd() {
        // The loading dialog stays up until one of the success or failure callbacks removes it.
        AppContext.box.add(loading);
    }

    @Override
    public void modifyPwdSuccess() {
        // After a change the session ends: the token and user info are cleared, and every piece is
        // removed from the box before the login pager is added, so only the login pager remains on
        // it.
        AppContext.box.remove(loading);
        Utils.showToast("密码修改成功，请重新登录");
        AppContext.tokenManager.clear();
        AppContext.box.removeAllPieces();
        AppContext.userInfo.clear();
        AppContext.box.add(new LoginPager(false));
    }

    @Override
    public void modifyPwdFailed() {
        AppContext.box.remove(loading);
        // The failure message comes from the modify gateway.
        Utils.showToast(mGateway.getErrorMessage());
    }

    /**
     * 获取验证码
     */
    @Override
    public void startRequestSimCode() {
        // Added through this pager's own add, while the SMS callbacks remove it through
        // AppContext.box.
        add(loading);
    }

    /**
     * Required by LoginRecordsOutputPort; this screen does nothing for it.
     */
    @Override
    public void gotoBindWithAliUserId(String userId) {

    }

    @Override
    public void getSimCodeSuccess() {
        AppContext.box.remove(loading);
        Utils.showToast("验证码已发送");
        // Starts a 60-second countdown on the get-code button, with 1000 ms ticks.
        new SimCodeCountDownTimerUtils(60000, 1000, mTvGetCode).start();
    }

    @Override
    public void getSimCodeFailed(String msg) {
        AppContext.box.remove(loading);
        Utils.showToast(msg);
    }


    /**
     * This login callback and the next two are required by the output ports; this screen never
     * starts a login, so they do nothing.
     */
    @Override
    public void startRequestLogin() {

    }

    @Override
    public void loginSuccess(TokenEntity tk, String username) {

    }

    @Override
    public void loginFailed(String msg) {

    }

    /**
     * 重置密码
     */
    @Override
    public void startRequestResetPwd() {
        add(loading);
    }

    /**
     * This third-party sign callback and the next two are required by the output ports and do
     * nothing here.
     */
    @Override
    public void startRequestThirdSign() {

    }

    @Override
    public void getThirdSignSuccess(AliSignEntity entity, String aliUserId) {

    }

    @Override
    public void getThirdSignFailed(String msg) {

    }
    @Override
    public void resetPwdSuccess() {
        // Reset success ends the session the same way as modifyPwdSuccess and returns to the login
        // pager.
        AppContext.box.remove(loading);
        Utils.showToast("密码修改成功，请重新登录");
        AppContext.tokenManager.clear();
        AppContext.box.removeAllPieces();
        AppContext.userInfo.clear();
        AppContext.box.add(new LoginPager(false));
    }

    @Override
    public void resetPwdFailed() {
        AppContext.box.remove(loading);
        // The failure message comes from the reset gateway, which is a separate object from
        // mGateway.
        Utils.showToast(mResetGateway.getmErrorMessage());
    }
}
