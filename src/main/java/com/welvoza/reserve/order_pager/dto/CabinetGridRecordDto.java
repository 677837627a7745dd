/*
 * Plain record linking one order to a cabinet grid cell: cabinet and cell codes, dinner code and
 * date, start and end times, payment and status codes, and creator fields. OrderDetailDto carries
 * a list of these.
 */
package com.welvoza.reserve.order_pager.dto;

public class CabinetGridRecordDto {

    public Integer supplierId;
    public String cabinetGridRecordId;
    public String orderId;
    public String cabinetSnCode;
    public String cabinetGridCode;
    public String dinnerCode;
    public Long dinnerDate;
    public Long startTime;
    public Long endTime;
    public Integer cabinetGridId;
    public String cabinetName;
    public String cardCode;
    public Byte orderStatus;
    public Integer dinnerTypeId;
    public Integer shopId;
    public Integer cabinetPeriodConfigId;
    public Byte payType;
    public String shopName;
    public Long createTime;
    public String createUserId;
    public String createUserName;
    public Integer cabinetId;
}
