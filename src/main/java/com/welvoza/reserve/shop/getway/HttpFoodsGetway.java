/*
 * Loads the dishes on offer for one shop, supplier, dinner type and date through a form POST and
 * collects them in a FoodsResponse. The endpoint is chosen on every call from the app's switch
 * config, and the same parameters go to either one. FoodsUseCase calls it on a worker thread and
 * judges the result by the copied HTTP code.
 */
package com.welvoza.reserve.shop.getway;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.shop.dto.FoodsDto;
import com.welvoza.reserve.shop.entity.FoodsResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpFoodsGetway implements IFoodsGetway {
    private String API_GET_FOODIN_TYPES_V1 = "/food/api/v1/food/getFoodInTypes";
    private String API_GET_FOODIN_TYPES_V2 = "/food/api/v2/food/getCookbook/supplierUser";

    @Override
    public FoodsResponse getFoods(String shopId, String supplierId, String dinnerId, String date, boolean flagSupplier, boolean flagShop) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("shopId", shopId);
        params.put("supplierId", supplierId);
        params.put("dinnerId", dinnerId);
        params.put("date", date);
        params.put("flagSupplier", String.valueOf(flagSupplier));
        params.put("flagShop", String.valueOf(flagShop));
        // filterWeighing is always sent as "true"; callers cannot change it.
        params.put("filterWeighing", String.valueOf(true));
        StringResponse stringResponse = HttpTools.getInstance().post(AppContext.switchConfig.getSwitchConfig().dishV2Enable?API_GET_FOODIN_TYPES_V2:
                API_GET_FOODIN_TYPES_V1, params);

        FoodsResponse foodsResponse = new FoodsResponse();
        foodsResponse.code = stringResponse.httpCode;
        foodsResponse.errorMsg = stringResponse.errorMessage;
        if (null != stringResponse && stringResponse.httpCode == 200) {
            // Parsing needs both a 200 status and an empty error message. For example, a 200 reply
            // carrying error text leaves the response without dishes while code is still 200, so
            // FoodsUseCase still reports success.
            if (TextUtils.isEmpty(stringResponse.errorMessage)) {
                JsonParser jsonParser = new JsonParser();
                JsonArray jsonArray = jsonParser.parse(stringResponse.response).getAsJsonArray();
                Gson gson = new Gson();
                for (JsonElement jsonElement : jsonArray) {
                    FoodsDto foods = gson.fromJson(jsonElement, FoodsDto.class);
                    foodsResponse.setEntity(foods);
                }
            }
        }
        return foodsResponse;
    }
}
