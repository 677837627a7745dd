/*
 * Entry point for requesting booking types; BookingTypeUseCase answers through
 * IBookingTypeOutputPort.
 */
package com.welvoza.reserve.shop.interactor;

public interface IBookingTypeInputPort { void getBookingType(String shopId, String supplierId, boolean flagSupplier, boolean flagShop);
}
