/*
 * Holds the total, bad and good comment counts parsed from the count reply.
 */
package com.welvoza.reserve.shop.dish_comment_count.gateway;

public class DishCommentCountDto {
    public int totalCount;
    public int negativeCommentCount;
    public int goodCommentCount;

}
