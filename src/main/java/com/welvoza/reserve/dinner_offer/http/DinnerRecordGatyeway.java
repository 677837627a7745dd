/*
 * Sends the paged query for a supplier's dinner-offer records and the cancel request for one
 * record through HttpTools. The list call asks for ten records from the given start value and
 * parses the reply into a single DinnerOfferDto. The cancel call returns the raw StringResponse
 * for the caller to judge.
 */
package com.welvoza.reserve.dinner_offer.http;

import android.util.Log;

import com.welvoza.reserve.dinner_offer.dto.DinnerOfferDto;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class DinnerRecordGatyeway {
    private String API_GET_SUPPLIER = "/report/api/v1/dinnerOffer/listForSupplierUser";
    private String API_GET_DELTETITEM = "/pay/api/v1/dinnerOffer/cancelForSupplierUser";

    public ZysHttpResponse<DinnerOfferDto> toDinnerOfferList(String start) {
        Map<String, String> map = new HashMap<>();
        map.put("start", start);
        // Page size is fixed at ten, while start is sent unchanged as the caller's string.
        map.put("limit", "10");
        StringResponse result = HttpTools.getInstance().post(API_GET_SUPPLIER, map);
        Log.e("DinnerRecordGatyeway", result.response);
        return ZysApiUtil.parseResponse(result, DinnerOfferDto.class);
    }

    public StringResponse deleteItem(String dinnerOfferId) {
        Map<String, String> map = new HashMap<>();
        map.put("dinnerOfferId", dinnerOfferId);
        // Only the record id is sent; the HTTP code and body are left for DinnerRecordUseCase to
        // interpret.
        return HttpTools.getInstance().post(API_GET_DELTETITEM, map);
    }
}
