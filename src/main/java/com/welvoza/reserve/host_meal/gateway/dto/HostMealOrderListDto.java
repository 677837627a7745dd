/*
 * Data payload of the order-list reply; HttpHostMealOrderListGateway reads only its list.
 */
package com.welvoza.reserve.host_meal.gateway.dto;

import java.util.List;

public class HostMealOrderListDto {
    public List<HostMealOrderDto> list;
}
