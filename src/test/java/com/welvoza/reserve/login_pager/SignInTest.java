/*
 * Searches a company, picks its supplier and signs in by calling login_pager's use cases directly.
 * Each test first runs selectCompany, which stores the company and supplier id and points
 * HttpTools at the company's address, so later gateways reach the server. The use cases run on the
 * single worker with Runnable::run, so their callbacks fill Screen's fields on that thread. await
 * blocks until the queued task is done. Setup rebuilds AppContext's context, user info, token
 * manager and token-invalid port for every test, and the interceptor that reports invalid tokens
 * is added only once.
 */
package com.welvoza.reserve.login_pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.welvoza.canteen.verify_captcha.entity.SlideImgCaptchaResponse;
import com.welvoza.canteen.verify_captcha.gateway.HttpSlideImgCaptchaGateWay;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.http.interceptor.TokenInvalidInterceptor;
import com.welvoza.reserve.login_pager.dto.CompanyVoDto;
import com.welvoza.reserve.login_pager.dto.SupplierVoDto;
import com.welvoza.reserve.login_pager.entity.AliSignEntity;
import com.welvoza.reserve.login_pager.entity.TokenEntity;
import com.welvoza.reserve.login_pager.gateway.HttpGetSupplierGateway;
import com.welvoza.reserve.login_pager.gateway.HttpLoginV2Gateway;
import com.welvoza.reserve.login_pager.gateway.HttpSearchCompanyGateway;
import com.welvoza.reserve.login_pager.interactor.GetSupplierOutputPort;
import com.welvoza.reserve.login_pager.interactor.GetSupplierUseCase;
import com.welvoza.reserve.login_pager.interactor.LoginRecordsOutputPort;
import com.welvoza.reserve.login_pager.interactor.LoginRecordsUseCase;
import com.welvoza.reserve.login_pager.interactor.SearchCompanyOutputPort;
import com.welvoza.reserve.login_pager.interactor.SearchCompanyUseCase;
import com.welvoza.reserve.login_pager.utils.SaveUserInfoWithSP;
import com.welvoza.reserve.main.interactor.UserTokenInvalidUseCase;
import com.welvoza.reserve.token_manager.SharedPreferenceTokenManager;
import com.welvoza.reserve.userinfo_manager.gateway.HTTPUserInfoGateway;
import com.melvenex.http.all.singleton.HttpTools;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stubserver.CanteenServer;

/**
 * Company search and sign-in through login_pager's use cases and Http gateways, against the canteen
 * server stand-in. The seeded switches turn loginV2Enable on, so the login screen's v2 gateway is used.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The company code selectCompany searches for.
     */
    private static final String SUPPLIER_CODE = "100086";
    /** HttpTools is one for the whole run: its interceptor is added once, as MainActivity does. */
    private static boolean tokenInvalidInterceptorAdded;
    /**
     * Started in setUp and stopped in tearDown for each test.
     */
    private CanteenServer server;

    /**
     * One thread: await works only because tasks run in the order they are submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * One output port for all use cases in a test. Its fields hold the last value a callback gave
     * and stay null or false until then.
     */
    private final Screen screen = new Screen();
    /**
     * The messages the token-invalid use case passes to its output port.
     */
    private final List<String> tokenInvalid = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = CanteenServer.start();
        Context context = RuntimeEnvironment.getApplication();
        // AppContext is static, so every test sets these again before any gateway reads them.
        AppContext.context = context;
        AppContext.userInfo = new SaveUserInfoWithSP(context);
        AppContext.tokenManager = new SharedPreferenceTokenManager(context);
        UserTokenInvalidUseCase tokenInvalidUseCase = new UserTokenInvalidUseCase();
        // The output port takes one String, and the method reference appends it to tokenInvalid.
        tokenInvalidUseCase.addOutputPort(tokenInvalid::add);
        AppContext.userTokenInvalidInputPort = tokenInvalidUseCase;
        // The flag is static, so it is shared by every instance of this class in the run. Without
        // it, each test would add another interceptor to the same HttpTools.
        if (!tokenInvalidInterceptorAdded) {
            HttpTools.getInstance().getHttpTool().addInterceptor(new TokenInvalidInterceptor());
            tokenInvalidInterceptorAdded = true;
        }
    }

    @After
    public void tearDown() {
        // shutdownNow interrupts a task still running before the server stops.
        worker.shutdownNow();
        server.stop();
    }

    @Test
    public void searchesTheCompanyByItsCodeAndTakesItsSupplier() throws Exception {
        selectCompany();

        assertEquals("示范园区职工食堂", screen.company.meName);
        // The company's address is the server's base URL, so pointing HttpTools at it sends later
        // calls to this server.
        assertEquals(server.baseUrl(), screen.company.implemetnAddress);
        assertEquals("900001", AppContext.userInfo.getSupplierId());
    }

    @Test
    public void logsInWithThePasswordAndTheTokenOpensTheUsersInfo() throws Exception {
        selectCompany();

        login().toLoginPwd("zhangsan", "Canteen#2024", "", "");
        await();
        assertNotNull(screen.token);
        // The token saved is the raw JSON that loginSuccess received, not the TokenEntity.
        AppContext.tokenManager.setToken(screen.token);

        // A null result is success here. Without a token the same call returns the server's
        // message.
        assertNull(new HTTPUserInfoGateway().toGetUserInfo());
        // The gateway wrote the fetched user into AppContext.userInfo.
        assertEquals("张三", AppContext.userInfo.getUserInfo().userName);
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() throws Exception {
        selectCompany();

        login().toLoginPwd("zhangsan", "wrong", "", "");
        await();

        // loginFailed sets only error, so token stays null.
        assertNull(screen.token);
        assertEquals("账号或密码错误", screen.error);
    }

    @Test
    public void logsInWithTheSmsCodeTheServerSent() throws Exception {
        selectCompany();
        LoginRecordsUseCase login = login();

        // The v2 login screen has the slide captcha passed first; the slide ends where the server put the hole.
        SlideImgCaptchaResponse captcha = new HttpSlideImgCaptchaGateWay(HttpTools.getInstance(), server.baseUrl() + "/").getCaptchaInfo();
        // The expected slide value comes from the server's "captchas" object, keyed by the
        // captcha's key.
        String slide = server.state().object("captchas").get(captcha.slideImgCaptchaData.key).getAsString();
        login.toGetSimCode("13800000001", captcha.slideImgCaptchaData.key, slide, LoginRecordsUseCase.SMS_TYPE_LOGIN);
        await();
        assertTrue(screen.simCodeSent);
        // Logs in with the code the server recorded for the same number.
        login.toLoginMobile("13800000001", server.state().smsCode("13800000001"));
        await();

        // error is still null, so neither getSimCodeFailed nor loginFailed ran.
        assertNull(screen.error);
        assertNotNull(screen.token);
    }

    @Test
    public void aCallWithoutTokenIsAnswered401AndReportsTheTokenInvalid() throws Exception {
        selectCompany();
        // An empty token means the request carries no usable token.
        AppContext.tokenManager.setToken("");

        // The gateway hands back the server's message. The interceptor also reports it through
        // AppContext.userTokenInvalidInputPort, which ends up in tokenInvalid.
        assertEquals("请先登录", new HTTPUserInfoGateway().toGetUserInfo());
        assertFalse(tokenInvalid.isEmpty());
        assertTrue(tokenInvalid.get(0).contains("请先登录"));
    }

    /** What SearchCompanyPager does: search the code, take the supplier, point the app at the company's address. */
    private void selectCompany() throws Exception {
        // Screen receives the company in the one-argument searchCompanySuccess.
        new SearchCompanyUseCase(new HttpSearchCompanyGateway(), worker, Runnable::run, screen).toSearchCompany(SUPPLIER_CODE);
        await();
        assertNotNull(screen.company);
        new GetSupplierUseCase(new HttpGetSupplierGateway(), worker, Runnable::run, screen)
                .toGetSupplier(screen.company.meSupplierCode, screen.company.implemetnAddress + "/base/api/v1/supplier/getByCode");
        await();
        // The company is saved, the base URL moved and the supplier id stored, all before any
        // login call reads them.
        AppContext.userInfo.saveCompany(screen.company);
        HttpTools.getInstance().setBaseUrl(screen.company.implemetnAddress);
        AppContext.userInfo.storeSupplierId(screen.supplier.supplierId);
    }

    private LoginRecordsUseCase login() {
        return new LoginRecordsUseCase(new HttpLoginV2Gateway(), worker, Runnable::run, screen);
    }

    /** Waits for the use case's task on the worker thread. */
    private void await() throws Exception {
        // The empty task runs after the use case's task, and get() returns once it has run.
        // Because callbacks go through Runnable::run on the worker, Screen's fields are set by
        // then.
        worker.submit(() -> { }).get();
    }

    /**
     * Implements all three output ports. Only the callbacks that assign a field are checked by the
     * tests.
     */
    private static class Screen implements SearchCompanyOutputPort, GetSupplierOutputPort, LoginRecordsOutputPort {
        CompanyVoDto company;
        SupplierVoDto supplier;
        String token;
        String error;
        boolean simCodeSent;

        @Override public void startRequestSearchCompany() { }
        @Override public void searchCompanyFailed() { }
        @Override public void searchCompanySuccess(CompanyVoDto company) { this.company = company; }
        @Override public void searchCompanyFailed(String from) { }
        /**
         * The two-argument variant is ignored: only the one-argument call records the company.
         */
        @Override public void searchCompanySuccess(CompanyVoDto company, String from) { }
        @Override public void startGetSupplier() { }
        @Override public void getSupplierFailed() { }
        @Override public void getSupplierSuccess(SupplierVoDto supplier) { this.supplier = supplier; }
        @Override public void startRequestSimCode() { }
        @Override public void getSimCodeSuccess() { simCodeSent = true; }
        @Override public void getSimCodeFailed(String errMsg) { error = errMsg; }
        @Override public void startRequestLogin() { }
        /**
         * Keeps the JSON string rather than the entity, and that string is stored as the token
         * later.
         */
        @Override public void loginSuccess(TokenEntity tokenEntity, String json) { token = json; }
        @Override public void loginFailed(String errMsg) { error = errMsg; }
        @Override public void startRequestThirdSign() { }
        @Override public void getThirdSignSuccess(AliSignEntity thirdSignEntity, String accountId) { }
        @Override public void getThirdSignFailed(String errMsg) { }
        @Override public void gotoBindWithAliUserId(String userId) { }
    }
}
