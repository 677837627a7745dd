/*
 * Passes the comment request's progress to a CommentShopView. startRequesting shows a loading
 * indicator, and succeed or failed hide it before they report the outcome. The view must be given
 * at construction.
 */
package com.welvoza.reserve.order_comment.comment_shop.ui;

import com.welvoza.reserve.order_comment.comment_shop.interactor.CommentShopOutputPort;

public class CommentShopPresenter implements CommentShopOutputPort {
    private CommentShopView view;

    public CommentShopPresenter(CommentShopView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        // The loading text is a fixed string. Every other method here hides the indicator again.
        view.showLoading("正在评论");
    }

    @Override
    public void succeed() {
        // Hiding comes first so the indicator is gone before the view reacts to the result.
        view.hideLoading();
        view.commentSucceed();
    }

    @Override
    public void failed(String message) {
        view.hideLoading();
        view.showErrorMessage(message);
    }
}
