package com.welvoza.reserve.order_pager.gateway;

/**
 * Entry point for loading an order's detail list; isBatchStutas is passed through unchanged to the
 * gateway.
 */
public interface DetailsListInputPort {
    void toDetailsList(String id, String orderType, boolean isBatchStutas);
}
