/*
 * Fetches an order's detail list and returns the whole response, successful or not.
 */
package com.welvoza.reserve.order_pager.gateway;

import com.welvoza.reserve.order_pager.entity.OrderDetailListResponse;

public interface DetailsListRecordGateway {
    OrderDetailListResponse toGetDetailsList(String orderId, String supplierId, boolean isBatchStutas);
}
