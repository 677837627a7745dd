/*
 * Each test starts from the first launch with the agreement accepted, searches company code 100086
 * and lands on the login screen. It then drives one login path through the UI. SMS codes are read
 * back from the server's state once the slide captcha has been passed. Teardown clears AuthTask's
 * test answer before closing the app, so an authorisation set for one test does not reach the
 * next.
 */
package com.welvoza.reserve.login_pager;

import static com.welvoza.reserve.RunningApp.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alipay.sdk.app.AuthTask;

import com.welvoza.reserve.R;
import com.welvoza.reserve.RunningApp;
import com.welvoza.reserve.login_pager.ui.LoginPager;
import com.welvoza.reserve.login_pager.ui.SearchCompanyPager;
import com.welvoza.reserve.main_pager.ui.MainPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/** The login screens besides the password login, from the first launch against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class LoginScreensTest {
    private static final String MOBILE = "13800000001";
    private RunningApp app;

    @Before
    public void start() throws Exception {
        app = new RunningApp();
        app.launchAgreeing();
        app.type(R.id.company_num, "100086");
        app.click(R.id.select_btn);
    }

    @After
    public void close() {
        // setAnswerForTest is static on AuthTask, so the answer would otherwise outlive this test.
        AuthTask.setAnswerForTest(null);
        app.close();
    }

    @Test
    public void signInWithAnSmsCode() throws Exception {
        app.click(R.id.tv_login_type);
        app.type(R.id.et_login_phone, MOBILE);
        app.click(R.id.tv_login_get_simCode);
        app.slideCaptcha();
        // Uses the code the server recorded for this number.
        app.type(R.id.et_login_simCode, app.server.state().smsCode(MOBILE));
        app.click(R.id.btn_login_submit);
        assertTrue(top() instanceof MainPager);
    }

    @Test
    public void resetAForgottenPasswordThenSignInWithIt() throws Exception {
        app.click(R.id.tv_forget_pwd);
        app.type(R.id.et_mobile, MOBILE);
        app.click(R.id.tv_get_code);
        app.slideCaptcha();
        app.type(R.id.et_code, app.server.state().smsCode(MOBILE));
        app.type(R.id.et_new_pwd, "Newpass#2025");
        app.click(R.id.tv_reset);
        assertTrue(top() instanceof LoginPager);

        // Signing in with the new password shows the reset reached the server.
        app.signIn("zhangsan", "Newpass#2025");
        assertTrue(top() instanceof MainPager);
    }

    @Test
    public void anUnknownAlipayAccountIsBoundByPasswordThenSignsInAlone() throws Exception {
        RunningApp.alipayAuthorises();
        app.click(R.id.iv_login_ali);
        // The authorised account matches no user, so the login page switches into binding mode
        // instead of signing in.
        assertTrue(((LoginPager) top()).isBind);

        app.signIn("zhangsan", "Canteen#2024");
        assertTrue(top() instanceof MainPager);
        // The password sign-in in binding mode writes the account id onto the user's record.
        assertEquals("2088000000000001", app.server.state().find("users", "userCode", "zhangsan").get("aliUserId").getAsString());

        // Logs out through the mine tab, its settings and the exit confirmation, back to the login
        // page.
        app.click(R.id.rb_pager_main_mine);
        app.click(R.id.pager_mine_setting_layout);
        app.click(R.id.pager_setting_exit);
        app.click(R.id.bt_exit_commit);
        app.click(R.id.iv_login_ali);
        // The account is bound now, so one tap signs in with no password.
        assertTrue(top() instanceof MainPager);
    }

    @Test
    public void changeCompanyGoesBackToTheCompanySearch() throws Exception {
        app.click(R.id.iv_change_company);
        app.click(R.id.bt_change_company_commit);
        assertTrue(top() instanceof SearchCompanyPager);
    }
}
