/*
 * Maps the wire-format order classes onto the entity classes by straight field-by-field copying.
 * convert handles the order and hands its dish list to convertDishList, so one call yields a
 * complete CommentOrder. String and primitive values are assigned directly, with no validation,
 * defaults or unit changes.
 */
package com.welvoza.reserve.order_comment.detail.gateway;

import com.welvoza.reserve.order_comment.detail.entity.CommentOrder;
import com.welvoza.reserve.order_comment.detail.entity.CommentOrderDish;
import com.welvoza.reserve.order_comment.detail.gateway.dto.OrderDishDto;
import com.welvoza.reserve.order_comment.detail.gateway.dto.OrderDto;

import java.util.ArrayList;
import java.util.List;

public class OrderDtoToEntityConverter {
    /**
     * The dto must be non-null, because the first read would throw a NullPointerException.
     * HttpGetOrderDetailGateway only calls this method after checking that the reply data is
     * non-null. When a field is added to OrderDto and CommentOrder, a line must be added here too,
     * or the entity keeps that type's default value.
     */
    public CommentOrder convert(OrderDto dto) {
        CommentOrder target = new CommentOrder();
        target.allStatus = dto.allStatus;
        target.boardAmount = dto.boardAmount;
        target.buyerId = dto.buyerId;
        target.buyerName = dto.buyerName;
        target.buyerOrgId = dto.buyerOrgId;
        target.buyerOrgName = dto.buyerOrgName;
        target.buyerPayAmount = dto.buyerPayAmount;
        target.cashAmount = dto.cashAmount;
        target.commentStatus = dto.commentStatus;
        target.currentTime = dto.currentTime;
        target.dinnerCode = dto.dinnerCode;
        target.dinnerDate = dto.dinnerDate;
        target.dinnerTimeEnd = dto.dinnerTimeEnd;
        target.dinnerTimeStart = dto.dinnerTimeStart;
        target.dinnerTypeName = dto.dinnerTypeName;
        target.discountAmount = dto.discountAmount;
        target.expireTime = dto.expireTime;
        target.maxRefundTime = dto.maxRefundTime;
        target.orderCreateTime = dto.orderCreateTime;
        target.orderDiscountAmount = dto.orderDiscountAmount;
        target.orderFinishTime = dto.orderFinishTime;
        target.orderId = dto.orderId;
        target.orderSource = dto.orderSource;
        target.orderStatus = dto.orderStatus;
        target.orderType = dto.orderType;
        target.payStatus = dto.payStatus;
        target.payTime = dto.payTime;
        target.payType = dto.payType;
        target.platformTradeNo = dto.platformTradeNo;
        target.refundAmount = dto.refundAmount;
        target.refundEnable = dto.refundEnable;
        target.refundId = dto.refundId;
        target.refundStartHour = dto.refundStartHour;
        target.refundStatus = dto.refundStatus;
        target.refundTime = dto.refundTime;
        target.reserveRemark = dto.reserveRemark;
        target.serviceAmount = dto.serviceAmount;
        target.shopDirectory = dto.shopDirectory;
        target.shopId = dto.shopId;
        target.shopName = dto.shopName;
        target.shopPicUrl = dto.shopPicUrl;
        target.shopQrcodeDetailId = dto.shopQrcodeDetailId;
        target.shopQrcodeDetailName = dto.shopQrcodeDetailName;
        target.supplementAmount = dto.supplementAmount;
        target.supplierReceiveAmount = dto.supplierReceiveAmount;
        target.takeTime = dto.takeTime;
        target.totalAmount = dto.totalAmount;
        target.totalPayAmount = dto.totalPayAmount;
        // The list is converted last. Each element is copied into a new CommentOrderDish, so no
        // OrderDishDto reaches the entity. Because convertDishList always returns a list, this
        // field is never null afterwards.
        target.orderDetailResList = convertDishList(dto.orderDetailResList);

        return target;
    }

    /**
     * Builds a new list, one CommentOrderDish for each source element, in the same order. For
     * example, a source of 3 dishes yields a list of 3, in which element 0 carries the first
     * dish's detailId and foodNum. The method is public and can be used alone.
     */
    public List<CommentOrderDish> convertDishList(List<OrderDishDto> source) {
        List<CommentOrderDish> target = new ArrayList<>();

        // A null source and an empty source both fall through to an empty list, so callers never
        // get null. A null element inside a non-empty source would throw at its first field read.
        if (source != null && source.size() != 0) {
            for (OrderDishDto item : source) {
                CommentOrderDish item2 = new CommentOrderDish();
                item2.detailId = item.detailId;
                item2.dinnerDate = item.dinnerDate;
                item2.dinnerTypeId = item.dinnerTypeId;
                item2.dinnerTypeName = item.dinnerTypeName;
                item2.foodClassId = item.foodClassId;
                item2.foodClassName = item.foodClassName;
                item2.foodId = item.foodId;
                item2.foodName = item.foodName;
                // The double quantity is copied without rounding, so fractional amounts such as
                // 0.5 survive.
                item2.foodNum = item.foodNum;
                item2.foodOriPrice = item.foodOriPrice;
                item2.foodPrice = item.foodPrice;
                item2.foodSetId = item.foodSetId;
                item2.foodSpec = item.foodSpec;
                item2.foodSpecId = item.foodSpecId;
                item2.foodType = item.foodType;
                item2.foodUnit = item.foodUnit;
                item2.orderId = item.orderId;
                item2.orderStatus = item.orderStatus;
                item2.parentDetailId = item.parentDetailId;
                item2.refundStatus = item.refundStatus;
                item2.retailEnable = item.retailEnable;
                item2.shopId = item.shopId;
                // subList is copied as the raw String. Any structure inside it is left for the
                // caller to read.
                item2.subList = item.subList;
                item2.supplierId = item.supplierId;
                item2.updateTime = item.updateTime;
                item2.updateUserId = item.updateUserId;
                item2.updateUserName = item.updateUserName;

                target.add(item2);
            }
        }

        // This is a new ArrayList each time, so changes to it do not touch the source list.
        return target;
    }
}
