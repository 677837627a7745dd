/*
 * Setting screen: each row opens a page through AppContext.box, and one row runs the update check.
 * The use case is built in onCreate with this pager as its output port, so it must exist before
 * the click listeners set in onCreateView can fire. The pager's startCheckUpdate,
 * checkUpdateSuccess and checkUpdateFailed are the port methods: the first shows the loading
 * dialog and the other two remove it before reporting.
 */
package com.welvoza.reserve.setting_pager.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.setting_pager.checkUpdate.UpdateUtils;
import com.welvoza.reserve.setting_pager.checkUpdate.entity.CheckUpdateEntity;
import com.welvoza.reserve.setting_pager.checkUpdate.gateway.HTTPCheckUpdateGateway;
import com.welvoza.reserve.setting_pager.checkUpdate.interactor.CheckUpdateOutputPort;
import com.welvoza.reserve.setting_pager.checkUpdate.interactor.CheckUpdateUseCase;
import com.welvoza.reserve.setting_pager.checkUpdate.ui.CheckUpdateDialog;
import com.welvoza.reserve.setting_pager.modifyPassword.ui.ModifyPwdPager;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.melvenex.canteen.executor.ExecutorProvider;

/**
 * 设置: personal info, modify password, check update, feedback and logout.
 */
public class SettingPager extends BackBaseView implements CheckUpdateOutputPort {
    private CheckUpdateUseCase mUpdateUseCase;
    /**
     * One dialog instance is reused for every check, so remove always finds the instance that add
     * put up.
     */
    private LoadingDialog loading;

    @Override
    public void onCreate() {
        super.onCreate();
        loading = new LoadingDialog();
        // Receives the network and UI executors from ExecutorProvider, with this pager as the
        // output port.
        mUpdateUseCase = new CheckUpdateUseCase(
                new HTTPCheckUpdateGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                this);
    }

    @Override
    public int layout() {
        return R.layout.pager_setting;
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName("设置");
        findViewById(R.id.pager_setting_personal_layout).setOnClickListener(v -> AppContext.box.add(new PersonalPager()));
        // Signed in, so the old password is asked for; the token locks the phone number.
        findViewById(R.id.pager_setting_modify_pwd_layout).setOnClickListener(v -> AppContext.box.add(new ModifyPwdPager(AppContext.tokenManager.getToken(), true, "")));
        // The row calls the use case, not the pager's own startCheckUpdate; that method is the
        // port's progress callback.
        findViewById(R.id.pager_setting_check_update_layout).setOnClickListener(v -> mUpdateUseCase.startCheckUpdate());
        findViewById(R.id.pager_setting_feedback_layout).setOnClickListener(v -> AppContext.box.add(new FeedbackPiece()));
        findViewById(R.id.pager_setting_exit).setOnClickListener(v -> AppContext.box.add(new ExitItemDialog()));
    }

    @Override
    public void startCheckUpdate() {
        AppContext.box.add(loading);
    }

    @Override
    public void checkUpdateSuccess(CheckUpdateEntity entity) {
        AppContext.box.remove(loading);
        // Asked for by the user, so a newer version is offered even after "no more hints".
        if (UpdateUtils.getLocalCodeVersion() < entity.versionCode) {
            AppContext.box.add(new CheckUpdateDialog(entity));
            // Deletes an update.apk left by an earlier download once the dialog for the newer
            // version is shown.
            UpdateUtils.clearUpateApk();
        } else {
            // An equal or higher local version lands here.
            Utils.showToast("当前已是最新版本");
        }
    }

    @Override
    public void checkUpdateFailed() {
        // The dialog is removed on failure as well, or it would stay on screen after a failed
        // check.
        AppContext.box.remove(loading);
        Utils.showToast("检查更新失败，请稍后重试");
    }
}
