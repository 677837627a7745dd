/*
 * Callback that ShopCommentAdapter calls with the tapped row's ShopComment.
 */
package com.welvoza.reserve.shop_comment.adapter;

import com.welvoza.reserve.shop_comment.entity.ShopComment;

public interface OnShopCommentClickListener {
    void onOrderClick(ShopComment order);
}
