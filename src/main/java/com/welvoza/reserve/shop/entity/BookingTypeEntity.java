/*
 * Dinner period model built from BookingTypeDto. It adds booking state (canBooking, typeStatus,
 * isChoosen, orderNumber and the booking time strings) and a preformatted time range. The DTO
 * constructor copies the period fields and builds formatTime. copy duplicates the entity field by
 * field, sharing the references, which for Strings and an enum is harmless because they are
 * immutable.
 */
package com.welvoza.reserve.shop.entity;

import com.welvoza.reserve.shop.dto.BookingTypeDto;
import com.welvoza.reserve.shop.enum_.DinnerTypeStatus;
import com.welvoza.reserve.utils.TimeUtil;

public class BookingTypeEntity {
    public boolean canBooking;
    public DinnerTypeStatus typeStatus;
    /**
     * Empty until the DTO constructor or copy assigns it.
     */
    public String formatTime = "";
    public boolean isChoosen = false;
    public int dinnerId;
    public String dinnerName;
    public int startTime;
    public int endTime;
    public int shopId;
    public double reserveStartHour;// 菜品预订当天开始预订
    public double reserveEndHour;// 菜品预订当天最多预订截止时间
    // 餐段售卖价格(单位：元)
    public double dinnerMoney;
    public int orderNumber;
    public String startBookingTime;
    public String endBookingTime;
    // 折扣结束时间
    public double dinnerOfferEndHour;
    // 折扣是否启用
    public boolean dinnerOfferEnable;
    // 餐段是否手动启用
    public boolean reserveEnable;
    // 订餐规则(1为运营商自行控制,0为手动控制)
    public int reserveRule;

    public BookingTypeEntity() {

    }

    /**
     * Leaves canBooking, typeStatus, isChoosen, orderNumber and both booking time strings at their
     * defaults.
     */
    public BookingTypeEntity(BookingTypeDto bookingTypeDto) {
        dinnerId = bookingTypeDto.dinnerId;
        dinnerName = bookingTypeDto.dinnerName;
        dinnerMoney = bookingTypeDto.dinnerPrice;
        startTime = bookingTypeDto.startTime;
        endTime = bookingTypeDto.endTime;
        shopId = bookingTypeDto.shopId;
        reserveStartHour = bookingTypeDto.reserveStartHour;
        reserveEndHour = bookingTypeDto.reserveEndHour;
        // Joins the TimeUtil.getHour results for startTime and endTime with a hyphen, in the form
        // start-end.
        formatTime = String.format("%s-%s",
                TimeUtil.getHour(bookingTypeDto.startTime),
                TimeUtil.getHour(bookingTypeDto.endTime));

        dinnerOfferEnable=bookingTypeDto.dinnerOfferEnable;
        dinnerOfferEndHour=bookingTypeDto.dinnerOfferEndHour;
        reserveRule=bookingTypeDto.reserveRule;
        reserveEnable=bookingTypeDto.reserveEnable;

    }


    /**
     * Copies every field except isChoosen and orderNumber, so the copy always has isChoosen false
     * and orderNumber 0.
     */
    public BookingTypeEntity copy(){
        BookingTypeEntity bookingTypeEntity=new BookingTypeEntity();
        bookingTypeEntity.canBooking=canBooking;
        bookingTypeEntity.typeStatus=typeStatus;
        bookingTypeEntity.dinnerId=dinnerId;
        bookingTypeEntity.dinnerName=dinnerName;
        bookingTypeEntity.startTime=startTime;
        bookingTypeEntity.endTime=endTime;
        bookingTypeEntity.shopId=shopId;
        bookingTypeEntity.reserveStartHour=reserveStartHour;
        bookingTypeEntity.reserveEndHour=reserveEndHour;
        bookingTypeEntity.dinnerMoney=dinnerMoney;
        bookingTypeEntity.startBookingTime=startBookingTime;
        bookingTypeEntity.endBookingTime=endBookingTime;

        bookingTypeEntity.dinnerOfferEnable=dinnerOfferEnable;
        bookingTypeEntity.dinnerOfferEndHour=dinnerOfferEndHour;
        bookingTypeEntity.reserveEnable=reserveEnable;
        bookingTypeEntity.reserveRule=reserveRule;
        bookingTypeEntity.formatTime=formatTime;
        return bookingTypeEntity;
    }
}
