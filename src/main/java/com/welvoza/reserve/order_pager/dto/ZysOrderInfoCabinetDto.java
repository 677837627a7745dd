/*
 * Cabinet assignment of an order: cabinet and config ids, cabinet name, put-start and take-end
 * times, and the putting user.
 */
package com.welvoza.reserve.order_pager.dto;

public class ZysOrderInfoCabinetDto {

    public String orderId;
    public Integer supplierId;
    public Integer cabinetPeriodConfigId;
    public Integer cabinetId;
    public String cabinetName;
    public Long putStartTime;
    public Long takeEndTime;
    public String putUserId;
    public String putUserName;
}
