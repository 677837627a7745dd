/*
 * Flat fields for one dinner period. BookingTypeEntity's constructor copies them and renames
 * dinnerPrice to dinnerMoney.
 */
package com.welvoza.reserve.shop.dto;

public class BookingTypeDto {
    public String dinnerName;
    public int reserveRule;
    public int shopId;
    public int startTime;
    public int endTime;
    public double reserveStartHour;
    public double reserveEndHour;
    public double dinnerPrice;
    public int dinnerId;
    public double dinnerOfferEndHour;
    public boolean dinnerOfferEnable;
    /**
     * Starts true unless a value is assigned.
     */
    public boolean reserveEnable = true;
}
