/*
 * Callbacks from the use case: a start notice, then succeed with the fetched page number, or
 * failed.
 */
package com.welvoza.reserve.shop.dish_comment.interactor;

import com.welvoza.reserve.shop.dish_comment.gateway.dto.DishCommentDto;

import java.util.List;

public interface DishCommentListOutputPort {
    void startRequesting();
    void succeed(List<DishCommentDto> commentList, int currentPage);
    void failed(String errorMessage);
}
