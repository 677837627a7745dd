/*
 * Gateway result; HttpCommentDetailGateway sets commentDto only on success and errorMessage
 * otherwise.
 */
package com.welvoza.reserve.order_comment.comment_detail.interactor;

import com.welvoza.reserve.order_comment.comment_detail.gateway.dto.CommentDto;

public class CommentDetailResponse {
    public boolean success;
    public String errorMessage;

    public CommentDto commentDto;
}
