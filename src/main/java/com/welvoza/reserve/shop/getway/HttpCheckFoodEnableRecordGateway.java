/*
 * Asks the server which of the given dishes and set meals can still be ordered at a shop, and
 * returns the invalid ids in a CheckFoodEnableResponse. When the device is offline it makes no
 * request: it shows a toast, records the message in a static field and returns null.
 * CheckFoodEnableRecordsUseCase runs it off the calling thread.
 */
package com.welvoza.reserve.shop.getway;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.shop.dto.CheckFoodEnableDto;
import com.welvoza.reserve.shop.entity.CheckFoodEnableResponse;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpCheckFoodEnableRecordGateway implements ICheckFoodEnableRecordGateway {
    private String API_GET_CHECK_FOOD = "/food/api/v1/food/validateFood";
    /**
     * This field is static, so every instance shares it. Only the offline branch assigns it and
     * nothing here clears it, so it keeps the last offline message.
     */
    public static String mErrorMessage = "";

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public CheckFoodEnableResponse checkFoodEnable(String foodIds, String setIdList, String shopId) {
        if(Utils.isNetworkConnected(AppContext.context)){
            Map<String, String> params = new HashMap<String, String>();
            // A null or empty id list is left out of the request entirely, while shopId is always
            // sent.
            if (!TextUtils.isEmpty(foodIds)) {
                params.put("foodIds", foodIds);
            }
            if (!TextUtils.isEmpty(setIdList)) {
                params.put("setIdList", setIdList);
            }
            params.put("shopId", shopId);
            StringResponse stringResponse = HttpTools.getInstance().post(API_GET_CHECK_FOOD, params);

            CheckFoodEnableDto checkFoodEnableDto = new Gson().fromJson(stringResponse.response, CheckFoodEnableDto.class);
            CheckFoodEnableResponse checkFoodEnableResponse = new CheckFoodEnableResponse();

            // On 200 the invalid ids come from the parsed body; on any other status only the error
            // text is kept.
            if(stringResponse.httpCode == 200) {
                checkFoodEnableResponse.success = true;
                checkFoodEnableResponse.invalidFoodIds = checkFoodEnableDto.invalidFoodIds;
                checkFoodEnableResponse.invalidSetIds = checkFoodEnableDto.invalidSetIds;
            }else{
                checkFoodEnableResponse.success = false;
                checkFoodEnableResponse.errMsg = stringResponse.errorMessage;
            }
            return checkFoodEnableResponse;
        }else{
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return  null;
        }
    }
}
