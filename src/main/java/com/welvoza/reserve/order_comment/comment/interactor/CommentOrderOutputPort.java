/*
 * Callbacks that CommentOrderUseCase runs on its response executor for each accepted request.
 */
package com.welvoza.reserve.order_comment.comment.interactor;

public interface CommentOrderOutputPort {
    void succeed();

    void startRequesting();

    void failed(String errorMessage);
}
