/*
 * Entry points for loading a page of dinner-offer records and for cancelling the record shown at a
 * given list position.
 */
package com.welvoza.reserve.dinner_offer.interactor;

import com.welvoza.reserve.dinner_offer.adapter.record.RecordViewModel;

public interface DinnerRecordInputPort {
    void toDinnerOfferList(String start);

    void deleteItem(RecordViewModel vm, int position);
}
