package com.welvoza.reserve;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.welvoza.reserve.login_pager.dto.CompanyVoDto;
import com.welvoza.reserve.login_pager.entity.AliSignEntity;
import com.welvoza.reserve.login_pager.entity.TokenEntity;
import com.welvoza.reserve.login_pager.gateway.HttpLoginV2Gateway;
import com.welvoza.reserve.login_pager.interactor.LoginRecordsOutputPort;
import com.welvoza.reserve.login_pager.interactor.LoginRecordsUseCase;
import com.welvoza.reserve.login_pager.utils.SaveUserInfoWithSP;
import com.welvoza.reserve.token_manager.SharedPreferenceTokenManager;
import com.welvoza.reserve.userinfo_manager.entity.UserInfoEntity;
import com.welvoza.reserve.userinfo_manager.gateway.HTTPUserInfoGateway;
import com.melvenex.http.all.singleton.HttpTools;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import stubserver.CanteenServer;

/**
 * A seeded user signed in at the canteen stand-in the way the login screen does it (company
 * code, password login, token, user info), for the tests of the order and wallet screens.
 */
public class StandInUser {
    public static final String SUPPLIER_CODE = "100086";

    /** Signs the user in; afterwards every gateway call carries the user's token. */
    public static void signIn(CanteenServer server, String userCode, String password) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContext.context = context;
        AppContext.userInfo = new SaveUserInfoWithSP(context);
        AppContext.tokenManager = new SharedPreferenceTokenManager(context);
        // What the company search stores (SearchCompanyPager): the company and its address.
        CompanyVoDto company = new CompanyVoDto();
        company.meSupplierCode = SUPPLIER_CODE;
        company.implemetnAddress = server.baseUrl();
        AppContext.userInfo.saveCompany(company);
        AppContext.userInfo.storeSupplierId("900001");
        HttpTools.getInstance().setBaseUrl(server.baseUrl());
        String token = login(userCode, password);
        assertNotNull("login refused", token);
        AppContext.tokenManager.setToken(token);
        assertNull(new HTTPUserInfoGateway().toGetUserInfo());
    }

    /** The token the password login answers with, or null when it is refused. */
    public static String login(String userCode, String password) throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        String[] token = new String[1];
        new LoginRecordsUseCase(new HttpLoginV2Gateway(), worker, Runnable::run, new LoginRecordsOutputPort() {
            @Override public void startRequestSimCode() { }
            @Override public void getSimCodeSuccess() { }
            @Override public void getSimCodeFailed(String errMsg) { }
            @Override public void startRequestLogin() { }
            @Override public void loginSuccess(TokenEntity tokenEntity, String json) { token[0] = json; }
            @Override public void loginFailed(String errMsg) { }
            @Override public void startRequestThirdSign() { }
            @Override public void getThirdSignSuccess(AliSignEntity thirdSignEntity, String accountId) { }
            @Override public void getThirdSignFailed(String errMsg) { }
            @Override public void gotoBindWithAliUserId(String userId) { }
        }).toLoginPwd(userCode, password, "", "");
        worker.submit(() -> { }).get();
        worker.shutdown();
        return token[0];
    }

    /** The user's info as the server has it now. */
    public static UserInfoEntity freshInfo() {
        assertNull(new HTTPUserInfoGateway().toGetUserInfo());
        return AppContext.userInfo.getUserInfo();
    }

    /**
     * Runs the main looper until done holds: use cases that take ExecutorProvider's executors work
     * on its network threads and answer on the main thread.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
