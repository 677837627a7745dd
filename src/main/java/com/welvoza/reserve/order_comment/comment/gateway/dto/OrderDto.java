/*
 * Mutable data holder for one order, with public fields and no methods; its detail lines nest as
 * OrderDishDto entries in orderDetailResList.
 */
package com.welvoza.reserve.order_comment.comment.gateway.dto;

import java.util.List;

public class OrderDto {
    /**
     * currentTime and refundStartHour sit apart from the order fields; like the rest, unset they
     * stay 0 or null.
     */
    public long currentTime;
    public String refundStartHour;

    public String orderId;
    public String shopDirectory;
    public String shopName;
    /**
     * shopId is an int here but a String in OrderDishDto.
     */
    public int shopId;
    public String shopPicUrl;
    public int orderStatus;
    public int orderType;
    public int orderSource;
    public int totalAmount;
    public long payTime;
    public int payType;
    public int discountAmount;
    public int cashAmount;
    public int payStatus;
    public int refundStatus;
    public int refundAmount;
    public int boardAmount;
    public int serviceAmount;
    public long dinnerDate;
    public int dinnerTimeStart;
    public int dinnerTimeEnd;
    public long orderCreateTime;
    public long orderFinishTime;
    public String buyerId;
    public String buyerName;
    public String buyerOrgId;
    public String buyerOrgName;
    public String platformTradeNo;
    public int commentStatus;
    public int allStatus;
    public int totalPayAmount;
    public int buyerPayAmount;
    public int supplierReceiveAmount;
    public int supplementAmount;
    public int orderDiscountAmount;
    public String shopQrcodeDetailId;
    public String dinnerCode;
    public String shopQrcodeDetailName;
    public String dinnerTypeName;
    public long takeTime;
    public long refundTime;
    public String refundId;
    /**
     * refundEnable is the only boolean field; unset it reads false.
     */
    public boolean refundEnable;
    public String reserveRemark;
    public long expireTime;
    public String orderInfoTakeoutRes;
    /**
     * Nothing here creates the list, so it is null until assigned and callers must check before
     * iterating.
     */
    public List<OrderDishDto> orderDetailResList;

    public long maxRefundTime;
}
