package com.welvoza.reserve.shop_comment.interactor;

import com.welvoza.reserve.shop_comment.entity.ShopComment;

import java.util.List;

/**
 * commentList is set only when success is true, and then it is never null.
 */
public class ShopCommentListResponse {
    public boolean success;
    public String errorMessage;
    public List<ShopComment> commentList;
}
