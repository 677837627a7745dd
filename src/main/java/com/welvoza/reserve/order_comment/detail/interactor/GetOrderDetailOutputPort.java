/*
 * Callbacks a detail lookup reports through: request start, the loaded order, or an error message.
 */
package com.welvoza.reserve.order_comment.detail.interactor;

import com.welvoza.reserve.order_comment.detail.entity.CommentOrder;

public interface GetOrderDetailOutputPort {
    void startRequesting();
    void succeed(CommentOrder order);
    void failed(String errorMessage);
}
