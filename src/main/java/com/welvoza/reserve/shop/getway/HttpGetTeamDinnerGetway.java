/*
 * Fetches the dinner types available on a given date under team rules for a shop and supplier, and
 * returns them as a BookingTypeResponse in the same shape HttpBookingTypeGetway produces. The
 * reply's status and error text are copied first. A 200 body is then read as a JSON array of
 * BookingTypeDto, each wrapped in a BookingTypeEntity. GetTeamDinnerUseCase runs it on a worker
 * thread.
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

public class HttpGetTeamDinnerGetway implements IGetTeamDinnerGetway {
    private String API_GET_DINNER_LIST = "/food/api/v1/dinnerType/getDinnerListByTeamRule";

    @Override
    public BookingTypeResponse getBookingType(String dinnerDate, String shopId, String supplierId, boolean flagSupplier, boolean flagShop) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("dinnerDate", dinnerDate);
        params.put("shopId", shopId);
        params.put("supplierId", supplierId);
        params.put("flagSupplier", String.valueOf(flagSupplier));
        params.put("flagShop", String.valueOf(flagShop));
        // shopScene is fixed to "4" for every call; the other values come from the caller, with
        // the flags sent as "true" or "false".
        params.put("shopScene", "4");
        StringResponse stringResponse = HttpTools.getInstance().post(API_GET_DINNER_LIST, params);

        BookingTypeResponse bookingTypeResponse = new BookingTypeResponse();
        bookingTypeResponse.errorMessage = stringResponse.errorMessage;
        bookingTypeResponse.code = stringResponse.httpCode;
        if (null != stringResponse && stringResponse.httpCode == 200) {
            JsonParser jsonParser = new JsonParser();
            // A body that is not a JSON array throws here, and GetTeamDinnerUseCase turns that
            // into getBookingTypeFailed.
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
