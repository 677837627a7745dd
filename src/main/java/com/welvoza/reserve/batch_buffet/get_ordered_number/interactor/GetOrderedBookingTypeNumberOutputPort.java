/*
 * Callbacks the use case posts through its response executor: startRequesting when a fetch is
 * accepted, then succeed or failed once it ends.
 */
package com.welvoza.reserve.batch_buffet.get_ordered_number.interactor;

import com.welvoza.reserve.batch_buffet.get_ordered_number.gateway.dto.BookingTypeOrderedNumber;

import java.util.Map;

public interface GetOrderedBookingTypeNumberOutputPort {
    void startRequesting();
    void succeed(Map<String, BookingTypeOrderedNumber> orderedNumberMap);
    void failed(String message);
}
