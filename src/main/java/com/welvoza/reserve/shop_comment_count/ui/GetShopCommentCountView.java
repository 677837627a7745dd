/*
 * Callbacks the presenter drives: loading indicator, error text, action button state and delivery
 * of the three comment counts.
 */
package com.welvoza.reserve.shop_comment_count.ui;

public interface GetShopCommentCountView {
    void showLoading(String message);

    void hideLoading();

    void showErrorMessage(String message);

    void disableActionButton();

    void enableActionButton();

    void getProviderSucceed(int allCount,int goodCount,int badCount);
}
