/*
 * Shows the details of one refund. onCreate builds the loading dialog and the use case, and
 * onCreateView needs that use case, so onCreate must run first. onCreateView binds the text views
 * and then requests the refund by id. The use case reports back through startRequest and then
 * either getRefundDetailSuccess or getRefundDetailFailed, each of which first removes the loading
 * dialog. On back, the order-details pager for the same order is pushed unless the page was opened
 * with the done-detail flag.
 */
package com.welvoza.reserve.order_pager.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.order_pager.entity.OrderDetailListResponse;
import com.welvoza.reserve.order_pager.entity.RefundInfoEntity;
import com.welvoza.reserve.order_pager.gateway.HttpRefundDetailGateway;
import com.welvoza.reserve.order_pager.gateway.RefundDetailOutputPort;
import com.welvoza.reserve.order_pager.gateway.RefundDetailUseCase;
import com.welvoza.reserve.utils.Utils;
import com.welvoza.reserve.view.base.BackBaseView;
import com.welvoza.reserve.view.loading.LoadingDialog;

import java.text.SimpleDateFormat;

/**
 * 退款详情
 */
public class RefundDetailPager extends BackBaseView implements RefundDetailOutputPort {

    //服务器返回列表
    private OrderDetailListResponse mResponse;

    private RefundDetailUseCase mUseCase;
    private LoadingDialog loading;

    private TextView mTv_top_time;
    private TextView mTv_amount;
    private TextView mTv_acount;
    private TextView mTv_type;
    private TextView mTv_reason;
    private TextView mTv_time;

    private String mRefundId;
    private boolean mIsDoneDetail;

    /**
     * The order response is used only in back(), for its orderId, so it may be null only when
     * isDoneDetail is true.
     */
    public RefundDetailPager(String refundId, OrderDetailListResponse orderDetailListResponse, boolean isDoneDetail) {

        mRefundId = refundId;
        mResponse = orderDetailListResponse;
        mIsDoneDetail = isDoneDetail;
    }

    private void initViews() {

        mTv_top_time = view.findViewById(R.id.tv_top_time);
        mTv_amount = view.findViewById(R.id.tv_refund_detail_amount);
        mTv_acount = view.findViewById(R.id.tv_refund_detail_acount);
        mTv_type = view.findViewById(R.id.tv_refund_detail_type);
        mTv_reason = view.findViewById(R.id.tv_refund_detail_reason);
        mTv_time = view.findViewById(R.id.tv_refund_detail_time);
    }

    @Override
    public int layout() {
        return R.layout.pager_refund_detail;
    }

    @Override
    public boolean back() {

        // When the page was not opened from a done detail, the order-details pager for this order
        // is added before the normal back handling runs.
        if (mIsDoneDetail == false) {
            AppContext.box.add(new OrderDetailsPager(mResponse.orderId, 50));
        }
        return super.back();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        loading = new LoadingDialog();
        mUseCase = new RefundDetailUseCase(new HttpRefundDetailGateway(), this);
    }

    @Override
    public void onCreateView(ViewGroup container, Context context) {
        super.onCreateView(container, context);
        setTitleName("退款详情");
        showBack(true);
        initViews();
        // The request is sent after initViews so the text views are already bound when loadData
        // runs in the success callback.
        mUseCase.toRefundDetail(mRefundId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the dialog here keeps it from staying on screen if the pager closes while the
        // request is still pending.
        AppContext.box.remove(loading);
    }

    //数据填充
    private void loadData(RefundInfoEntity refundInfo) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Long.valueOf turns createTime into a Long, which SimpleDateFormat reads as milliseconds
        // since the epoch. The same string fills both the top time and the detail time.
        String timeStr = sdf.format(Long.valueOf(refundInfo.createTime));
        mTv_top_time.setText(timeStr);
        mTv_time.setText(timeStr);

        // refundAmount is in cents and is divided by 100.0 to avoid integer division, so 1250
        // becomes 12.5 and is shown as "+12.50".
        double amount = refundInfo.refundAmount / 100.0;
        mTv_amount.setText(String.format("+%.2f", amount));
        mTv_acount.setText(acountType(refundInfo.orderPayType));

        // Only refundType 1 is shown as a partial refund; every other value is shown as a full
        // refund.
        mTv_type.setText(refundInfo.refundType == 1 ? "部分退款" : "全额退款");
        mTv_reason.setText(refundInfo.refundReasion);

    }

    @Override
    public void startRequest() {
        AppContext.box.add(loading);
    }

    @Override
    public void getRefundDetailSuccess(RefundInfoEntity refundInfo) {
        AppContext.box.remove(loading);

        loadData(refundInfo);
    }

    @Override
    public void getRefundDetailFailed(String errMsg) {
        AppContext.box.remove(loading);

        Utils.showToast(errMsg);
    }

    //微信账户 支付宝账户 银联账户 龙支付 翼支付
    private String acountType(int type) {

        // Maps the order's pay-type code to an account label; any code not listed falls through to
        // the unknown label.
        switch (type) {
            case 10:
                return "银联";
            case 14:
                return "龙支付";
            case 11:
                return "翼支付";
            case 1:
                return "支付宝账户";
            case 3:
                return "账户";
            case 2:
                return "微信账户";
            default:
                return "未知";

        }
    }

}
