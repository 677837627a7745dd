package com.welvoza.reserve.shop_comment.tab_adapter;

import com.welvoza.reserve.shop_comment.ShopCommentType;

/**
 * A tab: its label, the background drawable of the tab and the type it selects.
 */
public class CommentTypeModel {

    private String name;
    private int iconDrawable;
    private ShopCommentType orderType;

    public CommentTypeModel(String name, int iconDrawable, ShopCommentType orderType) {
        this.name = name;
        this.iconDrawable = iconDrawable;
        this.orderType = orderType;
    }

    public String getName() {
        return name;
    }

    public int getIconDrawable() {
        return iconDrawable;
    }

    public ShopCommentType getOrderType() {
        return orderType;
    }
}
