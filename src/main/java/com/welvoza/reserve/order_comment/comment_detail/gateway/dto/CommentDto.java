/*
 * Mirrors the comment detail payload that HttpCommentDetailGateway parses: the order comment with
 * its author, organisation, shop, overall and per-aspect scores and praise count.
 */
package com.welvoza.reserve.order_comment.comment_detail.gateway.dto;

import java.util.List;

public class CommentDto {
    public String commentContent;
    public String commentUserId;
    public String commentUserName;
    public int commentUserOrgId;
    public String commentUserOrgName;
    public int commentUserSex;
    public long createTime;
    public int environmentScore;
    public String orderCommentId;
    public String orderDetailDesc;
    public String orderId;
    public int safetyScore;
    public int serviceScore;
    public int shopId;
    public String shopName;
    public int tasteScore;
    public int totalScore;
    public int praiseCount;
    /**
     * Sub-entries of the comment; each one labels itself with its relationName.
     */
    public List<CommentDishDto> orderCommentSubQueryResList;
}
