/*
 * Turns comment-submission progress from the interactor into view calls: starting shows a loading
 * message, and both success and failure hide the loading first, then report either success or the
 * error text.
 */
package com.welvoza.reserve.order_comment.comment.ui;

import com.welvoza.reserve.order_comment.comment.interactor.CommentOrderOutputPort;

public class CommentOrderPresenter implements CommentOrderOutputPort {
    private CommentOrderView view;

    public CommentOrderPresenter(CommentOrderView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在评论");
    }

    @Override
    public void succeed() {
        view.hideLoading();
        view.commentSucceed();
    }

    @Override
    public void failed(String message) {
        view.hideLoading();
        view.showErrorMessage(message);
    }
}
