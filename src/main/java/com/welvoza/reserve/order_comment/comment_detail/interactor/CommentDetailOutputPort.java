/*
 * Callbacks posted on the response executor: startRequesting first, then one of getDetailSucceed
 * or failed.
 */
package com.welvoza.reserve.order_comment.comment_detail.interactor;

import com.welvoza.reserve.order_comment.comment_detail.gateway.dto.CommentDto;

public interface CommentDetailOutputPort {
    void startRequesting();
    void getDetailSucceed(CommentDto commentDto);
    void failed(String errorMessage);
}
