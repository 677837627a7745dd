/*
 * Plain holder for one dining period's id, name, times, shop and reservation hours.
 */
package com.welvoza.reserve.pay.dto;

public class BookingTypeDto {

    public int dinnerId;
    public String dinnerName;
    public int startTime;
    public int endTime;
    public int shopId;
    public int reserveStartHour;
    public int reserveEndHour;
}
