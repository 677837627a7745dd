/*
 * Startup screen that, two seconds after its view is created, picks where the app goes based on
 * the stored token and company. With no token it opens company search or login. With a token but
 * no saved company, it refreshes the token if one is due, or else opens the main pager. With both,
 * it first looks the company up again by its supplier code. Results come back through the
 * refresh-token view callbacks and the company-search output port, which save state, may refresh
 * the token, then open the main pager and remove this pager.
 */
package com.welvoza.reserve.main.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.login_pager.dto.CompanyVoDto;
import com.welvoza.reserve.login_pager.gateway.HttpSearchCompanyGateway;
import com.welvoza.reserve.login_pager.interactor.SearchCompanyOutputPort;
import com.welvoza.reserve.login_pager.interactor.SearchCompanyUseCase;
import com.welvoza.reserve.login_pager.refresh_token.gateway.HttpRefreshTokenGateway;
import com.welvoza.reserve.login_pager.refresh_token.interactor.RefreshTokenUseCase;
import com.welvoza.reserve.login_pager.refresh_token.ui.RefreshTokenPresenter;
import com.welvoza.reserve.login_pager.refresh_token.ui.RefreshTokenView;
import com.welvoza.reserve.login_pager.ui.LoginPager;
import com.welvoza.reserve.login_pager.ui.SearchCompanyPager;
import com.welvoza.reserve.main_pager.ui.MainPager;
import com.welvoza.reserve.utils.SPUtils;
import com.welvoza.reserve.utils.StatusBarUtil;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.activity.singleton.Activities;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.log.singleton.Logs;
import com.melvenex.http.all.singleton.HttpTools;

public class SplashPager extends GuiPiece implements RefreshTokenView, SearchCompanyOutputPort {
    private RefreshTokenUseCase refreshTokenUseCase;
    private SearchCompanyUseCase searchCompanyUseCase;

    @Override
    public int layout() {
        return R.layout.pager_splash;
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public void onCreateView(ViewGroup rootView, Context context) {
        super.onCreateView(rootView, context);
        StatusBarUtil.setStatusBarMode(Activities.getInstance().getActivity(), true,
                R.color.color_white);
        // Both use cases get the network and UI executors. Refresh results reach this pager
        // through RefreshTokenPresenter, and search results arrive directly through the
        // SearchCompanyOutputPort methods.
        refreshTokenUseCase = new RefreshTokenUseCase(new HttpRefreshTokenGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new RefreshTokenPresenter(this));
        searchCompanyUseCase = new SearchCompanyUseCase(new HttpSearchCompanyGateway(),
                ExecutorProvider.getInstance().networkExecutor(), ExecutorProvider.getInstance().uiExecutor(),
                this);
        initViews();
    }

    @Override
    public void onShown() {
        super.onShown();
    }

    private void initViews() {
        // After a short delay, route to login, company search or the main pager depending on stored state
        new Handler().postDelayed(() -> {
            String token = AppContext.tokenManager.getToken();
            CompanyVoDto companyVoDto = AppContext.userInfo.getCompanyVoDto();
            // Stores false under isFromLogin on every route taken from here.
            SPUtils.put(getContext(), "isFromLogin",false);
            if (TextUtils.isEmpty(token)) {
                if (companyVoDto == null) {
                    AppContext.box.add(new SearchCompanyPager());
                } else {
                    AppContext.box.add(new LoginPager(false));
                }
                AppContext.box.remove(this);
            } else {
                if (companyVoDto == null) {
                    if (AppContext.tokenManager.doesNeedRefresh()) {
                        refreshTokenUseCase.refreshToken(token);
                    } else {
                        jumpToMainPager();
                    }
                    // The splash is removed at once, even while a refresh is pending; the main
                    // pager then opens from refreshSucceed or showErrorMessage.
                    AppContext.box.remove(this);
                } else {
                    // The splash stays until a search callback arrives; both token-carrying search
                    // callbacks remove it.
                    searchCompanyUseCase.toSearchCompany(companyVoDto.meSupplierCode, token);
                }
            }
        }, 2000);
    }

    /**
     * Resumes JPush delivery if it was stopped, re-stores the current token and adds MainPager; it
     * never removes this pager, so each caller does.
     */
    private void jumpToMainPager() {
        if (JPushInterface.isPushStopped(getContext())) {
            JPushInterface.resumePush(getContext());
        }
        AppContext.tokenManager.setToken(AppContext.tokenManager.getToken());
        AppContext.box.add(new MainPager());
    }

    /**
     * Loading and request-start hooks do nothing here.
     */
    @Override
    public void startRequestSearchCompany() {

    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void hideLoading() {

    }

    /**
     * On refresh failure, the fixed login-required message triggers the app-wide invalid-token
     * notification with a null message. Any other error, including an empty one, still opens the
     * main pager with the old token.
     */
    @Override
    public void showErrorMessage(String msg) {
        Logs.get().e("token刷新失败:" + msg);
        if(!TextUtils.isEmpty(msg) && msg.equals("请先登录")){
            AppContext.userTokenInvalidInputPort.userTokenInvalid(null);
        }else {
            jumpToMainPager();
        }
    }

    /**
     * Left empty; routing is done in the token-carrying overloads below.
     */
    @Override
    public void searchCompanySuccess(CompanyVoDto dto) {

    }

    @Override
    public void searchCompanyFailed() {

    }

    /**
     * Stores the new token and records now, in epoch milliseconds, as the login time before
     * opening the main pager.
     */
    @Override
    public void refreshSucceed(String token) {
        AppContext.tokenManager.setToken(token);
        AppContext.tokenManager.setLoginTime(System.currentTimeMillis());
        jumpToMainPager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Saves the fetched company and points HttpTools at its implemetnAddress before any refresh,
     * so later HttpTools requests use that address.
     */
    @Override
    public void searchCompanySuccess(CompanyVoDto dto, String token) {
        AppContext.userInfo.saveCompany(dto);
        HttpTools.getInstance().setBaseUrl(dto.implemetnAddress);
        if (AppContext.tokenManager.doesNeedRefresh()) {
            refreshTokenUseCase.refreshToken(token);
        } else {
            jumpToMainPager();
        }
        AppContext.box.remove(this);
    }

    /**
     * On failure the saved company is kept, and routing continues exactly as it does after a
     * successful search.
     */
    @Override
    public void searchCompanyFailed(String token) {
        if (AppContext.tokenManager.doesNeedRefresh()) {
            refreshTokenUseCase.refreshToken(token);
        } else {
            jumpToMainPager();
        }
        AppContext.box.remove(this);
    }

}
