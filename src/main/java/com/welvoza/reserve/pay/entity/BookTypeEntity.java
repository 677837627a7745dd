/*
 * Client-side copy of BookingTypeDto, either filled field by field or left at its defaults.
 */
package com.welvoza.reserve.pay.entity;

import com.welvoza.reserve.pay.dto.BookingTypeDto;

public class BookTypeEntity {

    public int dinnerId;
    public String dinnerName;
    public int startTime;
    public int endTime;
    public int shopId;
    public int reserveStartHour;
    public int reserveEndHour;

    public BookTypeEntity() {
    }

    /**
     * Copies all seven fields one to one, so dto must be non-null.
     */
    public BookTypeEntity(BookingTypeDto dto) {
        dinnerId = dto.dinnerId;
        dinnerName = dto.dinnerName;
        startTime = dto.startTime;
        endTime = dto.endTime;
        shopId = dto.shopId;
        reserveStartHour = dto.reserveStartHour;
        reserveEndHour = dto.reserveEndHour;
    }
}
