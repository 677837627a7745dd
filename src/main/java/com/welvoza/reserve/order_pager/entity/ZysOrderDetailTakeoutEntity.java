/*
 * Carries takeout delivery data for an order: the planned arrival time, the eater and contact, and
 * address codes, names and details. OrderDetailListResponse holds it as takeoutEntity.
 */
package com.welvoza.reserve.order_pager.entity;

import com.welvoza.reserve.order_pager.dto.ZysOrderDetailTakeoutDto;

/**
 * 外卖实体类
 */
public class ZysOrderDetailTakeoutEntity {
    /** 规划到达时间 */
    public long planArriveTime;
    /** 配送地址区域码 */
    public String addressFullCode;
    /** 就餐人 */
    public String eaterName;
    /** 收货人联系方式 */
    public String eaterMobile;
    /** 地址区域名称 */
    public String addressFullName;
    /** 配送地址 联系方式 */
    public String addressDetails;

    /**
     * Copies all six fields from the dto with no conversion or checks, and there is no no-argument
     * constructor. A null argument throws NullPointerException on the first read.
     */
    public ZysOrderDetailTakeoutEntity(ZysOrderDetailTakeoutDto detailTakeout){
        this.planArriveTime = detailTakeout.planArriveTime;
        this.addressFullCode = detailTakeout.addressFullCode;
        this.eaterName = detailTakeout.eaterName;
        this.eaterMobile = detailTakeout.eaterMobile;
        this.addressFullName = detailTakeout.addressFullName;
        this.addressDetails = detailTakeout.addressDetails;
    }
}
