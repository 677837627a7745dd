/*
 * Wire form of an order detail. HttpGetOrderDetailGateway passes OrderDto.class to
 * ZysApiUtil.parseResponse, so the parsed reply lands in these public fields.
 * OrderDtoToEntityConverter copies each field into the same-named CommentOrder field. Renaming or
 * adding a field here also means changing CommentOrder and the converter, or the value is silently
 * not copied.
 */
package com.welvoza.reserve.order_comment.detail.gateway.dto;

import java.util.List;

public class OrderDto {
    public int allStatus;
    public int boardAmount;
    public String buyerId;
    public String buyerName;
    public String buyerOrgId;
    public String buyerOrgName;
    public int buyerPayAmount;
    public int cashAmount;
    public int commentStatus;
    public long currentTime;
    public String dinnerCode;
    public long dinnerDate;
    public int dinnerTimeEnd;
    public int dinnerTimeStart;
    public String dinnerTypeName;
    public int discountAmount;
    public long expireTime;
    public long maxRefundTime;
    public long orderCreateTime;
    /**
     * This list may arrive null or empty. The converter turns both cases into an empty list on the
     * entity.
     */
    public List<OrderDishDto> orderDetailResList;
    public int orderDiscountAmount;
    public long orderFinishTime;
    public String orderId;
    public int orderSource;
    public int orderStatus;
    public int orderType;
    public int payStatus;
    public long payTime;
    public int payType;
    public String platformTradeNo;
    public int refundAmount;
    /**
     * refundEnable is the only boolean field, and it is copied unchanged.
     */
    public boolean refundEnable;
    public String refundId;
    public String refundStartHour;
    public int refundStatus;
    public long refundTime;
    public String reserveRemark;
    public int serviceAmount;
    public String shopDirectory;
    public String shopId;
    public String shopName;
    public String shopPicUrl;
    public String shopQrcodeDetailId;
    public String shopQrcodeDetailName;
    public int supplementAmount;
    public int supplierReceiveAmount;
    public long takeTime;
    public int totalAmount;
    public int totalPayAmount;
}
