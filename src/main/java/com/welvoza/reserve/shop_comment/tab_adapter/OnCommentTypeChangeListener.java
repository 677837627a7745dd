/*
 * Called by CommentTypeAdapter on each registered listener when a click changes the selected
 * comment type.
 */
package com.welvoza.reserve.shop_comment.tab_adapter;

import com.welvoza.reserve.shop_comment.ShopCommentType;

public interface OnCommentTypeChangeListener {
    void onTypeChange(ShopCommentType type);
}
