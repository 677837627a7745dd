/*
 * Holds the reply body, whose list field carries one page of comments.
 */
package com.welvoza.reserve.shop.dish_comment.gateway.dto;

import java.util.List;

public class DishCommentListDto {
    public List<DishCommentDto> list;
}
