/*
 * Supplier lookup callbacks: a start notice, then failure or the found supplier.
 */
package com.welvoza.reserve.login_pager.interactor;

import com.welvoza.reserve.login_pager.dto.SupplierVoDto;

public interface GetSupplierOutputPort {
    void startGetSupplier();
    void getSupplierFailed();
    void getSupplierSuccess(SupplierVoDto supplier);
}
