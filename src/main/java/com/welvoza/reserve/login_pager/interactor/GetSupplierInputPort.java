/*
 * Starts a supplier lookup for a company code and phone number.
 */
package com.welvoza.reserve.login_pager.interactor;

public interface GetSupplierInputPort {
    void toGetSupplier(String companyCode, String phone);
}
