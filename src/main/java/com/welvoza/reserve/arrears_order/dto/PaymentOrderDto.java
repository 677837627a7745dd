/*
 * Holds one arrears record as parsed from the arrears list response, one per element of
 * PaymentOrderListDto.list. HttpNonPaymentOrderListGateway hands the whole list to the converter,
 * which produces the PaymentOrder entities that the adapter shows. The class only stores values:
 * it has no methods, and nothing here links related fields such as the several amounts or the
 * orderCreateTimeStart and orderCreateTimeEnd range.
 */
package com.welvoza.reserve.arrears_order.dto;

/**
 * Amounts are ints and times are longs, with the same names as in PaymentOrder. The adapter shows
 * PaymentOrder's totalAmount divided by 100 and formats its takeTime as epoch milliseconds.
 */
public class PaymentOrderDto {

    /**
     *  --欠单id
     */
    public String arreId;
    /**
     *  --欠费的订单id
     */
    public String orderId;
    /**
     * --补单成功的订单id
     */
    public String sucOrderId;
    /**
     *  --用户id
     */
    public String buyerId;

    /**
     * --买家姓名
     */
    public String buyerName;
    /**
     * --买家手机号
     */
    public String mobile;
    /**
     * --买家所属企业id
     */
    public String orgId;
    /**
     * --买家所属企业名称
     */
    public String orgName;
    /**
     * --买家所属code
     */
    public String orgCode;
    /**
     * --买家所属企业完整 code
     */
    public String orgFullCode;
    /**
     * --订单创建时间
     */
    public long orderCreateTime;
    /**
     * --欠费开始时间
     */
    public long orderCreateTimeStart;
    /**
     * --欠费结束时间
     */
    public long orderCreateTimeEnd;
    /**
     * --订单总额
     */
    public int totalAmount;
    /**
     * --企业优惠的金额
     */
    public int orderDiscountAmount;
    /**
     * --红包叠加优惠金额
     */
    public int discountAmount;
    /**
     *  --实际支付金额
     */
    public int totalPayAmount;
    /**
     * --钱包流水id
     */
    public String walletRecordId;
    /**
     *  --支付方式
     */
    public int medium;
    /**
     *  --第三方交易流水号
     */
    public String thirdTradeNo;
    /**
     *  --支付状态
     */
    public int payStatus;
    /**
     *  --退款金额
     */
    public int refundAmount;
    /**
     * --退款状态
     */
    public int refundStatus;
    /**
     * --支付时间
     */
    public long payTime;
    /**
     * --最迟支付时间
     */
    public long payTimeEnd;
    /**
     * --取餐时间
     */
    public long takeTime;
    /**
     * --订单欠费状态
     */
    public int arreStatus;
    /**
     * --支付开始时间
     */
    public long payTimeStart;
    /**
     * --创建时间
     */
    public long createTime;
    /**
     * --执行补单任务时间
     */
    public long exeTime;
    /**
     * --已执行补单任务次数
     */
    public int failTimes;
    /**
     * --补单失败原因
     */
    public String errMsg;
    /**
     * --供方id
     */
    public String supplierId;
    /**
     * --供方所得金额
     */
    public int supplierReceiveAmount;
    /**
     * --就餐店铺名称
     */
    public String shopName;
    /**
     * --初始订单
     */
    public String ceilOrderId;
    /**
     * --订单类型
     */
    public int orderType;
    /**
     * --图片路径地址
     */
    public String picUrl;
    /**
     * --用户code
     */
    public String userCode;
    /**
     * 最近更新时间
     */
    public long updateTime;
}
