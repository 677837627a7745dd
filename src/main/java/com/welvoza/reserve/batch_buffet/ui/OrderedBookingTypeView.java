/*
 * Row operations on the displayed list of ordered dates, addressed by index into the order info's
 * date list, plus a full redraw from the order info.
 */
package com.welvoza.reserve.batch_buffet.ui;

import com.welvoza.reserve.batch_buffet.adapter_date.BuffetDateModel;
import com.welvoza.reserve.batch_buffet.take_buffet_dinner_type.BuffetBookingOrderInfo;

public interface OrderedBookingTypeView {
    void updateBookingTypes(BuffetBookingOrderInfo buffetBookingOrderInfo);

    void addBookingTypeItemView(BuffetDateModel changedItem, int index);

    void removeBookingTypeItemView(int index);

    void changeBookingTypeItemView(BuffetDateModel changedItem, int index);
}
