/*
 * Receives team-rule dinner types from GetTeamDinnerUseCase on the UI executor, plus the inherited
 * loading start and finish calls.
 */
package com.welvoza.reserve.shop.interactor;

import com.welvoza.reserve.http.IRequestLoadingOutPort;
import com.welvoza.reserve.shop.entity.BookingTypeResponse;

public interface IGetTeamDinnerOutputPort extends IRequestLoadingOutPort{
    void getBookingTypeSuccess(BookingTypeResponse response);
    void getBookingTypeFailed(String errorMessage);
}
