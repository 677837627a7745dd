/*
 * Entry point for team-rule dinner types; GetTeamDinnerUseCase answers through
 * IGetTeamDinnerOutputPort.
 */
package com.welvoza.reserve.shop.interactor;

public interface IGetTeamDinnerInputPort {
    void getBookingType(String dinnerDate, String shopId, String supplierId, boolean flagSupplier, boolean flagShop);
}
