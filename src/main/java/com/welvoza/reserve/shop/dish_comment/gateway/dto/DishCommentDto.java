/*
 * Holds one comment record parsed from the list reply: its text, shop and order ids, commenter
 * details, praise data, flags and the supplier reply.
 */
package com.welvoza.reserve.shop.dish_comment.gateway.dto;

public class DishCommentDto {
    public String commentContent;
    public String orderCommentId;
    public String shopName;
    public String orderId;
    public String shopId;
    public String supplierRelyContent;
    public String praiseType;
    public String commentUserId;
    public String commentUserName;
    public int commentUserSex;
    public int praiseCount;
    public boolean useEnable;
    public boolean hideEnable;
    public long createTime;
    public long supplierRelyTime;

}
