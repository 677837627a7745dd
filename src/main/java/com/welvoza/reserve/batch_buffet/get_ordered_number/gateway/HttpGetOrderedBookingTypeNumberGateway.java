/*
 * Posts a shop id and a dinner date range to a report endpoint and parses the reply into per-date
 * DTO lists. Those lists are flattened into one map keyed by the formatted date plus the dinner
 * type id. A failed reply yields a response that carries only the error message.
 */
package com.welvoza.reserve.batch_buffet.get_ordered_number.gateway;

import com.welvoza.reserve.batch_buffet.get_ordered_number.gateway.dto.BookingTypeOrderedNumber;
import com.welvoza.reserve.batch_buffet.get_ordered_number.gateway.dto.OrderInfoReserveCountByDinnerDateDto;
import com.welvoza.reserve.batch_buffet.get_ordered_number.interactor.GetOrderedBookingTypeNumberResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpGetOrderedBookingTypeNumberGateway implements GetOrderedBookingTypeNumberGateway {
    /**
     * Formats dinner dates in the default time zone; the formatted string is the first half of
     * each map key.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private String API = "/report/api/v1/orderInfo/getReserveStatisticalGroupByDinnerDate";

    @Override
    public GetOrderedBookingTypeNumberResponse getOrderedBookingTypeNumber(String shopId, long dinnerDateStart, long dinnerDateEnd) {
        Map<String, String> params = new HashMap<>();
        params.put("shopId", shopId);
        // Range bounds are sent as decimal strings of the raw long values, not as formatted dates.
        params.put("dinnerDateStart", String.valueOf(dinnerDateStart));
        params.put("dinnerDateEnd", String.valueOf(dinnerDateEnd));

        ZysHttpResponse<List<OrderInfoReserveCountByDinnerDateDto>> zysHttpResponse = ZysApiUtil.parseResponseToList(HttpTools.getInstance().post(API, params), OrderInfoReserveCountByDinnerDateDto.class);

        GetOrderedBookingTypeNumberResponse response = new GetOrderedBookingTypeNumberResponse();
        response.success = zysHttpResponse.success;
        if (response.success) {
            // Created on every successful reply, even when the data list is null or empty, so
            // callers get an empty map rather than null.
            response.orderedNumberMap = new HashMap<>();
            if (zysHttpResponse.data != null && zysHttpResponse.data.size() > 0) {
                for (OrderInfoReserveCountByDinnerDateDto model : zysHttpResponse.data) {
                    String dinnerDate = dateFormat.format(new Date(model.dinnerDate));
                    if (model.orderInfoReserveCountByDinnerTypeResList != null && model.orderInfoReserveCountByDinnerTypeResList.size() > 0) {
                        for (BookingTypeOrderedNumber bookingTypeOrderedNumber : model.orderInfoReserveCountByDinnerTypeResList) {
                            // The key is the date text directly followed by the id with no
                            // separator, so dinner type 3 appends "3". A repeated date and id pair
                            // overwrites the earlier entry.
                            response.orderedNumberMap.put(dinnerDate + bookingTypeOrderedNumber.dinnerTypeId, bookingTypeOrderedNumber);
                        }
                    }
                }
            }
        } else {
            response.errorMessage = zysHttpResponse.errorMessage;
        }
        return response;
    }
}
