/*
 * Callbacks a listener receives when the buffet selection changes: a whole-state refresh, or the
 * add, removal or change of one date model at its list index.
 */
package com.welvoza.reserve.batch_buffet.take_buffet_dinner_type;

import com.welvoza.reserve.batch_buffet.adapter_date.BuffetDateModel;

public interface TakeBuffetBookingTypeOutputPort {
    void orderInfoUpdated(BuffetBookingOrderInfo buffetBookingOrderInfo);

    void itemAdded(BuffetBookingOrderInfo buffetBookingOrderInfo, BuffetDateModel changedItem, int index);

    void itemRemoved(BuffetBookingOrderInfo buffetBookingOrderInfo, BuffetDateModel changedItem, int index);

    void itemChanged(BuffetBookingOrderInfo buffetBookingOrderInfo, BuffetDateModel changedItem, int index);
}
