/*
 * Maps the use case callbacks onto the view: a fixed loading message on start, then the loading
 * state is hidden before the map or error text is passed on.
 */
package com.welvoza.reserve.batch_buffet.get_ordered_number.ui;

import com.welvoza.reserve.batch_buffet.get_ordered_number.gateway.dto.BookingTypeOrderedNumber;
import com.welvoza.reserve.batch_buffet.get_ordered_number.interactor.GetOrderedBookingTypeNumberOutputPort;

import java.util.Map;

public class GetOrderedBookingTypeNumberPresenter implements GetOrderedBookingTypeNumberOutputPort {
    private GetOrderedBookingTypeNumberView view;

    public GetOrderedBookingTypeNumberPresenter(GetOrderedBookingTypeNumberView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在获取已订情况");
    }

    @Override
    public void succeed(Map<String, BookingTypeOrderedNumber> orderedNumberMap) {
        // Both outcomes hide the loading state before delivering the result, pairing with the
        // showLoading call made on start.
        view.hideLoading();
        view.getOrderedNumberMapSucceed(orderedNumberMap);
    }

    @Override
    public void failed(String message) {
        view.hideLoading();
        view.showErrorMessage(message);
    }
}
