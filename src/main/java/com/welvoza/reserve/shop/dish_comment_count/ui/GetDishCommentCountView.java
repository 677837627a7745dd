/*
 * Display operations the presenter drives: loading indicator, action button state, the three
 * comment counts and error text.
 */
package com.welvoza.reserve.shop.dish_comment_count.ui;

public interface GetDishCommentCountView {
    void showLoading(String message);

    void hideLoading();

    void enableActionButton();

    void disableActionButton();

    void getProviderSucceed(int allCount, int goodCount, int badCount);

    void showErrorMessage(String message);
}
