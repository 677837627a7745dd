/*
 * Screen operations the presenter drives: replace or append the comment list, show or hide
 * loading, and show an error.
 */
package com.welvoza.reserve.shop.dish_comment.ui;

import com.welvoza.reserve.shop.dish_comment.gateway.dto.DishCommentDto;

import java.util.List;

public interface DishCommentListView {
    void showCommentList(List<DishCommentDto> commentList);
    void appendCommentList(List<DishCommentDto> commentList);
    void showLoading(String message);
    void hideLoading();
    void showErrorMessage(String errorMessage);
}
