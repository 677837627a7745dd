/*
 * Entry point that asks for one page of wallet records at offset with the incomeEnable filter;
 * results arrive through AcountDetailListOutputPort.
 */
package com.welvoza.reserve.acount_details.interactor;

public interface AcountDetailListInputPort {

    void toAcountDetailList(String offset, int incomeEnable);

}
