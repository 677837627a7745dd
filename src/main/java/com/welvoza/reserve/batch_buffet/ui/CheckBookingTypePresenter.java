/*
 * Turns every selection notification, whatever its kind, into a full refresh of the summary view.
 * Each callback recomputes total count and amount from the order info and toggles the order
 * action; the changed item and index are not used.
 */
package com.welvoza.reserve.batch_buffet.ui;

import com.welvoza.reserve.batch_buffet.adapter_date.BuffetDateModel;
import com.welvoza.reserve.batch_buffet.take_buffet_dinner_type.BuffetBookingOrderInfo;
import com.welvoza.reserve.batch_buffet.take_buffet_dinner_type.TakeBuffetBookingTypeOutputPort;

public class CheckBookingTypePresenter implements TakeBuffetBookingTypeOutputPort {
    private CheckBookingTypeView view;

    public CheckBookingTypePresenter(CheckBookingTypeView view) {
        this.view = view;
    }


    @Override
    public void orderInfoUpdated(BuffetBookingOrderInfo buffetBookingOrderInfo) {
        updateAmountAndNumber(buffetBookingOrderInfo);
    }

    @Override
    public void itemAdded(BuffetBookingOrderInfo buffetBookingOrderInfo, BuffetDateModel changedItem, int index) {
        updateAmountAndNumber(buffetBookingOrderInfo);
    }

    @Override
    public void itemRemoved(BuffetBookingOrderInfo buffetBookingOrderInfo, BuffetDateModel changedItem, int index) {
        updateAmountAndNumber(buffetBookingOrderInfo);
    }

    @Override
    public void itemChanged(BuffetBookingOrderInfo buffetBookingOrderInfo, BuffetDateModel changedItem, int index) {
        updateAmountAndNumber(buffetBookingOrderInfo);
    }

    private void updateAmountAndNumber(BuffetBookingOrderInfo buffetBookingOrderInfo) {
        // The list refresh comes first, then totals, then the enable state.
        view.updateBookingTypes();
        int totalNumber = buffetBookingOrderInfo.getTotalNumber();
        view.updateTotalNumber(totalNumber);
        // The total is divided by 100 before display; e.g. 10100 becomes "101.0", since
        // String.valueOf on a double keeps the decimal part.
        view.updateTotalAmount(String.valueOf(buffetBookingOrderInfo.getTotalAmount() / 100));
        // Ordering stays enabled only while at least one dinner is counted; after
        // removeAllBookingType the total is 0 and it is disabled.
        if (totalNumber > 0) {
            view.enableBuffetOrder();
        } else {
            view.disableBuffetOrder();
        }
    }

}
