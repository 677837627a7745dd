/*
 * Declares fetching the overall, good and bad comment counts for one food in a shop.
 */
package com.welvoza.reserve.shop.dish_comment_count.gateway;

import com.welvoza.reserve.shop.dish_comment_count.interactor.GetDishCommentCountResponse;

public interface GetDishCommentCountGateway {
    GetDishCommentCountResponse getCommentCount(String shopId, String foodId);
}
