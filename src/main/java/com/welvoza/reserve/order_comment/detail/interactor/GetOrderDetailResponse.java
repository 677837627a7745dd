/*
 * Gateway result; the use case reads order when success is true, otherwise errorMessage.
 */
package com.welvoza.reserve.order_comment.detail.interactor;

import com.welvoza.reserve.order_comment.detail.entity.CommentOrder;

public class GetOrderDetailResponse {
    public boolean success;
    public String errorMessage;
    public CommentOrder order;
}
