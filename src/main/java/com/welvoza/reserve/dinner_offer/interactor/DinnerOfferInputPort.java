/*
 * Entry points for loading the dinner-offer shops for a supplier and for submitting the dinner
 * types chosen for a shop and date.
 */
package com.welvoza.reserve.dinner_offer.interactor;

import com.welvoza.reserve.shop.entity.BookingTypeEntity;

import java.util.Set;

public interface DinnerOfferInputPort {
    void toDinnerOfferList(String supplierId);
    void submit(String dinnerDate, String shopId, Set<BookingTypeEntity> listSelected);
}
