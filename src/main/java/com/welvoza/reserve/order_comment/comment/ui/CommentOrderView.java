/*
 * Screen callbacks that the comment presenter drives: loading shown or hidden, success, and error
 * text.
 */
package com.welvoza.reserve.order_comment.comment.ui;

public interface CommentOrderView {
    void showLoading(String message);

    void hideLoading();

    void commentSucceed();

    void showErrorMessage(String message);
}
