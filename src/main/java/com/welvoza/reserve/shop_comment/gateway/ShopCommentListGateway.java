/*
 * Hides how a page of shop comments is fetched, so ShopCommentListUseCase can call
 * HttpShopCommentListGateway or any other source through this one method.
 */
package com.welvoza.reserve.shop_comment.gateway;

import com.welvoza.reserve.shop_comment.ShopCommentType;
import com.welvoza.reserve.shop_comment.interactor.ShopCommentListResponse;

public interface ShopCommentListGateway {

    ShopCommentListResponse getShopCommentList(String shopId, ShopCommentType type, int start, int limit);
}
