/*
 * Gateway result; the three counts hold data only when success is true, otherwise errorMessage
 * does.
 */
package com.welvoza.reserve.shop_comment_count.interactor;

public class GetShopCommentCountResponse {
    public boolean success;
    public String errorMessage;

    public int allCount;
    public int goodCount;
    public int badCount;
}
