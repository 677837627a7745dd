/*
 * Describes one order in full for display, combining amounts, status, meal timing, payment and
 * refund data, up to five named subsidies, and optional takeout and pickup-cabinet details. The
 * nested takeoutEntity, canbinetOrderEntity and zysOrderDetailList have no initializer and stay
 * null until assigned. Most numeric fields are primitives that default to 0 or false when absent,
 * so a zero cannot be told apart from an unset value.
 */
package com.welvoza.reserve.order_pager.entity;

import java.math.BigDecimal;
import java.util.List;

public class OrderDetailListResponse {
    /**
     * 服务费
     */
    public int serviceAmount;
    public String orderId;
    /**
     * 码餐取餐方式：0 用户自取；1 门店发放
     */
    public int orderType;
    public int shopId;
    /**
     * 码餐编号
     */
    public String dinnerCode;
    /**
     * Boxed Long, unlike the other time fields, so it can be null.
     */
    public Long dinnerDate;
    public int totalAmount;
    public int discountAmount;
    public int totalPayAmount;
    public int orderDiscountAmount;
    public String orderDetailDesc;
    public long orderCreateTime;
    public int orderStatus;
    public String serialNumber;
    /**
     * Separate from orderStatus and payStatus; this class does not relate the three.
     */
    public int allStatus;
    public int dinnerTimeStart;
    public int dinnerTimeEnd;
    public int previousPreparationNum;
    /**
     * 取餐码
     */
    public String callNumber;
    public int payType;
    public long payTime;
    public String shopPicUrl;
    public int cashAmount;
    public int supplementAmount;
    /**
     * The success flag and errorMsg are kept on the order itself rather than in a separate
     * wrapper.
     */
    public boolean success;
    public String errorMsg;
    public long currentTime;
    public long expireTime;
    public int payStatus;
    public String refundId;

    /**
     * Five fixed subsidy slots pair an amount with a name; OrderPayEntity gathers the same five
     * pairs into a list.
     */
    public int supplementFiveAmount;
    public String supplementFiveName;
    public int supplementFourAmount;
    public String supplementFourName;
    public int supplementThreeAmount;
    public String supplementThreeName;
    public int supplementTwoAmount;
    public String supplementTwoName;
    public int supplementOneAmount;
    public String supplementOneName;

    public int buyerPayAmount;
    public String thirdTradeNo;
    /**
     * 餐次类型
     */
    public String dinnerTypeName;
    public String reserveRemark;
    public int commentStatus;
    public String shopName;
    public int supplierReceiveAmount;
    /**
     * 最晚退款时间 毫秒为单位
     */
    public long refundTime;
    /**
     * Held as a double, so fractional hours are allowed.
     */
    public double refundStartHour;
    public boolean refundEnable;
    public boolean planArriveTimeEnable;

    public BigDecimal intakeCalories;

    /**
     * 外卖相关信息
     */
    public ZysOrderDetailTakeoutEntity takeoutEntity;

    /**
     * 取货柜相关信息
     */
    public OrderInfoCabinetEntity canbinetOrderEntity;

    /**
     * 餐盘数量
     */
    public int boardAmount;

    /**
     * 订单详情列表
     */
    public List<ZysOrderDetailListEntity> zysOrderDetailList;

    /** 店铺目录 */
    public Object shopDirectory;

    /**
     * 取货时间
     */
    public long takeTime;

    /** 柜名称 **/
    public String cabinetName;
    /**
     * 箱格码
     */
    public String boxCodes;
}
