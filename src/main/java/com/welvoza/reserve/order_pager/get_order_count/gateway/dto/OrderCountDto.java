/*
 * Holds only the total field parsed from the order-list reply; other reply fields are not read.
 */
package com.welvoza.reserve.order_pager.get_order_count.gateway.dto;

public class OrderCountDto {
    public int total;
}
