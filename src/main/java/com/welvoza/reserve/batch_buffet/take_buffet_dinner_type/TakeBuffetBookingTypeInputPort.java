/*
 * Commands the UI sends to the buffet booking logic, plus registration of the listeners it
 * notifies; getBuffetOrderInfo exposes the current selection.
 */
package com.welvoza.reserve.batch_buffet.take_buffet_dinner_type;

import com.welvoza.reserve.shop.entity.BookingTypeEntity;

import java.util.Date;

public interface TakeBuffetBookingTypeInputPort {
    void addOutputPort(TakeBuffetBookingTypeOutputPort outputPort);

    void removeOutputPort(TakeBuffetBookingTypeOutputPort outputPort);


    void removeAllBookingType();

    /**
     * In the implementation shown, orderNumber is the new count for that type on that date, not an
     * amount to add.
     */
    void addBookingType(Date date, BookingTypeEntity bookingTypeEntity, int orderNumber);

    void reduceBookingType(Date date, BookingTypeEntity bookingTypeEntity, int orderNumber);

    BuffetBookingOrderInfo getBuffetOrderInfo();
}
