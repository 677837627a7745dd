/*
 * Detail screen for one offline payment order, filled once in onCreateView from the order passed
 * to the constructor. An additionalOrder of "1" shows the created order's id in green. Any other
 * value shows the offline id, the error reason, the device serial and a re-pay button. Pressing
 * re-pay hands the order's logId to RePayOfflineOrderUseCase, which is built with network and UI
 * executors and a presenter wrapping this piece. The view methods below show loading, toggle the
 * button, show toast messages and close the piece on success.
 */
package com.welvoza.reserve.arrears_order.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.arrears_order.entity.OfflinePaymentOrder;
import com.welvoza.reserve.arrears_order.re_pay_offline_order.gateway.HttpRePayOfflineOrderGateway;
import com.welvoza.reserve.arrears_order.re_pay_offline_order.interactor.RePayOfflineOrderUseCase;
import com.welvoza.reserve.arrears_order.re_pay_offline_order.ui.RePayOfflineOrderPresenter;
import com.welvoza.reserve.arrears_order.re_pay_offline_order.ui.RePayOfflineOrderView;
import com.welvoza.reserve.utils.MoneyUtils;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OfflinePaymentOrderDetailPiece extends GuiPiece implements RePayOfflineOrderView {
    /**
     * Minute precision, formatted in the device's default time zone; both order timestamps are
     * read as milliseconds since the epoch.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private ImageView icon;
    private TextView shopName;
    private TextView time;
    private TextView amount;
    private TextView orderCodeHint;
    private TextView uploadTime;
    private TextView orderCode;
    private TextView status;
    private ConstraintLayout snLayout;
    private TextView sn;
    private ConstraintLayout reasonLayout;
    private TextView reason;
    private Button rePay;

    private RePayOfflineOrderUseCase rePayUseCase;

    private OfflinePaymentOrder order;
    /**
     * One instance per piece, so hideLoading removes exactly the dialog that showLoading added.
     */
    private LoadingDialog loadingDialog;

    public OfflinePaymentOrderDetailPiece(OfflinePaymentOrder order) {
        this.order = order;
        // Created in the constructor, so the dialog exists before any re-pay can reach
        // showLoading.
        loadingDialog = new LoadingDialog();
    }

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);

        ((TextView) view.findViewById(R.id.tv_navigation_title)).setText("订单详情");
        view.findViewById(R.id.tv_navigation_back).setOnClickListener(view -> remove());
        view.findViewById(R.id.tv_navigation_right).setVisibility(View.GONE);

        icon = view.findViewById(R.id.offline_order_detail_icon);
        shopName = view.findViewById(R.id.offline_order_detail_shop_name);
        time = findViewById(R.id.offline_order_detail_time);
        amount = view.findViewById(R.id.offline_order_detail_amount);
        orderCodeHint = view.findViewById(R.id.offline_order_detail_order_code_hint);
        orderCode = view.findViewById(R.id.offline_order_detail_order_code);
        status = view.findViewById(R.id.offline_order_detail_status);
        snLayout = view.findViewById(R.id.offline_order_detail_sn_layout);
        sn = view.findViewById(R.id.offline_order_detail_sn);
        reasonLayout = view.findViewById(R.id.offline_order_detail_reason_layout);
        reason = view.findViewById(R.id.offline_order_detail_reason);
        rePay = view.findViewById(R.id.offline_order_detail_re_pay);
        uploadTime = view.findViewById(R.id.offline_order_upload_time);

        shopName.setText(order.shopName);
        // Two timestamps go through the same format: offlineCreateTime fills the time field and
        // createTime fills the upload-time field.
        time.setText(dateFormat.format(new Date(order.offlineCreateTime)));
        uploadTime.setText(dateFormat.format(new Date(order.createTime)));
        amount.setText(MoneyUtils.fenToYuan(String.valueOf(order.orderAmount)));
        // The constant comes first in the comparison, so a null additionalOrder falls into the
        // failure branch instead of throwing.
        if ("1".equals(order.additionalOrder)) {
            status.setTextColor(getContext().getResources().getColor(R.color.color_green));
            status.setText("订单创建成功");
            orderCode.setText(order.orderId);
        } else {
            // The failure branch shows offlineId instead of orderId and relabels the hint to
            // match. Only this branch makes the reason, serial and re-pay views visible.
            orderCode.setText(order.offlineId);
            orderCodeHint.setText("离线订单编号");
            status.setTextColor(getContext().getResources().getColor(R.color.item_order_red_button_color));
            status.setText("订单创建失败");
            reasonLayout.setVisibility(View.VISIBLE);
            reason.setText(order.errorInfo);
            snLayout.setVisibility(View.VISIBLE);
            rePay.setVisibility(View.VISIBLE);
            sn.setText(order.deviceSn);
        }

        // The presenter wraps this piece, so results from the use case arrive at the
        // RePayOfflineOrderView methods below.
        rePayUseCase = new RePayOfflineOrderUseCase(
                new HttpRePayOfflineOrderGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new RePayOfflineOrderPresenter(this)
        );

        rePay.setOnClickListener(view -> {
            // Re-pay is keyed by logId, not by orderId or offlineId.
            rePayUseCase.rePay(order.logId);
        });
    }

    @Override
    public int layout() {
        return R.layout.piece_offline_payment_order_detail;
    }

    @Override
    public void showLoading(String tip) {
        // The tip text is ignored; only the loading dialog is added.
        AppContext.box.add(loadingDialog);
    }

    @Override
    public void hideLoading() {
        AppContext.box.remove(loadingDialog);
    }

    @Override
    public void rePayOfflineFailed(String errorMessage) {
        Utils.showToast(errorMessage);
    }

    @Override
    public void rePayOfflineWait(String message) {
        Utils.showToast(message);
    }

    @Override
    public void rePayOfflineSucceed() {
        Utils.showToast("补扣成功");
        // Closes with Result.OK, unlike the back arrow's plain remove(), so the opener receives a
        // success result.
        remove(Result.OK);
    }

    @Override
    public void disableActionButton() {
        rePay.setEnabled(false);
    }

    @Override
    public void enableActionButton() {
        rePay.setEnabled(true);
    }

    @Override
    public boolean back() {
        return true;
    }
}
