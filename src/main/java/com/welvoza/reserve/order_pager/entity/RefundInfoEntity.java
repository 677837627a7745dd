/*
 * Presents one refund record for an order: amounts, status, destination, original pay type and key
 * times. It is built only from a RefundInfoDto.
 */
package com.welvoza.reserve.order_pager.entity;

import com.welvoza.reserve.order_pager.dto.RefundInfoDto;

public class RefundInfoEntity {
    public long createTime;
    public int refundTotalAmount;
    public int refundAmount;
    public long refundCompleteTime;
    public String refundId;
    public String refundReasion;
    /**
     * 退款状态: 10 = 已申请退款；20 = 退款中；30 = 退款成功；40 = 退款失败；50 = 退款关闭
     */
    public int refundStatus;
    /**
     * 退款去向: 0: 翼校易 1: 支付宝 2: 微信 3: 翼支付(天翼,IOS),
     * 4: 建行 5:银行卡, 6: 预付卡IC卡, 7：平台备用金，8：供餐商退款，9：微信小程序
     */
    public int refundType;
    /**
     * 支付方式 orderPayType(payType) 支付方式（0：现金；1：微信；2：银联卡；3：支付宝；4：建行支付；5：功德币支付；6：建行刷卡(10,15：IC)，7：天翼 , 8：二级钱包支付,)
     */
    public int orderPayType;
    /**
     * Stands apart from createTime and refundCompleteTime; the constructor copies all three
     * unchanged from the dto.
     */
    public long refundTime;


    /**
     * Copies ten dto fields one for one with no conversion or checks; a null argument throws
     * NullPointerException on the first read.
     */
    public RefundInfoEntity(RefundInfoDto refundInfo){
        this.refundId = refundInfo.refundId;
        this.refundCompleteTime = refundInfo.refundCompleteTime;
        this.refundReasion = refundInfo.refundReasion;
        this.refundStatus = refundInfo.refundStatus;
        this.refundTotalAmount = refundInfo.refundTotalAmount;
        this.refundAmount = refundInfo.refundAmount;
        this.refundType = refundInfo.refundType;
        this.orderPayType = refundInfo.orderPayType;
        this.createTime = refundInfo.createTime;
        this.refundTime = refundInfo.refundTime;
    }
}
