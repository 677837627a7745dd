/*
 * Switches the current user to another supplier and returns the resulting login result.
 */
package com.welvoza.reserve.group_control.gateway;

import com.welvoza.reserve.login_pager.interactor.LoginResponse;

public interface ChangeGroupSupplierGateway {

    LoginResponse changeGroupSupplier(String supplierId);

}
