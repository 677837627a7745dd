/*
 * Confirms cancelling a single order, or a batch order when isBatch is set, and reports the
 * outcome. initView wires an IOrderCancelUseCase over an HTTPOrderCancelGateway with this dialog
 * as its output port, so commit starts the request and the use case calls back here. The start
 * callback shows a loading dialog, success closes it, closes this dialog with Result.OK and
 * refreshes the wait-pay and success order lists, and failure closes only the loading dialog and
 * shows the error.
 */
package com.welvoza.reserve.order_pager.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.order_pager.gateway.HTTPOrderCancelGateway;
import com.welvoza.reserve.order_pager.intercator.IOrderCancelOutputPort;
import com.welvoza.reserve.order_pager.intercator.IOrderCancelUseCase;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;

public class OrderCancelDialog extends GuiPiece implements View.OnClickListener, IOrderCancelOutputPort {
    private String orderId;
    private IOrderCancelUseCase mCancelUseCase;
    private Button bt_exit_cancle;
    private Button bt_exit_commit;

    /**
     * isBatch is passed to the gateway when the view is created, so it must be set here.
     */
    public OrderCancelDialog(String orderId, boolean isBatch) {
        this.orderId = orderId;
        this.isBatch = isBatch;
    }

    private boolean isBatch;
    private LoadingDialog loading;

    @Override
    public void onCreateView(ViewGroup group, Context context) {
        super.onCreateView(group, context);
        initView(view);
    }

    private void initView(View view) {

        // One LoadingDialog instance is reused for every request, so the same object is added and
        // removed from AppContext.box.
        loading = new LoadingDialog();
        HTTPOrderCancelGateway gateway = new HTTPOrderCancelGateway(isBatch);
        mCancelUseCase = new IOrderCancelUseCase(gateway, this);

        bt_exit_cancle = (Button) view.findViewById(R.id.bt_exit_cancle);
        bt_exit_commit = (Button) view.findViewById(R.id.bt_exit_commit);
        bt_exit_cancle.setOnClickListener(this);
        bt_exit_commit.setOnClickListener(this);

    }

    @Override
    public int layout() {
        return R.layout.order_cancel_dialog;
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
        switch (v.getId()) {
            case R.id.bt_exit_cancle:
                // Closes through AppContext.box without a Result, unlike a successful cancel,
                // which closes with Result.OK.
                AppContext.box.remove(this);
                break;
            case R.id.bt_exit_commit:
                mCancelUseCase.startOrderCancel(orderId);
                break;
        }
    }

    @Override
    public void toStartOrderCancel() {
        AppContext.box.add(loading);
    }

    @Override
    public void orderCancelSuccess() {
        // The loading dialog is removed before this dialog, and the order lists are refreshed only
        // after the cancel succeeded.
        AppContext.box.remove(loading);
        remove(Result.OK);
        AppContext.orderListInputPort.notifyWaitPayList();
        AppContext.orderListInputPort.notifySuccessList();
        Utils.showToast("取消成功");
    }

    @Override
    public void orderCancelFailed(String errorMsg) {
        // On failure the confirm dialog stays open, so the user can retry or dismiss it.
        AppContext.box.remove(loading);
        Utils.showToast(errorMsg);
    }

    @Override
    public boolean back() {
        return true;
    }

    @Override
    public boolean isExclusive() {
        return false;
    }
}
