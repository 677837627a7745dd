/*
 * Maps the use case's callbacks onto the view: loading is shown when a request starts and hidden
 * before either the result or the error is handed over.
 */
package com.welvoza.reserve.order_comment.comment_detail.ui;

import com.welvoza.reserve.order_comment.comment_detail.gateway.dto.CommentDto;
import com.welvoza.reserve.order_comment.comment_detail.interactor.CommentDetailOutputPort;

public class CommentDetailPresenter implements CommentDetailOutputPort {
    private CommentDetailView view;

    public CommentDetailPresenter(CommentDetailView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在加载");
    }

    @Override
    public void getDetailSucceed(CommentDto commentDto) {
        // Hidden first so the loading indicator does not stay over the rendered detail.
        view.hideLoading();
        view.getDetailSucceed(commentDto);
    }

    @Override
    public void failed(String errorMessage) {
        view.hideLoading();
        view.showErrorMessage(errorMessage);
    }
}
