/*
 * Contract for looking up a supplier record by supplier code against a given host.
 */
package com.welvoza.reserve.login_pager.gateway;

import com.welvoza.reserve.login_pager.dto.SupplierVoDto;

public interface GetSupplierGateway {
    SupplierVoDto getSupplierInfo(String supplierCode, String host);
}
