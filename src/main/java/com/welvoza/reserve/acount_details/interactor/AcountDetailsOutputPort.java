/*
 * Callbacks for an order detail request, run on the UI executor: startRequest, then success with
 * the filled dto, or failure with the gateway's message, which may be empty.
 */
package com.welvoza.reserve.acount_details.interactor;

import com.welvoza.reserve.acount_details.dto.AcountDetailsDto;

public interface AcountDetailsOutputPort {

    void startRequest();
    void getAcountDetailsSuccess(AcountDetailsDto acountDetailsDto);
    void getAcountDetailsFailed(String error);

}
