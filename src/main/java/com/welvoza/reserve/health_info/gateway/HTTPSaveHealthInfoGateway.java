/*
 * Saves a user's health profile by posting every SaveHealthInfoRequest field as a form parameter,
 * and reports whether the server accepted it. On failure it returns false and leaves the reason in
 * mErrorMessage, which the caller reads via getErrorMessage. SaveHealthInfoUseCase calls it on its
 * network executor, and this field is only overwritten on a failure.
 */
package com.welvoza.reserve.health_info.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.health_info.interactor.SaveHealthInfoRequest;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HTTPSaveHealthInfoGateway implements SaveHealthInfoGateway {

    private String API_SAVE_HEALTHINFO = "/base/api/v1/zysSupplierUserExt/save";
    private String mErrorMessage;

    public String getErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public boolean saveHealthInfo(SaveHealthInfoRequest request) {

        // The offline check runs first, so no request is attempted; the toast and the stored
        // message carry the same text.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return false;
        }

        Map<String, String> params = new HashMap<>();
        // String fields are put in as they are, so a null field in the request becomes a null map
        // value.
        params.put("userId", request.userId);
        params.put("birthday", request.birthday);
        params.put("ethnicGroup", request.ethnicGroup);
        params.put("email", request.email);
        params.put("height", request.height);
        params.put("weight", request.weight);
        params.put("labourIntensity", request.labourIntensity);
        params.put("healthLabelIds", request.healthLabelIds);
        // Int fields become decimal strings through string concatenation; for example, sex 1 is
        // sent as "1".
        params.put("sex", "" + request.sex);
        params.put("healthGoal", "" + request.healthGoal);

        StringResponse jsonResponse = HttpTools.getInstance().post(API_SAVE_HEALTHINFO, params);
        // The reply is parsed without a target class, since only the success flag and the error
        // message are checked.
        ZysHttpResponse<String> response = ZysApiUtil.parseResponse(jsonResponse);
        // Uses the same success rule as the fetch: no error text and the success flag set.
        if (TextUtils.isEmpty(response.errorMessage) && response.success) {
            return true;
        } else {
            mErrorMessage = response.errorMessage;
            return false;
        }
    }

}
