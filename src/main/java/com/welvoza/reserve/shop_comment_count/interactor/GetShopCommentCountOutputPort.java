/*
 * Receives count request events; succeed passes the all, positive and negative totals in that
 * order.
 */
package com.welvoza.reserve.shop_comment_count.interactor;

public interface GetShopCommentCountOutputPort {
    void startRequesting();

    void succeed(int allCount, int goodCount, int badCount);

    void failed(String errorMessage);
}
