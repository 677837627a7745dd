/*
 * Screen callbacks that CommentShopPresenter drives while a comment request runs.
 */
package com.welvoza.reserve.order_comment.comment_shop.ui;

public interface CommentShopView {
    void showLoading(String message);
    void hideLoading();
    void commentSucceed();
    void showErrorMessage(String message);
}
