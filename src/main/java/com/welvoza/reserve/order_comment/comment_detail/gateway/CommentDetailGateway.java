/*
 * Contract for loading the comment detail of one order by its id.
 */
package com.welvoza.reserve.order_comment.comment_detail.gateway;

import com.welvoza.reserve.order_comment.comment_detail.interactor.CommentDetailResponse;

public interface CommentDetailGateway {
    CommentDetailResponse getDetail(String orderId);
}
