/*
 * Screen operations the presenter drives. The map passed on success is keyed, as the HTTP gateway
 * builds it, by yyyy-MM-dd date text followed by the dinner type id.
 */
package com.welvoza.reserve.batch_buffet.get_ordered_number.ui;

import com.welvoza.reserve.batch_buffet.get_ordered_number.gateway.dto.BookingTypeOrderedNumber;

import java.util.Map;

public interface GetOrderedBookingTypeNumberView {
    void showLoading(String message);
    void hideLoading();
    void getOrderedNumberMapSucceed(Map<String, BookingTypeOrderedNumber> orderedNumberMap);
    void showErrorMessage(String errorMessage);
}
