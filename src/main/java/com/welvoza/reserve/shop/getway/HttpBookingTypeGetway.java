/*
 * Fetches the list of dinner (booking) types for a shop and supplier with a form POST and turns
 * the reply into a BookingTypeResponse. The HTTP status and error text are copied over first. Only
 * a 200 reply has its body parsed, as a JSON array whose elements each become a BookingTypeDto
 * wrapped in a BookingTypeEntity. BookingTypeUseCase calls it on a worker thread.
 */
package com.welvoza.reserve.shop.getway;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.welvoza.reserve.shop.dto.BookingTypeDto;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;
import com.welvoza.reserve.shop.entity.BookingTypeResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpBookingTypeGetway implements IBookingTypeGetway {
    private String API_GET_SHOP_LIST = "/food/api/v1/dinnerType/listForDinnerOffer";
    @Override
    public BookingTypeResponse getBookingType(String shopId, String supplierId, boolean flagSupplier, boolean flagShop) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("shopId", shopId);
        params.put("supplierId", supplierId);
        // The two flags travel as the strings "true" or "false".
        params.put("flagSupplier", String.valueOf(flagSupplier));
        params.put("flagShop", String.valueOf(flagShop));
        StringResponse stringResponse = HttpTools.getInstance().post(API_GET_SHOP_LIST, params);

        BookingTypeResponse bookingTypeResponse = new BookingTypeResponse();
        // With no response at all, code and errorMessage keep the values a new BookingTypeResponse
        // starts with, and no entities are added.
        if (null != stringResponse) {
            bookingTypeResponse.errorMessage = stringResponse.errorMessage;
            bookingTypeResponse.code = stringResponse.httpCode;
        }
        if (null != stringResponse && stringResponse.httpCode == 200) {
            JsonParser jsonParser = new JsonParser();
            // The body must be a JSON array, or getAsJsonArray throws; BookingTypeUseCase catches
            // that and reports it through getBookingTypeFailed.
            JsonArray jsonArray = jsonParser.parse(stringResponse.response).getAsJsonArray();
            Gson gson = new Gson();
            for (JsonElement jsonElement : jsonArray) {
                BookingTypeDto bookingTypeDto = gson.fromJson(jsonElement, BookingTypeDto.class);
                BookingTypeEntity bookingTypeEntity = new BookingTypeEntity(bookingTypeDto);
                bookingTypeResponse.bookingTypeEntitys.add(bookingTypeEntity);
            }
        }

        return bookingTypeResponse;
    }
}
