/*
 * Screen-side contract that the detail presenter drives: loading on and off, an error message, and
 * the built rows with a cancel-visibility flag.
 */
package com.welvoza.reserve.rooms_host_order_detail.ui;

import com.welvoza.reserve.rooms_host_order_detail.adapter.EntertainOrderDetailModel;

import java.util.List;

public interface GetEntertainOrderDetailView {
    void showLoading(String message);
    void hideLoading();
    void showErrorMessage(String message);
    void getDetailSucceed(List<EntertainOrderDetailModel> models, boolean showCancel);
}
