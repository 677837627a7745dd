/*
 * Callbacks of the comment use case: startRequesting, then succeed or failed.
 */
package com.welvoza.reserve.order_comment.comment_shop.interactor;

public interface CommentShopOutputPort {
    void startRequesting();
    void failed(String errorMessage);
    void succeed();
}
