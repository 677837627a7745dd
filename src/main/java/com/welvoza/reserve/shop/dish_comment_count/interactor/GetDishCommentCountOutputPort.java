/*
 * Callbacks the use case uses to report a request's start, counts or failure.
 */
package com.welvoza.reserve.shop.dish_comment_count.interactor;

public interface GetDishCommentCountOutputPort {
    void startRequesting();

    void succeed(int allCount, int goodCount, int badCount);

    void failed(String errorMessage);
}
