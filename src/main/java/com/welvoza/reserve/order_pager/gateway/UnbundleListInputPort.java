/*
 * Declares the entry point that requests the unbind list for a supplier.
 */
package com.welvoza.reserve.order_pager.gateway;

public interface UnbundleListInputPort {
    void toUnbundleList(String supplierId);
}
