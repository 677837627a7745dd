/*
 * Copies server comment DTOs into ShopComment entities, so code past the gateway depends only on
 * the entity type. convertList loops over the list and calls convert for each element, keeping the
 * order. convert copies every field one to one, with no checks or unit changes.
 */
package com.welvoza.reserve.shop_comment.gateway;

import com.welvoza.reserve.shop_comment.entity.ShopComment;
import com.welvoza.reserve.shop_comment.gateway.dto.ShopCommentDto;

import java.util.ArrayList;
import java.util.List;

public class ShopCommentListDtoToEntityConverter {

    /**
     * Always returns a new list. For a null or empty input it returns an empty list, which is what
     * lets HttpShopCommentListGateway hand a non-null commentList to the use case. A null element
     * inside the list would fail in convert.
     */
    public List<ShopComment> convertList(List<ShopCommentDto> dto){
        List<ShopComment> list = new ArrayList<>();
        if (dto != null && dto.size() > 0) {
            for (ShopCommentDto e : dto) {
                list.add(convert(e));
            }
        }
        return list;
    }

    public ShopComment convert(ShopCommentDto dto){
        ShopComment entity = new ShopComment();
        entity.orderId = dto.orderId;
        entity.commentContent = dto.commentContent;
        entity.commentUserId = dto.commentUserId;
        entity.commentUserName = dto.commentUserName;
        entity.commentUserOrgId = dto.commentUserOrgId;
        entity.commentUserOrgName = dto.commentUserOrgName;
        entity.commentUserSex = dto.commentUserSex;
        entity.createTime = dto.createTime;
        entity.environmentScore = dto.environmentScore;
        entity.orderCommentId = dto.orderCommentId;
        // The dish list reference is assigned as is, so the entity and the DTO share the same list
        // object.
        entity.orderCommentSubQueryResList = dto.orderCommentSubQueryResList;
        entity.orderDetailDesc = dto.orderDetailDesc;
        entity.praiseCount = dto.praiseCount;
        entity.safetyScore = dto.safetyScore;
        entity.serviceScore = dto.serviceScore;
        entity.shopId = dto.shopId;
        entity.shopName = dto.shopName;
        entity.tasteScore = dto.tasteScore;
        entity.totalScore = dto.totalScore;
        entity.useEnable = dto.useEnable;
        entity.supplierRelyContent = dto.supplierRelyContent;
        return entity;
    }
}
