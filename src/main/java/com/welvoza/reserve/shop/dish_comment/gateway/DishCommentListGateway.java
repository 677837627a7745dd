/*
 * Declares fetching one page of a shop food's comments, filtered by comment type and paged by
 * start and limit.
 */
package com.welvoza.reserve.shop.dish_comment.gateway;

import com.welvoza.reserve.shop.dish_comment.interactor.DishCommentListResponse;
import com.welvoza.reserve.shop_comment.ShopCommentType;

public interface DishCommentListGateway {
    DishCommentListResponse getShopCommentList(String shopId, String foodId, ShopCommentType type, int start, int limit);
}
