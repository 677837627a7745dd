/*
 * Screen operations the batch reservation presenter drives for loading, errors and success.
 */
package com.welvoza.reserve.reserve.ui;

public interface BatchReserveView {
    void showLoading(String message);

    void hideLoading();

    void showErrorMessage(String message);

    void submitBatchOrderSucceed(String complete);
}
