/*
 * Source of a shop's total, positive and negative comment counts, returned synchronously as one
 * response object.
 */
package com.welvoza.reserve.shop_comment_count.gateway;

import com.welvoza.reserve.shop_comment_count.interactor.GetShopCommentCountResponse;

public interface GetShopCommentCountGateway {
    GetShopCommentCountResponse getCommentCount(String shopId);
}
