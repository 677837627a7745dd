/*
 * Abstraction for fetching, per shop and time range, ordered counts per dinner date and booking
 * type.
 */
package com.welvoza.reserve.batch_buffet.get_ordered_number.gateway;

import com.welvoza.reserve.batch_buffet.get_ordered_number.interactor.GetOrderedBookingTypeNumberResponse;

public interface GetOrderedBookingTypeNumberGateway {
    GetOrderedBookingTypeNumberResponse getOrderedBookingTypeNumber(String shopId, long startTime, long endTime);
}
