/*
 * Fetches one order's detail by posting its orderId to one of two endpoints and parsing the reply
 * into the canteen or the retail part of a new AcountDetailsDto. On any failure it returns null
 * and leaves the reason in mErrorMessage, which AcountDetailsUseCase reads right after a null
 * result. Each call overwrites the field that holds the endpoint path.
 */
package com.welvoza.reserve.acount_details.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.acount_details.dto.AcountDetailsDto;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpAcountDetailsGateway implements AcountDetailsGateway {

    /**
     * Set on each call from isCanteen, so it only reflects the latest call.
     */
    private String API_GET_ACOUNT_DETAILS;

    private String mErrorMessage;

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    public HttpAcountDetailsGateway() {
    }

    @Override
    public AcountDetailsDto toGetAcountDetails(String orderId, boolean isCanteen) {
        // When offline it returns null before sending any request, with the offline text as the
        // error.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = ("网络已断开");
            return null;
        }

        Map<String,String> params = new HashMap<>();
        params.put("orderId", orderId);
        // true posts to the common order info path, and false posts to the retail order detail
        // path.
        API_GET_ACOUNT_DETAILS = isCanteen ? "/report/api/v1/order/info/getCommon" : "/report/api/v1/retailOrderInfo/retailOrderInfoDetail";
        StringResponse resultJson = HttpTools.getInstance().post(API_GET_ACOUNT_DETAILS, params);

        AcountDetailsDto acountDetailsDto = new AcountDetailsDto();
        if (isCanteen) {
            //食堂订单
            ZysHttpResponse zysHttpResponse = ZysApiUtil.parseResponse(resultJson, AcountDetailsDto.AcountDetailsCanteen.class);
            // Success needs all three: the success flag, an empty error message and non-null data.
            // Otherwise the server's message, which may be empty, becomes mErrorMessage and the
            // method returns null.
            if (zysHttpResponse.success && TextUtils.isEmpty(zysHttpResponse.errorMessage) && zysHttpResponse.data != null) {
                acountDetailsDto.mCanteen = (AcountDetailsDto.AcountDetailsCanteen) zysHttpResponse.data;
            } else {
                mErrorMessage = zysHttpResponse.errorMessage;
                return null;
            }

        } else {
            ZysHttpResponse zysHttpResponse = ZysApiUtil.parseResponse(resultJson, AcountDetailsDto.AcountDetailsSuperMarket.class);
            if (zysHttpResponse.success && TextUtils.isEmpty(zysHttpResponse.errorMessage) && zysHttpResponse.data != null) {
                acountDetailsDto.mSuperMarket = (AcountDetailsDto.AcountDetailsSuperMarket) zysHttpResponse.data;
            } else {
                mErrorMessage = zysHttpResponse.errorMessage;
                return null;
            }
        }

        // Only one of mCanteen or mSuperMarket is set here, and the other stays null.
        return acountDetailsDto;
    }
}
