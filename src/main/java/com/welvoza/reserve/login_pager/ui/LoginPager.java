/*
 * Drives the login screen, which supports password login, SMS-code login, Alipay third-party login
 * and a bind mode that links an Alipay user to an existing account. On creation it builds a
 * LoginRecordsUseCase whose gateway (V1 or V2) depends on the loginV2Enable switch, then fetches
 * the company's switch config and rebuilds the use case when that fetch succeeds. Button handlers
 * validate input, insert a slider captcha step when V2 is on, and call the use case; the use case
 * reports back through the output-port callbacks below, which remove the shared loading dialog and
 * show a toast or move on. A successful login stores the token and credentials, then replaces this
 * pager with MainPager.
 */
package com.welvoza.reserve.login_pager.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.welvoza.canteen.verify_captcha.entity.ValidateSlideCaptchaInfo;
import com.welvoza.canteen.verify_captcha.ui.VerifyCaptchaPiece;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.alipay.interactor.AlipayAuthOutputPort;
import com.welvoza.reserve.alipay.interactor.AlipayUseCase;
import com.welvoza.reserve.login_pager.dto.CompanyVoDto;
import com.welvoza.reserve.login_pager.entity.AliSignEntity;
import com.welvoza.reserve.login_pager.entity.TokenEntity;
import com.welvoza.reserve.login_pager.gateway.HttpLoginV1Gateway;
import com.welvoza.reserve.login_pager.gateway.HttpLoginV2Gateway;
import com.welvoza.reserve.login_pager.gateway.LoginGateway;
import com.welvoza.reserve.login_pager.interactor.LoginRecordsOutputPort;
import com.welvoza.reserve.login_pager.interactor.LoginRecordsUseCase;
import com.welvoza.reserve.login_pager.utils.SimCodeCountDownTimerUtils;
import com.welvoza.reserve.main_pager.ui.MainPager;
import com.welvoza.reserve.setting_pager.checkUpdate.ui.CheckUpdateDialog;
import com.welvoza.reserve.setting_pager.modifyPassword.ui.ModifyPwdPager;
import com.welvoza.reserve.setting_pager.ui.ChangeCompanyDialog;
import com.welvoza.reserve.switch_config.dto.SwitchConfigDto;
import com.welvoza.reserve.switch_config.gateway.HttpGetSwitchConfigGateway;
import com.welvoza.reserve.switch_config.interactor.GetSwitchConfigOutputPort;
import com.welvoza.reserve.switch_config.interactor.GetSwitchConfigUseCase;
import com.welvoza.reserve.utils.PasswordJudgeUtil;
import com.welvoza.reserve.utils.SPUtils;
import com.welvoza.reserve.utils.StatusBarUtil;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.ClearEditText;
import com.welvoza.reserve.view.WebViewPager;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.welvoza.reserve.wxpay.WXPayManager;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.syvotro.android.block.gui.singleton.Boxes;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * Acts as the output port for three use cases at once, so every network result for login, Alipay
 * authorization and switch config arrives through the callbacks in this class.
 */
public class LoginPager extends GuiPiece implements LoginRecordsOutputPort, AlipayAuthOutputPort, GetSwitchConfigOutputPort {
    private static final String WECHAT_TYPE = "wechat";
    private static final String ALIPAY_TYPE = "alipay";
    private LoginRecordsUseCase mUseCase;
    private ClearEditText mPhone;
    private ClearEditText mSimCode;
    private TextView mGetSimCode;
    private TextView mRememberPwd;
    private TextView mLoginType;
    private TextView mForgetPwd;
    private TextView mBtnLogin;
    private ImageView mWxImage;
    private ImageView mChangeCompany;
    private boolean isRememberPwd = true;// 默认记住密码
    private boolean isPwdLogin = true;// 默认是密码登录
    private CheckBox privacyCheck;
    private TextView mThirdTip;
    private ImageView mAlipay;
    private LoadingDialog loading;
    private AlipayUseCase mAlipayUseCase;

    private TextView mCompanyName;

    /**
     * Sign data from the last successful third-party sign request; authSuccess passes it on, so it
     * must be set before Alipay authorization returns.
     */
    private AliSignEntity mSignEntity;
    /**
     * Alipay user id set by gotoBindWithAliUserId on a bind-mode pager and sent with every bind
     * login request.
     */
    public String aliUserId;
    /**
     * True for a pager that binds an Alipay user to an account; it hides the third-party entry,
     * relabels the submit button and changes which login calls are made.
     */
    public boolean isBind;

    public LoginPager(boolean isBind) {
        this.isBind = isBind;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LoginGateway loginGateway;
        // The gateway is chosen from whatever config is stored before the reset on the next lines,
        // so this use case can use a stale flag until getSwitchConfigSuccess rebuilds it.
        if (AppContext.switchConfig.getSwitchConfig().loginV2Enable) {
            loginGateway = new HttpLoginV2Gateway();
        } else {
            loginGateway = new HttpLoginV1Gateway();
        }
        ExecutorService networkExecutor = ExecutorProvider.getInstance().networkExecutor();
        Executor uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        mUseCase = new LoginRecordsUseCase(loginGateway, networkExecutor, uiExecutor, this);
        mAlipayUseCase = new AlipayUseCase(this);
        loading = new LoadingDialog();
        // 把之前的值清空
        AppContext.switchConfig.storeSwitchConfig(new SwitchConfigDto());
        // 获取配置
        CompanyVoDto company = AppContext.userInfo.getCompanyVoDto();
        // With no company stored, no config is fetched and the freshly reset config stays in
        // effect for the whole life of the pager.
        if (company != null) {
            new GetSwitchConfigUseCase(new HttpGetSwitchConfigGateway(), this).toGetSwitchConfig(company.meSupplierCode);
        }
    }

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);
        // checkLoginTypeUI clears both fields at its end, so the saved account and password must
        // be filled in after it, as done below.
        initView(view);
        initClick();
        checkLoginTypeUI();
        // Only a normal password-mode pager is prefilled; a bind-mode pager always starts empty.
        if (!isBind && isPwdLogin) {
            mPhone.setText(AppContext.userInfo.loginAccount());
            mSimCode.setText(AppContext.userInfo.loginPwd());
        }

        //隐私政策和用户协议
        view.findViewById(R.id.tv_privacy).setOnClickListener(v -> {
            AppContext.box.add(new WebViewPager("https://portal.example/other/privacy.html"));
        });
        view.findViewById(R.id.tv_agreement).setOnClickListener(v -> {
            AppContext.box.add(new WebViewPager("https://portal.example/other/agreement.html"));
        });

        // Scans every piece in the box and keeps the last CheckUpdateDialog found, then re-adds it
        // through the UI executor once this view is set up.
        CheckUpdateDialog checkUpdateDialog = null;
        for (GuiPiece piece : AppContext.box.getPieces()) {
            if (piece instanceof CheckUpdateDialog) {
                checkUpdateDialog = (CheckUpdateDialog) piece;
            }
        }
        if (checkUpdateDialog != null) {
            final CheckUpdateDialog finalCheckUpdateDialog = checkUpdateDialog;
            ExecutorProvider.getInstance().uiExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    AppContext.box.add(finalCheckUpdateDialog);
                }
            });
        }
    }

    @Override
    public void onShown() {
        super.onShown();
        // Switches to a light status bar on white while this pager is visible; onDestroy puts back
        // the primary color.
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.color_white);
        // Bind mode hides the third-party tip and the Alipay button and labels the submit button
        // as bind instead of login.
        mThirdTip.setVisibility(isBind ? View.GONE : View.VISIBLE);
        mAlipay.setVisibility(isBind ? View.GONE : View.VISIBLE);
        mBtnLogin.setText(isBind ? "绑定" : "登录");
    }

    private void initView(View view) {
        mPhone = (ClearEditText) view.findViewById(R.id.et_login_phone);
        mSimCode = (ClearEditText) view.findViewById(R.id.et_login_simCode);
        mGetSimCode = (TextView) view.findViewById(R.id.tv_login_get_simCode);
        mThirdTip = (TextView) view.findViewById(R.id.tv_third_tip);
        privacyCheck = view.findViewById(R.id.pager_login_privacy_policy_check);
        mAlipay = view.findViewById(R.id.iv_login_ali);
        mBtnLogin = (TextView) view.findViewById(R.id.btn_login_submit);
        mRememberPwd = (TextView) view.findViewById(R.id.tv_remember_pwd);
        mLoginType = (TextView) view.findViewById(R.id.tv_login_type);
        mForgetPwd = (TextView) view.findViewById(R.id.tv_forget_pwd);

        mWxImage = (ImageView) view.findViewById(R.id.iv_login_wx);
        mChangeCompany = (ImageView) view.findViewById(R.id.iv_change_company);
        Drawable pwd = AppContext.context.getResources().getDrawable(R.mipmap.ic_login_password);
        // Fixed bounds of 25 by 35 pixels are used, not the drawable's intrinsic size.
        pwd.setBounds(0, 0, 25, 35);
        mLoginType.setCompoundDrawables(pwd, null, null, null);

    }

    private void initClick() {
        // Starts the Alipay flow by asking the use case for a sign; the result comes back in
        // getThirdSignSuccess or getThirdSignFailed.
        mAlipay.setOnClickListener(v -> mUseCase.toGetThirdSign(ALIPAY_TYPE));

        // 获取验证码
        mGetSimCode.setOnClickListener(v -> {
            Utils.hideSystemKeyBoard(mGetSimCode);
            String phone = mPhone.getText().toString();

            if (TextUtils.isEmpty(phone)) {
                Utils.showToast("请输入手机号");
                return;
            }
            // A number is accepted only if it starts with 1 and has exactly 11 characters; for
            // example 11 digits starting with 1 pass, while 10 digits or a leading 2 are rejected.
            if (!(phone.startsWith("1") && phone.length() == 11)) {
                Utils.showToast("请输入有效的手机号");
                return;
            }
            // 发送验证码
            if (AppContext.switchConfig.getSwitchConfig().loginV2Enable) {
                // Under V2 a slider captcha is shown in box 0 first; the SMS request is sent only
                // when the captcha returns OK with non-null info, so a cancel or failed check
                // sends nothing.
                Boxes.getInstance().getBox(0)
                        .add(
                                new VerifyCaptchaPiece(HttpTools.getInstance(), AppContext.apiUtils.getBaseUrl()),
                                (resultCode, result) -> {
                                    if (resultCode == Result.OK) {
                                        ValidateSlideCaptchaInfo validateSlideCaptchaInfo = ((VerifyCaptchaPiece) result).getValidateSlideCaptchaInfo();
                                        if (null != validateSlideCaptchaInfo) {
                                            String sessionKey = validateSlideCaptchaInfo.sessionKey;
                                            String captcha = validateSlideCaptchaInfo.position;
                                            mUseCase.toGetSimCode(phone, sessionKey, captcha, LoginRecordsUseCase.SMS_TYPE_LOGIN);
                                        }
                                    }
                                });
            } else {
                // V1 has no captcha, so the session key and captcha are passed as empty strings.
                mUseCase.toGetSimCode(phone, "", "", LoginRecordsUseCase.SMS_TYPE_LOGIN);
            }
        });

        // 提交
        mBtnLogin.setOnClickListener(v -> {
            Utils.hideSystemKeyBoard(mBtnLogin);
            String phone = mPhone.getText().toString();
            String simCode = mSimCode.getText().toString();

            // SMS mode checks the phone format and a 6-character code; password mode only checks
            // that account and password are not empty.
            if (!isPwdLogin) {
                if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(simCode)) {
                    Utils.showToast("请输入手机号和验证码");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    Utils.showToast("请输入手机号");
                    return;
                }

                if (!(phone.startsWith("1") && phone.length() == 11)) {
                    Utils.showToast("请输入有效的手机号");
                    return;
                }

                if (TextUtils.isEmpty(simCode)) {
                    Utils.showToast("请输入验证码");
                    return;
                }
                // Only the length is checked here; in SMS mode checkLoginTypeUI sets a numeric
                // input type on this field.
                if (simCode.length() != 6) {
                    Utils.showToast("请输入6位数字验证码");
                    return;
                }
            } else {
                if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(simCode)) {
                    Utils.showToast("请输入用户编号和密码");
                    return;
                }
                if (TextUtils.isEmpty(phone)) {
                    Utils.showToast("请输入用户编号");
                    return;
                }
                if (TextUtils.isEmpty(simCode)) {
                    Utils.showToast("请输入登录密码");
                    return;
                }
            }

            // Bind mode sends the entered credentials together with aliUserId and the Alipay type,
            // choosing the password or SMS call from the current mode, with a captcha step first
            // under V2.
            if (isBind) {
                if (AppContext.switchConfig.getSwitchConfig().loginV2Enable) {
                    Boxes.getInstance().getBox(0)
                            .add(
                                    new VerifyCaptchaPiece(HttpTools.getInstance(), AppContext.apiUtils.getBaseUrl()),
                                    (resultCode, result) -> {
                                        if (resultCode == Result.OK) {
                                            ValidateSlideCaptchaInfo validateSlideCaptchaInfo = ((VerifyCaptchaPiece) result).getValidateSlideCaptchaInfo();
                                            if (null != validateSlideCaptchaInfo) {
                                                String sessionKey = validateSlideCaptchaInfo.sessionKey;
                                                String captcha = validateSlideCaptchaInfo.position;
                                                if (isPwdLogin) {
                                                    mUseCase.toLoginAllPwd(phone, simCode, aliUserId, ALIPAY_TYPE, sessionKey, captcha);
                                                } else {
                                                    mUseCase.toLoginAll(phone, simCode, aliUserId, ALIPAY_TYPE, sessionKey, captcha);
                                                }
                                            }
                                        }
                                    });
                } else {
                    if (isPwdLogin) {
                        mUseCase.toLoginAllPwd(phone, simCode, aliUserId, ALIPAY_TYPE, "", "");
                    } else {
                        mUseCase.toLoginAll(phone, simCode, aliUserId, ALIPAY_TYPE, "", "");
                    }
                }
            } else {
                // A regular password login needs a captcha under V2, while SMS login goes straight
                // to the use case because the captcha was already solved when the code was
                // requested.
                if (isPwdLogin) {
                    if (AppContext.switchConfig.getSwitchConfig().loginV2Enable) {
                        Boxes.getInstance().getBox(0)
                                .add(
                                        new VerifyCaptchaPiece(HttpTools.getInstance(), AppContext.apiUtils.getBaseUrl()),
                                        (resultCode, result) -> {
                                            if (resultCode == Result.OK) {
                                                ValidateSlideCaptchaInfo validateSlideCaptchaInfo = ((VerifyCaptchaPiece) result).getValidateSlideCaptchaInfo();
                                                if (null != validateSlideCaptchaInfo) {
                                                    String sessionKey = validateSlideCaptchaInfo.sessionKey;
                                                    String captcha = validateSlideCaptchaInfo.position;
                                                    mUseCase.toLoginPwd(phone, simCode, sessionKey, captcha);
                                                }
                                            }
                                        });
                    } else {
                        mUseCase.toLoginPwd(phone, simCode, "", "");
                    }
                } else {
                    mUseCase.toLoginMobile(phone, simCode);
                }
            }
        });

        // 登陆方式选择
        mLoginType.setOnClickListener(v -> {
            // Toggles between password and SMS login; checkLoginTypeUI then redraws the form and
            // clears both fields.
            isPwdLogin ^= true;
            checkLoginTypeUI();
        });

        // 忘记密码
        mForgetPwd.setOnClickListener(v -> {
            ForgetPwdPager forgetPwdPager = new ForgetPwdPager();
            AppContext.box.add(forgetPwdPager);
        });

        //切换公司
        mChangeCompany.setOnClickListener(v -> AppContext.box.add(new ChangeCompanyDialog()));

        // 记住密码状态
        mRememberPwd.setOnClickListener(v -> {
            // Flips the remember flag and swaps the icon to match; the flag is only read in
            // loginSuccess.
            boolean b = (isRememberPwd ^= true);
            if (b) {// 已勾选
                Drawable remember = AppContext.context.getResources().getDrawable(R.mipmap.ic_remember_pwd);
                remember.setBounds(0, 0, remember.getMinimumWidth(), remember.getMinimumHeight());
                mRememberPwd.setCompoundDrawables(remember, null, null, null);
            } else {// 未勾选
                Drawable unRemember = AppContext.context.getResources().getDrawable(R.mipmap.ic_unremember_pwd);
                unRemember.setBounds(0, 0, unRemember.getMinimumWidth(), unRemember.getMinimumHeight());
                mRememberPwd.setCompoundDrawables(unRemember, null, null, null);
            }
        });


        // 手机号格式限制
        mPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // These limits apply only in SMS mode, where the field holds a phone number; in
                // password mode it holds a free-text user number.
                if (!isPwdLogin) {
                    // Clears the field when the first character typed is not 1, matching the rule
                    // that phone numbers begin with 1.
                    if (s.toString().length() == 1 && !s.toString().equals("1")) {
                        mPhone.setText("");
                    }
                    // Truncates to 11 characters; the setText call fires this watcher again, but
                    // the new length of 11 stops any further change.
                    if (s.toString().length() > 11) {
                        mPhone.setText(s.toString().substring(0, 11));
                        mPhone.setSelection(mPhone.getText().toString().length());
                        if (mPhone.hasFocus()) {
                            mPhone.setSelection(mPhone.getText().length());
                        }
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // 验证码限制
        mSimCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In SMS mode the code is cut to 6 characters and the cursor moved to the end if
                // the field has focus.
                if (!isPwdLogin && mSimCode.getText().toString().length() > 6) {
                    String simCode = mSimCode.getText().toString();
                    mSimCode.setText(simCode.substring(0, 6));
                    if (mSimCode.hasFocus()) {
                        mSimCode.setSelection(mSimCode.getText().length());
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public int layout() {
        return R.layout.pager_login;
    }

    // 根据登录类型切换界面
    private void checkLoginTypeUI() {
        // Without a stored company the layout is left as inflated and the fields are not cleared.
        if (AppContext.userInfo.getCompanyVoDto() == null) {
            return;
        }
        // The SMS layout is used only when the company has ifOnRemote set; without it the mode
        // toggle is hidden, so the form stays in password layout.
        if (!isPwdLogin && AppContext.userInfo.getCompanyVoDto().ifOnRemote) {
            mSimCode.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            mLoginType.setVisibility(View.VISIBLE);
            mLoginType.setText("密码登录");
            mPhone.setHint("请输入手机号码");
            mSimCode.setHint("验证码");
            mGetSimCode.setVisibility(View.VISIBLE);
            mRememberPwd.setVisibility(View.INVISIBLE);
            mForgetPwd.setVisibility(View.INVISIBLE);
            mPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else {
            if (AppContext.userInfo.getCompanyVoDto().ifOnRemote) {
                mLoginType.setText("验证码登录");
                mLoginType.setVisibility(View.VISIBLE);
                mForgetPwd.setVisibility(View.VISIBLE);
            } else {
                mLoginType.setVisibility(View.INVISIBLE);
                mForgetPwd.setVisibility(View.INVISIBLE);
            }
            mSimCode.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            mPhone.setHint("请输入用户编号");
            mSimCode.setHint("请输入密码");
            mGetSimCode.setVisibility(View.GONE);
            mRememberPwd.setVisibility(View.VISIBLE);
            mPhone.setInputType(InputType.TYPE_CLASS_TEXT);
            // Resets the code button only when its label reads the retry text, removing its
            // drawables and restoring the get-code label.
            if ("重新获取".equals(mGetSimCode.getText().toString())) {
                mGetSimCode.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                mGetSimCode.setText("获取验证码");
            }
        }
        // Both fields are emptied on every mode change so text from one mode is not submitted in
        // the other.
        mPhone.setText("");
        mSimCode.setText("");
    }

    @Override
    public void onDestroy() {
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true, R.color.colorPrimary);
        super.onDestroy();
    }

    @Override
    public void onHidden() {
        super.onHidden();
    }

    @Override
    public boolean back() {
        // Returns true only for a bind-mode pager and false for the normal login pager.
        if (isBind) {
            return true;
        }
        return false;
    }

    /**
     * 支付宝获取验证授权登录信息
     */
    private void getAlipayAuthResultFromAuthInfo(String authInfo) {
        // authV2 of the Alipay SDK blocks, so it runs on a new thread and its result map is handed
        // to mAlipayUseCase as message 2; that use case was built with this pager as its output
        // port.
        Runnable authRunnable = () -> {
            // 将授权信息传给支付宝
            Map<String, String> result = AppContext.alipayAuthTask.authV2(authInfo, true);
            Message msg = new Message();
            msg.what = 2;
            msg.obj = result;
            mAlipayUseCase.sendMessage(msg);
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    @Override
    public void authSuccess(String authCode) {
        Log.d("TAG", "authSuccess");
        // Uses the sign entity saved in getThirdSignSuccess together with the returned auth code
        // to perform the third-party login.
        mUseCase.toLoginThird(authCode, ALIPAY_TYPE, mSignEntity);
    }

    @Override
    public void authFailed(String msg) {
        Utils.showToast(msg);
    }

    @Override
    public void startRequestThirdSign() {
        // The same loading dialog is shown for sign, SMS and login requests, and each success or
        // failure callback removes it.
        add(loading);
    }

    @Override
    public void startRequestSimCode() {
        add(loading);

    }

    @Override
    public void startRequestLogin() {
        add(loading);
    }

    @Override
    public void getSimCodeSuccess() {
        AppContext.box.remove(loading);
        Utils.showToast("验证码已发送");
        // Starts a 60-second countdown ticking once per second on the get-code button.
        new SimCodeCountDownTimerUtils(60 * 1000L, 1000L, mGetSimCode).start();
    }

    @Override
    public void getSimCodeFailed(String msg) {
        AppContext.box.remove(loading);
        Utils.showToast(msg);
    }

    @Override
    public void getThirdSignSuccess(AliSignEntity signEntity, String type) {
        AppContext.box.remove(loading);
        // Only the Alipay type is handled; any other type just closes the loading dialog.
        if (type.equals(ALIPAY_TYPE)) {
            mSignEntity = signEntity;
            getAlipayAuthResultFromAuthInfo(signEntity.getSign());
        }
    }

    @Override
    public void getThirdSignFailed(String msg) {
        AppContext.box.remove(loading);
        Utils.showToast(msg);
    }

    @Override
    public void gotoBindWithAliUserId(String aliUserId) {
        AppContext.box.remove(loading);
        // Opens a second pager in bind mode carrying the Alipay user id; this pager stays in the
        // box underneath it.
        LoginPager loginPager = new LoginPager(true);
        loginPager.aliUserId = aliUserId;
        AppContext.box.add(loginPager);
    }

    @Override
    public void loginSuccess(TokenEntity tokenEntity, String token) {
        AppContext.box.remove(loading);
        // The fields are read after the request returns, so they hold whatever is on screen at
        // that moment.
        String phone = mPhone.getText().toString();
        String simCode = mSimCode.getText().toString();
        AppContext.userInfo.saveIsPwdLogin(isPwdLogin);
        // The account and password are saved only for a password login with remember checked;
        // otherwise just the password is removed, so a saved account is kept.
        if (isPwdLogin && isRememberPwd) {// 有勾选记住密码
            AppContext.userInfo.saveLoginAccount(phone);
            AppContext.userInfo.saveLoginPwd(simCode);
        } else {
            AppContext.userInfo.removeLoginPwd();
        }

        AppContext.tokenManager.setToken(token);
        AppContext.tokenManager.setLoginTime(System.currentTimeMillis());

        // With a default password the token is already stored, but user info is not saved and
        // MainPager is not opened; the user goes to the password change flow instead.
        if (tokenEntity.isPwdDefault) {
            addModifyPwdPager(PasswordJudgeUtil.PasswordStrengthType.Default, token, tokenEntity.authCode);
            return;
        }

        // The supplier id comes from the stored user info, not from the token entity, and is
        // written back along with the user id and supplier list.
        saveUserInfo(tokenEntity, AppContext.userInfo.getSupplierId());
        com.welvoza.reserve.utils.SPUtils.put(getContext(), "supplierId", AppContext.userInfo.getSupplierId());
        SPUtils.put(getContext(), "isFromLogin", true);
        new WXPayManager().getWXAppID(null);
        Utils.showToast("登录成功");
        // 恢复推送
        if (JPushInterface.isPushStopped(getContext())) {
            // Push delivery is resumed only if it was stopped, so a running push service is left
            // alone.
            JPushInterface.resumePush(getContext());
        }
        // MainPager is added before this pager is removed.
        AppContext.box.add(new MainPager());
        AppContext.box.remove(this);
    }

    private void addModifyPwdPager(PasswordJudgeUtil.PasswordStrengthType type, String token, String authCode) {
        // The second argument is true when recharge is disabled, and the strength tip dialog is
        // added on top only when recharge is enabled.
        AppContext.box.add(new ModifyPwdPager(token, !AppContext.switchConfig.getSwitchConfig().rechargeEnable, authCode));
        if (AppContext.switchConfig.getSwitchConfig().rechargeEnable) {
            AppContext.box.add(new PasswordStrengthTipDialog(type));
        }
    }

    @Override
    public void loginFailed(String msg) {
        AppContext.box.remove(loading);
        Utils.showToast(msg);
    }

    /**
     * 保存用户信息
     */
    private void saveUserInfo(TokenEntity usersBean, String supplierId) {
        // 保存userId
        AppContext.userInfo.storeUserId(usersBean.userId);
        // 保存supplierId
        AppContext.userInfo.storeSupplierId(supplierId);
        com.welvoza.reserve.utils.SPUtils.put(getContext(), "supplierId", supplierId);
        // 保存supplierList
        AppContext.userInfo.storeSupplierList(usersBean.supplierVoList);
    }

    @Override
    public void startGetSwitchConfig() {
    }

    @Override
    public void getSwitchConfigSuccess(SwitchConfigDto switchConfigDto) {
        // Stores the fetched config and rebuilds the use case so the gateway matches the new
        // loginV2Enable flag; later requests use this instance instead of the one from onCreate.
        AppContext.switchConfig.storeSwitchConfig(switchConfigDto);
        LoginGateway loginGateway;
        if (AppContext.switchConfig.getSwitchConfig().loginV2Enable) {
            loginGateway = new HttpLoginV2Gateway();
        } else {
            loginGateway = new HttpLoginV1Gateway();
        }
        ExecutorService networkExecutor = ExecutorProvider.getInstance().networkExecutor();
        Executor uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        mUseCase = new LoginRecordsUseCase(loginGateway, networkExecutor, uiExecutor, this);
    }

    @Override
    public void getSwitchConfigFailed(String msg) {
        // On failure the reset config from onCreate stays stored and the use case keeps its
        // original gateway.
        Utils.showToast(msg);
    }

}
