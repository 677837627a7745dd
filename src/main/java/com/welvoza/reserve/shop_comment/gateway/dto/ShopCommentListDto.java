/*
 * Reply payload for the shop comment request. Its list may be null, which the converter treats as
 * empty.
 */
package com.welvoza.reserve.shop_comment.gateway.dto;

import java.util.List;

public class ShopCommentListDto {
    public List<ShopCommentDto> list;
}
