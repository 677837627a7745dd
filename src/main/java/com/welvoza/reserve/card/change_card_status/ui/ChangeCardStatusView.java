/*
 * Screen operations that ChangeCardStatusPresenter drives during one card status change.
 */
package com.welvoza.reserve.card.change_card_status.ui;

public interface ChangeCardStatusView {

    void showLoading(String msg);

    void hideLoading();

    void changeSucceed();

    void changeFailed(String errorMessage);
}
