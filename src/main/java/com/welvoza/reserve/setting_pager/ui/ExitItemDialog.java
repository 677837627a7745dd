/*
 * A logout confirmation dialog. Cancel only removes the dialog. Commit always sends the exit
 * request through ExitListRecordsUseCase, using the token read when the view was created. Both
 * result callbacks run the same teardown. They clear the data kept by SaveUserInfoWithSP, empty
 * AppContext.box, show LoginPager(false) and stop JPush. The local logout therefore happens
 * whether or not the server call succeeds.
 */
package com.welvoza.reserve.setting_pager.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.jpush.android.api.JPushInterface;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.login_pager.ui.LoginPager;
import com.welvoza.reserve.login_pager.utils.SaveUserInfoWithSP;
import com.welvoza.reserve.order_pager.dto.ExtiListBean;
import com.welvoza.reserve.order_pager.gateway.ExitListOutputPort;
import com.welvoza.reserve.order_pager.gateway.ExitListRecordsUseCase;
import com.welvoza.reserve.order_pager.gateway.HttpExitrListRecordGateway;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class ExitItemDialog extends GuiPiece implements View.OnClickListener, ExitListOutputPort{
    private Button bt_exit_cancle;
    private Button bt_exit_commit;
    private ExitListRecordsUseCase mDetailsCase;
    private HttpExitrListRecordGateway uDetailsGateway;
    private String token = "";
    /**
     * Built in onCreateView because it needs the Context, and both result callbacks use it.
     */
    private SaveUserInfoWithSP mSaveUserInfo;
    private LoadingDialog loading;

    @Override
    public void onCreateView(ViewGroup rootView, Context context) {
        super.onCreateView(rootView, context);
        mSaveUserInfo = new SaveUserInfoWithSP(context);
        initView(view);
    }

    private void initView(View view) {
        loading = new LoadingDialog();
        uDetailsGateway = new HttpExitrListRecordGateway();
        ExecutorService networkExecutor = ExecutorProvider.getInstance().networkExecutor();
        Executor uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        mDetailsCase = new ExitListRecordsUseCase(uDetailsGateway, networkExecutor, uiExecutor, this);
        // Read once. Unlike in ChangeCompanyDialog, an empty token is not checked, and the request
        // is still sent with it.
        token = AppContext.tokenManager.getToken();


        bt_exit_cancle = view.findViewById(R.id.bt_exit_cancle);
        bt_exit_commit = view.findViewById(R.id.bt_exit_commit);
        bt_exit_cancle.setOnClickListener(this);
        bt_exit_commit.setOnClickListener(this);
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public int layout() {
        return R.layout.exit_item_dialog;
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_exit_cancle:
                AppContext.box.remove(this);
                break;
            case R.id.bt_exit_commit:
                // No token check here; every commit goes to the server first.
                mDetailsCase.toExitList(token);
                break;
        }
    }

    @Override
    public void startRequest() {
        // Neither callback removes this piece by name; both clear it through removeAllPieces.
        AppContext.box.add(loading);
    }

    @Override
    public void getExitListSuccess(ZysHttpResponse<ExtiListBean> response) {
        mSaveUserInfo.clear();
        AppContext.box.removeAllPieces();
        AppContext.box.add(new LoginPager(false));
        // JPush is stopped only after the screen switch, using this piece's context.
        JPushInterface.stopPush(getContext());
    }

    @Override
    public void getExitListFailed(ZysHttpResponse<ExtiListBean> response) {
        // The failure path does exactly what the success path does, and the error message in the
        // response is never shown.
        mSaveUserInfo.clear();
        AppContext.box.removeAllPieces();
        AppContext.box.add(new LoginPager(false));
        JPushInterface.stopPush(getContext());
    }

    @Override
    public boolean back() {
        return true;
    }
}
