/*
 * Screen operations the presenter drives: a loading indicator, the fetched counts and an error
 * message.
 */
package com.welvoza.reserve.order_pager.get_order_count.ui;

import com.welvoza.reserve.order_pager.get_order_count.interactor.GetOrderCountResponse;

public interface GetOrderCountView {
    void showLoading(String message);

    void hideLoading();

    void getOrderCountSucceed(GetOrderCountResponse response);

    void showErrorMessage(String errorMessage);
}
