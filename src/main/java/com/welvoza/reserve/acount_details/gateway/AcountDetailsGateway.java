/*
 * Declares the fetch of one order's detail, with isCanteen choosing which of the two detail shapes
 * is requested.
 */
package com.welvoza.reserve.acount_details.gateway;

import com.welvoza.reserve.acount_details.dto.AcountDetailsDto;

public interface AcountDetailsGateway {

    AcountDetailsDto toGetAcountDetails(String orderId, boolean isCanteen);

}
