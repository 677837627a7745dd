/*
 * A confirmation dialog that moves the user to a different company. The buttons feed onClick.
 * Cancel only removes the dialog. Commit with a stored token first sends an exit request through
 * ExitListRecordsUseCase, which answers through the ExitListOutputPort callbacks: startRequest,
 * then success or failure. Commit without a token switches at once. The switch, in changeCompany,
 * clears the stored user, account, supplier and company data, empties AppContext.box and shows
 * SearchCompanyPager.
 */
package com.welvoza.reserve.setting_pager.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.login_pager.ui.SearchCompanyPager;
import com.welvoza.reserve.order_pager.dto.ExtiListBean;
import com.welvoza.reserve.order_pager.gateway.ExitListOutputPort;
import com.welvoza.reserve.order_pager.gateway.ExitListRecordsUseCase;
import com.welvoza.reserve.order_pager.gateway.HttpExitrListRecordGateway;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.executor.ExecutorProvider;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public class ChangeCompanyDialog extends GuiPiece implements View.OnClickListener, ExitListOutputPort{
    private Button bt_exit_cancle;
    private Button bt_exit_commit;
    private ExitListRecordsUseCase mDetailsCase;
    private HttpExitrListRecordGateway uDetailsGateway;
    /**
     * Read once in initView, so a token stored after the view is created is not seen by this
     * dialog.
     */
    private String token = "";
    private LoadingDialog loading;

    @Override
    public void onCreateView(ViewGroup rootView, Context context) {
        super.onCreateView(rootView, context);
        // view is the field filled by super.onCreateView, so initView must run after that call.
        initView(view);
    }

    private void initView(View view) {
        loading = new LoadingDialog();
        uDetailsGateway = new HttpExitrListRecordGateway();
        ExecutorService networkExecutor = ExecutorProvider.getInstance().networkExecutor();
        Executor uiExecutor = ExecutorProvider.getInstance().uiExecutor();
        // The use case runs the gateway call on the network executor and delivers startRequest and
        // the result callbacks to this dialog through the UI executor.
        mDetailsCase = new ExitListRecordsUseCase(uDetailsGateway, networkExecutor, uiExecutor, this);
        token = AppContext.tokenManager.getToken();


        bt_exit_cancle = view.findViewById(R.id.bt_change_company_cancle);
        bt_exit_commit = view.findViewById(R.id.bt_change_company_commit);
        bt_exit_cancle.setOnClickListener(this);
        bt_exit_commit.setOnClickListener(this);
    }

    @Override
    public boolean isExclusive() {
        return false;
    }

    @Override
    public int layout() {
        return R.layout.chang_company_dialog;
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
            case R.id.bt_change_company_cancle:
                AppContext.box.remove(this);
                break;
            case R.id.bt_change_company_commit:
                // TextUtils.isEmpty is true for both null and "", and either case skips the server
                // request and switches company locally.
                if(TextUtils.isEmpty(token)){
                    changeCompany();
                }else {
                    mDetailsCase.toExitList(token);
                }
                break;
        }
    }

    @Override
    public void startRequest() {
        // Only the failure callback removes this loading piece by name; on success, changeCompany
        // calls removeAllPieces instead.
        AppContext.box.add(loading);
    }

    @Override
    public void getExitListSuccess(ZysHttpResponse<ExtiListBean> response) {
        changeCompany();
    }

    @Override
    public void getExitListFailed(ZysHttpResponse<ExtiListBean> failed) {
        // On failure no stored data is cleared and the dialog stays, so pressing commit again
        // repeats the request.
        AppContext.box.remove(loading);
        Utils.showToast(failed.errorMessage);
    }

    private void changeCompany() {
        // All four stored parts of the session are cleared before the box is reset, so
        // SearchCompanyPager opens with no old user, supplier or company data in
        // AppContext.userInfo.
        AppContext.userInfo.clear();
        AppContext.userInfo.removeAccountData();
        AppContext.userInfo.clearSupplierId();
        AppContext.userInfo.clearCompanyVoDto();
        AppContext.box.removeAllPieces();
        AppContext.box.add(new SearchCompanyPager());
    }


    @Override
    public boolean back() {
        return true;
    }
}
