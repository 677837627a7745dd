/*
 * The HTTP gateway sets orderedNumberMap only when success is true, and errorMessage only when it
 * is false.
 */
package com.welvoza.reserve.batch_buffet.get_ordered_number.interactor;

import com.welvoza.reserve.batch_buffet.get_ordered_number.gateway.dto.BookingTypeOrderedNumber;

import java.util.Map;

public class GetOrderedBookingTypeNumberResponse {
    public boolean success;
    public Map<String, BookingTypeOrderedNumber> orderedNumberMap;
    public String errorMessage;
}
