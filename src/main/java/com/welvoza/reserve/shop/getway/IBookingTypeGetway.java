/*
 * Contract for loading the booking types of a shop and supplier; HttpBookingTypeGetway fulfils it.
 */
package com.welvoza.reserve.shop.getway;

import com.welvoza.reserve.shop.entity.BookingTypeResponse;

public interface IBookingTypeGetway {
    BookingTypeResponse getBookingType(String shopId, String supplierId, boolean flagSupplier, boolean flagShop);
}
