/*
 * Carries the two counts the gateway fills; each one stays 0 when its own request fails.
 */
package com.welvoza.reserve.order_pager.get_order_count.interactor;

public class GetOrderCountResponse {
    public int unPayCount;
    public int unPickCount;
}
