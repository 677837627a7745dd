/*
 * Contract for submitting a shop comment with its overall and per-aspect scores, text and a hide
 * flag, returning whether it was accepted and why not.
 */
package com.welvoza.reserve.order_comment.comment_shop.gateway;

import com.welvoza.reserve.order_comment.comment_shop.interactor.CommentShopResponse;

public interface CommentShopGateway {
    CommentShopResponse comment(String shopId, String shopName, int totalScore, int tasteScore, int serviceScore,
                                int environmentScore, int safetyScore, String commentContent, boolean hideEnable);
}
