/*
 * Summary display driven by the check presenter: list refresh, totals and order action state.
 */
package com.welvoza.reserve.batch_buffet.ui;

public interface CheckBookingTypeView {
    void updateBookingTypes();

    void updateTotalNumber(int totalNumber);

    void updateTotalAmount(String amount);

    void enableBuffetOrder();

    void disableBuffetOrder();

}
