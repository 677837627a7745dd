package com.welvoza.reserve.order_pager.dto;

import java.math.BigDecimal;

/**
 * Settings for one dinner type of a shop: status flags, reserve, refund and offer hour limits,
 * price, start and end times, and sort order. Boxed fields stay null when absent, but
 * refundStartHour defaults to 0.
 */
public class ZysDinnerTypeDto {

    public Integer dinnerId;
    public Integer shopId;
    public String dinnerName;
    public Boolean dinnerStatus;
    public Boolean reserveEnable;
    public BigDecimal reserveStartHour;
    public BigDecimal reserveEndHour;
    public Boolean refundEnable;
    public double refundStartHour;
    public Boolean dinnerOfferEnable;
    public BigDecimal dinnerOfferEndHour;
    public Integer dinnerPrice;
    public Integer startTime;
    public Integer endTime;
    public Short sortNum;
    public String description;
}
