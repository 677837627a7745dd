/*
 * Accepts a request to load one order's detail list for a supplier.
 */
package com.welvoza.reserve.order_pager.gateway;

public interface DetailsListInputPort {
    void toDetailsList(String orderId, String supplierId, boolean isBatchStutas);
}
