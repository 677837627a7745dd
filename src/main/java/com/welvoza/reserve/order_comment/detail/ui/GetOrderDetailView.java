/*
 * Screen operations the detail presenter drives: loading indicator, loaded order and error text.
 */
package com.welvoza.reserve.order_comment.detail.ui;

import com.welvoza.reserve.order_comment.detail.entity.CommentOrder;

public interface GetOrderDetailView {
    void showLoading(String message);
    void getDetailSucceed(CommentOrder order);
    void hideLoading();
    void showErrorMessage(String message);
}
