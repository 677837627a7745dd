/*
 * Wraps the list of orders found in the data part of the reply.
 */
package com.welvoza.reserve.rooms.gateway.dto;

import java.util.List;

public class RoomsOrderListDto {
    public List<RoomsOrderDto> list;
}
