/*
 * Source of order detail, whatever transport it uses, for the comment feature.
 */
package com.welvoza.reserve.order_comment.detail.gateway;

import com.welvoza.reserve.order_comment.detail.interactor.GetOrderDetailResponse;

public interface GetOrderDetailGateway {
    GetOrderDetailResponse getOrderDetail(String orderId);
}
