/*
 * Records how an order moves through a pickup cabinet: when it was loaded and by whom, when it was
 * collected, and which supplier and cabinet hold it.
 */
package com.welvoza.reserve.order_pager.entity;

/**
 * 取货柜订单信息
 */
public class OrderInfoCabinetEntity {
    /** 上报时间 */
    public Long putStartTime;
    /** 取货时间 */
    public Long takeEndTime;
    /** 订单id */
    public String orderId;
    /** 上报管理员id */
    public String putUserId;
    /** 上报管理员名称 */
    public String putUserName;
    /** 供餐商id */
    public int supplierId;
    /** 取货柜id */
    public int cabinetId;
    /** 取货柜名称 */
    public String cabinetName;
    /**
     * Primitive int, so it reads as 0 when unset.
     */
    public int cabinetPeriodConfigId;
}
