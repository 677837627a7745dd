/*
 * Carries one sub-entry of an order comment from the detail reply; as a LineBreakModel its
 * getLabel returns relationName, while the inherited content field stays null.
 */
package com.welvoza.reserve.order_comment.comment_detail.gateway.dto;

import com.welvoza.reserve.order_comment.comment_detail.ui.LineBreakModel;

public class CommentDishDto extends LineBreakModel {
    public String commentContent;
    public String commentUserId;
    public String commentUserName;
    public int commentUserSex;
    public long createTime;
    public String orderCommentId;
    public String orderCommentSubId;
    public int shopId;
    public String shopName;
    public String relationId;
    public String relationName;
    public int praiseType;

    @Override
    public String getLabel() {
        return relationName;
    }
}
