package com.welvoza.reserve.shop_comment.gateway.dto;

import com.welvoza.reserve.order_comment.comment_detail.gateway.dto.CommentDishDto;

import java.util.List;

/**
 * One comment as read from the list reply. Every field has a same-named twin in ShopComment that
 * the converter copies, so changes belong in both.
 */
public class ShopCommentDto {
    public String commentContent;// 评论内容
    public String commentUserId;// 评论人用户ID
    public String commentUserName;// 评论人名称
    public String commentUserOrgId;// 评论人所属单位
    public String commentUserOrgName;//评论人所属单位名称
    public int commentUserSex;// 评论人性别
    public long createTime;//评论时间
    public int environmentScore; // 环境评分 如：500，表示5星
    public String orderCommentId;// 评论ID
    public List<CommentDishDto> orderCommentSubQueryResList;// 评论菜品集合
    public String orderDetailDesc;// 用户点餐时间
    public String orderId;// 订单ID
    public int praiseCount;// 赞次数
    public int safetyScore;// 安全评分 如：500，表示5星
    public int serviceScore;// 服务评分 如：500，表示5星
    public String shopId;// 小店ID
    public String shopName;// 小店名称
    public int tasteScore;// 口味评分 如：500，表示5星
    public int totalScore;// 总评分 如：500，表示5星
    public boolean useEnable;// 是否可用 true:启用
    public String supplierRelyContent;//服务商回复内容
}
