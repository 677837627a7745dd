/*
 * Data payload of the count endpoint, which parseResponse fills from the reply.
 */
package com.welvoza.reserve.shop_comment_count.gateway;

public class ShopCommentCountDto {

    public int totalCount;
    public int goodCommentCount;
    public int negativeCommentCount;
}
