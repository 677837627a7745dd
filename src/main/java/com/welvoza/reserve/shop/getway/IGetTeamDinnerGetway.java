/*
 * Contract for loading team-rule dinner types for one date; HttpGetTeamDinnerGetway implements it
 * over HTTP.
 */
package com.welvoza.reserve.shop.getway;

import com.welvoza.reserve.shop.entity.BookingTypeResponse;

public interface IGetTeamDinnerGetway {
    BookingTypeResponse getBookingType(String dinnerDate, String shopId, String supplierId, boolean flagSupplier, boolean flagShop);
}
