/*
 * Full refund record, as carried in OrderDetailDto.refundInfoList. It holds buyer, seller, shop
 * and dinner type, refund and pay types as Byte codes, total and refunded amounts, error code and
 * message, third-party and platform refund numbers, and the refund reason.
 */
package com.welvoza.reserve.order_pager.dto;

public class ZysRefundInfoDto {

    public String refundId;
    public String orderId;
    public Byte refundType;
    public String buyerId;
    public String buyerName;
    public String buyerOutId;
    public Integer sellerId;
    public String sellerName;
    public Byte orderSource;
    public Byte reserveType;
    public Byte refundStatus;
    /**
     * Creation and update times are strings here, while refundCompleteTime is a Long.
     */
    public String createTime;
    public String updateTime;
    public Integer supplierId;
    public Integer shopId;
    public String shopName;
    public Integer dinnerTypeId;
    public String dinnerTypeName;
    public Byte refundPayType;
    public Byte orderPayType;
    public String thirdUserAccount;
    public String buyerNumber;
    public String deviceSn;
    public Integer refundTotalAmount;
    public Integer refundAmount;
    public String refundErrCode;
    public String refundErrMsg;
    public String thirdTradeNo;
    public String thirdUserId;
    public Byte refundChannel;
    public Byte offLine;
    public Integer createUserId;
    public String createUserName;
    public Integer updateUserId;
    public String updateUserName;
    public String platformRefundNo;
    public String thirdRefundNo;
    /**
     * The reason is held both as a Byte type code and as free text.
     */
    public Byte refundReasionType;
    public String refundReasion;
    public Long refundCompleteTime;

}
