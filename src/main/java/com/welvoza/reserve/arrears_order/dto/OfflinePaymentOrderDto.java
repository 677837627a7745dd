/*
 * Holds one offline consumption record as parsed from the offline log list response, one per
 * element of OfflinePaymentOrderListDto.list, before the converter maps it to OfflinePaymentOrder.
 * Every field is public and written directly, with no accessors, defaults or checks.
 */
package com.welvoza.reserve.arrears_order.dto;

/**
 * Its fields mirror OfflinePaymentOrder one for one. Times are mixed: offlineCreateTime and
 * createTime are longs, while additionalTime and lastUpdateTime are Strings.
 */
public class OfflinePaymentOrderDto {

    /**
     * --该条离线消费记录的订单号
     */
    public String orderId;
    /**
     *  --该条离线消费记录的离线记录id
     */
    public String offlineId;
    /**
     *  --该条离线消费记录的菜式类型
     */
    public String dinnerTypeId;
    /**
     *  --该条离线消费记录的菜式类型
     */
    public String dinnerTypeName;
    /**
     *  --该条离线消费记录的日志id
     */
    public String logId;
    /**
     *  --卡号
     */
    public String cardNo;
    /**
     *  --用户id
     */
    public String userId;
    /**
     *  --用户姓名
     */
    public String userName;
    /**
     *  --用户手机号
     */
    public String mobile;
    /**
     *  --营业店铺id
     */
    public int shopId;
    /**
     *  --营业店铺名称
     */
    public String shopName;
    /**
     *  --检测到消费记录的时间
     */
    public long offlineCreateTime;
    /**
     *  --离线消费记录的补单状态
     */
    public String additionalOrder;
    /**
     *  --补单的时间
     */
    public String additionalTime;
    /**
     *  --关注人员手机号
     */
    public String faceLinkmanMobile;
    /**
     *  --离线消费订单的金额
     */
    public int orderAmount;
    /**
     *  --图片url
     */
    public String picUrl;
    /**
     *  --补单支付方式
     */
    public int medium;
    /**
     *  --该条离线消费记录的创建时间
     */
    public long createTime;
    /**
     *  --该条离线消费记录的最后更新时间
     */
    public String lastUpdateTime;
    /**
     *  --补单失败错误信息
     */
    public String errorInfo;
    /**
     *  --设备序列号
     */
    public String deviceSn;
}
