/*
 * View callbacks driven by the list presenter; showCommentList replaces the displayed comments,
 * appendCommentList adds a further page.
 */
package com.welvoza.reserve.shop_comment.ui;

import com.welvoza.reserve.shop_comment.entity.ShopComment;

import java.util.List;

public interface ShopCommentListView {
    void showLoading(String text);
    void hideLoading();
    void showErrorMessage(String errorMessage);
    void showCommentList(List<ShopComment> comments);
    void appendCommentList(List<ShopComment> comments);
}
