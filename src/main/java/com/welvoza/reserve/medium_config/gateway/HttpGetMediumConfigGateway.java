/*
 * Fetches the supplier configuration over HTTP and turns it into a MediumConfigDto. It returns
 * null and records a message in mErrorMessage when the network is down or the response reports an
 * error. After the normal parse it reads the photo flag again from the raw JSON and derives the
 * payment flags from walletCanuse. mErrorMessage is instance state that callers read after a null
 * return, so it holds the reason for the latest failure only.
 */
package com.welvoza.reserve.medium_config.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.medium_config.dto.MediumConfigDto;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取采集端配置
 */
public class HttpGetMediumConfigGateway implements GetMediumConfigGateway {


    private String API_GTE_MEDIUM_CONFIG = "/base/api/v1/supplier/config/get";
    /**
     * Set only on failure paths and never cleared, so after a success it still holds the previous
     * failure text.
     */
    private String mErrorMessage;

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public MediumConfigDto getMediumConfig() {

        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;

        }

        StringResponse stringResponse = HttpTools.getInstance().post(API_GTE_MEDIUM_CONFIG);
        ZysHttpResponse<MediumConfigDto> zysResponse = ZysApiUtil.parseResponse(stringResponse, MediumConfigDto.class);
        // A non-empty error message, success being false, or missing data each count as failure;
        // when only success or data is wrong the stored message may be empty.
        if (!TextUtils.isEmpty(zysResponse.errorMessage) || !zysResponse.success || zysResponse.data == null) {
            mErrorMessage = zysResponse.errorMessage;
            return null;
        }

        MediumConfigDto mediumConfigDto = zysResponse.data;

            JSONObject jsonObject = null;
            try {
                // Reads photoCollectionEnable from the top level of the raw body, defaulting to
                // true when absent; if the body is not valid JSON the value from the normal parse
                // is kept.
                jsonObject = new JSONObject(stringResponse.response);
                mediumConfigDto.photoCollectionEnable = jsonObject.optBoolean("photoCollectionEnable", true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        // Empty or null walletCanuse turns alipay and wechat on and bestpay and abcpay off.
        if (TextUtils.isEmpty(mediumConfigDto.walletCanuse)) {

           mediumConfigDto.alipayEnabel = true;
            mediumConfigDto.wechatEnabel = true;
            mediumConfigDto.bestpayEnable = false;
            mediumConfigDto.abcpayEnable = false;

        } else {
            // Example: "alipay#abcpay" sets alipayEnabel and abcpayEnable to true; unknown names
            // are ignored, and no flag is set to false here, so values already true from the parse
            // stay true.
            String[] canUseArr = mediumConfigDto.walletCanuse.split("#");
            for (String type : canUseArr) {
               if (type.equals("alipay")) {
                    mediumConfigDto.alipayEnabel = true;
                } else if (type.equals("wechat")) {
                    mediumConfigDto.wechatEnabel = true;
                } else if (type.equals("bestpay")) {
                    mediumConfigDto.bestpayEnable = true;
                } else if (type.equals("abcpay")) {
                    mediumConfigDto.abcpayEnable = true;
                }
            }
        }



        return mediumConfigDto;
    }
}
