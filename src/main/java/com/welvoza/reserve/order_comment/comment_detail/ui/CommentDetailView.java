/*
 * Screen operations driven by the detail presenter, invoked on whatever executor the use case
 * posts responses to.
 */
package com.welvoza.reserve.order_comment.comment_detail.ui;

import com.welvoza.reserve.order_comment.comment_detail.gateway.dto.CommentDto;

public interface CommentDetailView {
    void showLoading(String msg);

    void hideLoading();

    void getDetailSucceed(CommentDto commentDto);

    void showErrorMessage(String msg);
}
