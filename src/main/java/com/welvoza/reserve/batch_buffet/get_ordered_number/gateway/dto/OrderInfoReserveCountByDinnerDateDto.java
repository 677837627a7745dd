/*
 * One dinner date, in epoch milliseconds, with its per-dinner-type reservation figures.
 */
package com.welvoza.reserve.batch_buffet.get_ordered_number.gateway.dto;

import java.util.List;

public class OrderInfoReserveCountByDinnerDateDto {
    public long dinnerDate;
    public List<BookingTypeOrderedNumber> orderInfoReserveCountByDinnerTypeResList;
}
