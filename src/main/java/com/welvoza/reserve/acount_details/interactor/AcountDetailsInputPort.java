/*
 * Entry point that asks for one order's detail, with isCanteen choosing the canteen or the retail
 * detail; results arrive through AcountDetailsOutputPort.
 */
package com.welvoza.reserve.acount_details.interactor;

public interface AcountDetailsInputPort {

    void toAcountDetails(String orderId, boolean isCanteen);

}
