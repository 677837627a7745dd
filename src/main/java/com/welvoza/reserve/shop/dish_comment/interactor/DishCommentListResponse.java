package com.welvoza.reserve.shop.dish_comment.interactor;

import com.welvoza.reserve.shop.dish_comment.gateway.dto.DishCommentDto;

import java.util.List;

/**
 * Result of one list request. commentList is set only when success is true.
 */
public class DishCommentListResponse {
    public boolean success;
    public String errorMessage;
    public List<DishCommentDto> commentList;
}
