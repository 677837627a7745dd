/*
 * Turns use-case callbacks into view calls. A start shows loading, and a failure hides it and
 * shows the message. A success hides it and hands the view label/value rows plus a cancel flag
 * that is true only for status 1. Rows come in a fixed order: visitor rows appear only for type
 * "2", and money rows only for status 2 or 3.
 */
package com.welvoza.reserve.rooms_host_order_detail.ui;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.R;
import com.welvoza.reserve.rooms_host_order_detail.adapter.EntertainOrderDetailModel;
import com.welvoza.reserve.rooms_host_order_detail.entity.EntertainOrder;
import com.welvoza.reserve.rooms_host_order_detail.interactor.GetEntertainOrderDetailOutputPort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class GetEntertainOrderDetailPresenter implements GetEntertainOrderDetailOutputPort {
    private GetEntertainOrderDetailView view;
    /**
     * Formats the date only, in the default time zone. SimpleDateFormat is not thread-safe, so
     * calls go through the UI executor's single thread.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    public GetEntertainOrderDetailPresenter(GetEntertainOrderDetailView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在查询详情");
    }

    @Override
    public void succeed(EntertainOrder entertainOrder) {
        view.hideLoading();
        // The cancel flag is true for status 1, and at that status no money rows are built.
        view.getDetailSucceed(suppliesToViewModel(entertainOrder), entertainOrder.entertainOrderStatus == 1);
    }

    @Override
    public void failed(String msg) {
        view.hideLoading();
        view.showErrorMessage(msg);
    }

    public List<EntertainOrderDetailModel> suppliesToViewModel(EntertainOrder order) {
        List<EntertainOrderDetailModel> modelList = new ArrayList<>();

        modelList.add(new EntertainOrderDetailModel("食堂名称", order.shopName));
        // dinnerDate is passed as a Long, which DateFormat.format reads as epoch milliseconds.
        modelList.add(new EntertainOrderDetailModel("就餐日期", dateFormat.format(order.dinnerDate)));
        modelList.add(new EntertainOrderDetailModel("餐别", order.dinnerName));
        // Icon row whose click adds a QR piece for entertainOrderId to AppContext.box.
        modelList.add(new EntertainOrderDetailModel("订餐二维码", R.mipmap.ic_qr_mini, v -> AppContext.box.add(new EntertainOrderQrCodePiece(order.entertainOrderId))));
        modelList.add(new EntertainOrderDetailModel("包间", order.shopRoomName));
        modelList.add(new EntertainOrderDetailModel("包间要求", order.shopRoomRequire, true));
        modelList.add(new EntertainOrderDetailModel("就餐人数", String.valueOf(order.peopleNum)));
        // A null entertainOrderType throws NullPointerException here, and nothing in this method
        // catches it.
        switch (order.entertainOrderType) {
            case "1":
                break;
            case "2":
                // Type "2" adds the visitor, reason and accompanying-person rows, while "1" and
                // any other value add none.
                modelList.add(new EntertainOrderDetailModel("来访人员", order.visitPerson, true));
                modelList.add(new EntertainOrderDetailModel("事由", order.visitReason, true));
                modelList.add(new EntertainOrderDetailModel("陪餐人员", order.companyPerson, true));
                break;
            default:
                break;
        }
        modelList.add(new EntertainOrderDetailModel("预先备餐要求", order.entertainOrderDishList));
        modelList.add(new EntertainOrderDetailModel("菜肴要求", order.foodRequire, true));
        if (order.entertainOrderStatus == 2 || order.entertainOrderStatus == 3) {
            // Amounts are stored in hundredths. 12345 becomes 123.45 through double division and
            // %s, while 12300 prints as 123.0.
            modelList.add(new EntertainOrderDetailModel("订单金额", String.format("￥%s", (double) order.totalAmount / 100), false, true));
            modelList.add(new EntertainOrderDetailModel("实付金额", String.format("￥%s", (double) order.totalPayAmount / 100), false, true));
            // The sign amount row appears only when the status is 3 and the type is "2".
            if (order.entertainOrderStatus == 3 && "2".equals(order.entertainOrderType)) {
                modelList.add(new EntertainOrderDetailModel("挂账金额", String.format("￥%s", (double) order.signAmount / 100), false, true));
            }
            modelList.add(new EntertainOrderDetailModel("支付渠道", getPayType(order.payType), false, true));
        }
        return modelList;
    }

    /**
     * Maps payment channel codes to labels. Codes not listed, such as 5 or 13, give "--".
     */
    private String getPayType(int payType) {
        switch (payType) {
            case 1:
                return "支付宝";
            case 2:
                return "微信";
            case 3:
                return "账户支付";
            case 4:
                return "现金";
            case 10:
                return "银联";
            case 11:
                return "翼支付";
            case 12:
                return "中国工商银行";
            case 14:
                return "龙支付";
            default:
                return "--";
        }
    }
}
