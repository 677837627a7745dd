/*
 * Detail screen for one payment order, filled once in onCreateView from the order passed to the
 * constructor. It shows the shop, take time, dish, discount and paid amounts, the order id and the
 * third-party trade number. An arreStatus of 1 shows a failed deduction in red, with the error
 * message and a re-pay button. Any other value shows success in green. Re-pay sends arreId to
 * RePayOrderUseCase, which is built with network and UI executors and a presenter wrapping this
 * piece; the view callbacks below handle loading, button state, toast messages and closing.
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
import com.welvoza.reserve.arrears_order.entity.PaymentOrder;
import com.welvoza.reserve.arrears_order.re_pay_order.gateway.HttpRePayOrderGateway;
import com.welvoza.reserve.arrears_order.re_pay_order.interactor.RePayOrderUseCase;
import com.welvoza.reserve.arrears_order.re_pay_order.ui.RePayOrderPresenter;
import com.welvoza.reserve.arrears_order.re_pay_order.ui.RePayOrderView;
import com.welvoza.reserve.utils.MoneyUtils;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.loading.LoadingDialog;
import com.syvotro.android.block.Result;
import com.syvotro.android.block.gui.GuiPiece;
import com.melvenex.canteen.executor.ExecutorProvider;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PaymentOrderDetailPiece extends GuiPiece implements RePayOrderView {
    /**
     * Second precision, unlike the minute format of the offline detail. takeTime is read as epoch
     * milliseconds in the default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private ImageView icon;
    private TextView shopName;
    private TextView time;
    private TextView dishAmount;
    private TextView discountAmount;
    private TextView payAmount;
    private TextView orderCode;
    private TextView thirdTradeNo;
    private TextView status;
    private ConstraintLayout reasonLayout;
    private TextView reason;
    private Button rePay;

    private RePayOrderUseCase rePayUseCase;
    private PaymentOrder order;
    private LoadingDialog loading;

    public PaymentOrderDetailPiece(PaymentOrder order) {
        this.order = order;
        loading = new LoadingDialog();
    }

    @Override
    public void onCreateView(ViewGroup viewGroup, Context context) {
        super.onCreateView(viewGroup, context);

        ((TextView) view.findViewById(R.id.tv_navigation_title)).setText("订单详情");
        view.findViewById(R.id.tv_navigation_back).setOnClickListener(view -> remove());
        view.findViewById(R.id.tv_navigation_right).setVisibility(View.GONE);

        icon = view.findViewById(R.id.offline_order_detail_icon);
        shopName = view.findViewById(R.id.offline_order_detail_shop_name);
        time = view.findViewById(R.id.offline_order_detail_time);
        dishAmount = view.findViewById(R.id.offline_order_detail_dish_amount);
        discountAmount = view.findViewById(R.id.offline_order_detail_discount_amount);
        payAmount = view.findViewById(R.id.offline_order_detail_pay_amount);
        orderCode = view.findViewById(R.id.offline_order_detail_order_code);
        thirdTradeNo = view.findViewById(R.id.offline_order_detail_third_trade_no);
        status = view.findViewById(R.id.offline_order_detail_status);
        reasonLayout = view.findViewById(R.id.offline_order_detail_reason_layout);
        reason = view.findViewById(R.id.offline_order_detail_reason);
        rePay = view.findViewById(R.id.offline_order_detail_re_pay);

        shopName.setText(order.shopName);
        time.setText(dateFormat.format(new Date(order.takeTime)));
        // All three amounts are passed to MoneyUtils.fenToYuan as strings, so totalAmount,
        // discountAmount and totalPayAmount share one display format.
        dishAmount.setText(MoneyUtils.fenToYuan(String.valueOf(order.totalAmount)));
        discountAmount.setText(MoneyUtils.fenToYuan(String.valueOf(order.discountAmount)));
        payAmount.setText(MoneyUtils.fenToYuan(String.valueOf(order.totalPayAmount)));
        orderCode.setText(order.orderId);
        thirdTradeNo.setText(order.thirdTradeNo);
        // Only exactly 1 counts as failure; 0, 2 or any other value takes the success branch.
        if (order.arreStatus == 1) {
            status.setTextColor(getContext().getResources().getColor(R.color.item_order_red_button_color));
            status.setText("扣款失败");
            // Only the failure branch makes the reason and re-pay views visible.
            reasonLayout.setVisibility(View.VISIBLE);
            reason.setText(order.errMsg);
            rePay.setVisibility(View.VISIBLE);
        } else {
            status.setTextColor(getContext().getResources().getColor(R.color.color_green));
            status.setText("扣款成功");
        }

        // The presenter wraps this piece, so results from the use case arrive at the
        // RePayOrderView methods below.
        rePayUseCase = new RePayOrderUseCase(
                new HttpRePayOrderGateway(),
                ExecutorProvider.getInstance().networkExecutor(),
                ExecutorProvider.getInstance().uiExecutor(),
                new RePayOrderPresenter(this)
        );

        // Re-pay is keyed by arreId rather than orderId.
        rePay.setOnClickListener(view -> rePayUseCase.rePay(
                order.arreId
        ));
    }

    @Override
    public int layout() {
        return R.layout.piece_payment_order_detail;
    }

    @Override
    public void showLoading(String tip) {
        // Ignores the tip and adds the same dialog instance that hideLoading removes.
        AppContext.box.add(loading);
    }

    @Override
    public void hideLoading() {
        AppContext.box.remove(loading);
    }

    @Override
    public void rePayFailed(String errorMessage) {
        Utils.showToast(errorMessage);
    }

    @Override
    public void rePaySucceed() {
        Utils.showToast("补扣成功");
        // Returns Result.OK to the opener; the back arrow's plain remove() carries no such result.
        remove(Result.OK);
    }

    @Override
    public void rePayWait(String message) {
        Utils.showToast(message);
    }

    @Override
    public void disableActionButton() {
        // Disabling the only action button blocks further re-pay taps until enableActionButton
        // runs.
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
