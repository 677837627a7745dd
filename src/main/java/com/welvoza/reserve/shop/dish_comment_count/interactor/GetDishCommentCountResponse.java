/*
 * The use case reads the counts when success is true, else errorMessage.
 */
package com.welvoza.reserve.shop.dish_comment_count.interactor;

public class GetDishCommentCountResponse {
    public boolean success;
    public int allCount;
    public int goodCount;
    public int badCount;
    public String errorMessage;
}
