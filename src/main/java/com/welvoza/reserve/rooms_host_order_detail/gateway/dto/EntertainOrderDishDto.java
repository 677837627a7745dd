/*
 * Adds two string IDs, one for the entertain order and one for its detail entry, to the inherited
 * order-detail list entity.
 */
package com.welvoza.reserve.rooms_host_order_detail.gateway.dto;

import com.welvoza.reserve.order_pager.entity.ZysOrderDetailListEntity;

public class EntertainOrderDishDto extends ZysOrderDetailListEntity {
    public String entertainOrderId;
    public String entertainOrderDetailId;
}
