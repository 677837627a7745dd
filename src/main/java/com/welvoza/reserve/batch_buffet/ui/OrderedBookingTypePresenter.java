/*
 * Maps each selection notification onto the matching list-view operation, passing the date model
 * and its index through so the view can add, drop or redraw one row. Only orderInfoUpdated, which
 * removeAllBookingType sends, asks for a rebuild from the whole order info.
 */
package com.welvoza.reserve.batch_buffet.ui;

import com.welvoza.reserve.batch_buffet.adapter_date.BuffetDateModel;
import com.welvoza.reserve.batch_buffet.take_buffet_dinner_type.BuffetBookingOrderInfo;
import com.welvoza.reserve.batch_buffet.take_buffet_dinner_type.TakeBuffetBookingTypeOutputPort;

public class OrderedBookingTypePresenter implements TakeBuffetBookingTypeOutputPort {
    private OrderedBookingTypeView view;

    public OrderedBookingTypePresenter(OrderedBookingTypeView view) {
        this.view = view;
    }

    @Override
    public void orderInfoUpdated(BuffetBookingOrderInfo buffetBookingOrderInfo) {
        view.updateBookingTypes(buffetBookingOrderInfo);
    }

    @Override
    public void itemAdded(BuffetBookingOrderInfo buffetBookingOrderInfo, BuffetDateModel changedItem, int index) {
        view.addBookingTypeItemView(changedItem, index);
    }

    @Override
    public void itemRemoved(BuffetBookingOrderInfo buffetBookingOrderInfo, BuffetDateModel changedItem, int index) {
        // Only the index is passed on; it is the position the model held before the use case
        // removed it from the list.
        view.removeBookingTypeItemView(index);
    }

    @Override
    public void itemChanged(BuffetBookingOrderInfo buffetBookingOrderInfo, BuffetDateModel changedItem, int index) {
        view.changeBookingTypeItemView(changedItem, index);
    }

}
