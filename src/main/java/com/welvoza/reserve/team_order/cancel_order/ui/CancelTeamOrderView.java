/*
 * Screen operations for the loading state, success and error of an order cancellation.
 */
package com.welvoza.reserve.team_order.cancel_order.ui;

public interface CancelTeamOrderView {
    void showCancelLoading(String loadingMessage);
    void hideCancelLoading();
    void cancelSucceed(String successMessage);
    void showErrorMessage(String errorMessage);
}
