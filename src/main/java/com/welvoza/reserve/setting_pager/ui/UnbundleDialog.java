/*
 * Shows a confirm dialog for unbinding a third-party account, built from the view_unbind_dialog
 * layout. Cancel removes the dialog from AppContext.box with no result. Commit hands a fixed
 * channel to ThirdUnBindUseCase, which calls back through the ThirdUnBindOutputPort methods here.
 * The start callback adds the loading dialog to the box. Success or failure removes the loading
 * dialog and then this dialog, with Result.OK or Result.FAILED. The use case is built in onCreate,
 * so onCreate has to run before any click reaches onClick.
 */
package com.welvoza.reserve.setting_pager.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.mine_pager.ui.thirdbind.gateway.HTTPThirdUnBindGateway;
import com.welvoza.reserve.mine_pager.ui.thirdbind.interactor.ThirdUnBindOutputPort;
import com.welvoza.reserve.mine_pager.ui.thirdbind.interactor.ThirdUnBindUseCase;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;

public class UnbundleDialog extends GuiPiece implements View.OnClickListener, ThirdUnBindOutputPort {
    private Button bt_cancle;
    private Button bt_commit;
    private HTTPThirdUnBindGateway mGateway;
    private ThirdUnBindUseCase mUseCase;

    private LoadingDialog loading;

    @Override
    public void onCreate() {
        super.onCreate();

        // Created once and reused, so the same instance is added on start and removed on either
        // outcome.
        loading = new LoadingDialog();
        mGateway = new HTTPThirdUnBindGateway();
        // Passing this as the output port is what routes the use case's start, success and failure
        // callbacks back into this dialog.
        mUseCase = new ThirdUnBindUseCase(mGateway, this);
    }

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);
        // Uses the view field inherited from GuiPiece, read only after super.onCreateView has run.
        initView(view);
    }

    private void initView(View view) {
        // Both ids must exist in view_unbind_dialog; if one is missing, findViewById returns null
        // and the setOnClickListener call below throws a NullPointerException.
        bt_cancle = (Button) view.findViewById(R.id.bt_cancle);
        bt_commit = (Button) view.findViewById(R.id.bt_commit);

        bt_cancle.setOnClickListener(this);
        bt_commit.setOnClickListener(this);
    }

    @Override
    public boolean back() {
        // do nothing
        return true;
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
    public boolean isExclusive() {
        return false;
    }

    @Override
    public int layout() {
        return R.layout.view_unbind_dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_cancle:
                // A cancel removes the dialog without a Result, unlike the success and failure
                // paths below.
                AppContext.box.remove(this);
                break;
            case R.id.bt_commit:
                // The channel is fixed and the type is empty, so commit always sends the same
                // unbind request.
                String channel="alipay";
                String type="";
                mUseCase.startUnBindThird(channel,type);
                break;
            default:
        }
    }

    @Override
    public void toStartUnBindThird() {
        // The loading dialog stays up until unbindThirdSuccess or unbindThirdFailed removes it.
        AppContext.box.add(loading);

    }

    @Override
    public void unbindThirdSuccess() {
        AppContext.box.remove(loading);
        // The loading dialog is removed first, and Result.OK lets this outcome be told apart from
        // a cancel or a failure.
        AppContext.box.remove(this, Result.OK);
    }

    @Override
    public void unbindThirdFailed() {
        AppContext.box.remove(loading);
        AppContext.box.remove(this, Result.FAILED);
    }
}
