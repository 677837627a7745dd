/*
 * Fetches the list of recharge rates with a parameterless post and parses the reply as a list of
 * RechargeRateDto. It returns the list, or null when offline or when the reply is not a success.
 * In both null cases the reason is kept in mErrorMessage, which callers read through
 * getmErrorMessage.
 */
package com.welvoza.reserve.setting_pager.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.setting_pager.dto.RechargeRateDto;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.List;

/**
 * 充值费率网络接口
 */

public class HttpRechargeRateRecordGateway implements RechargeRateRecordGateway {

    private String mErrorMessage;
    /**
     * 获取可用的充值费率列表
     */
    private String API_GET_RECHARGE_RATE = "/pay/api/v1/rechargeRate/getRateList";

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public List<RechargeRateDto> toGetRechargeRate() {

        //如果网络异常则提示不再请求
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return null;
        }
        StringResponse stringResponse = HttpTools.getInstance().post(API_GET_RECHARGE_RATE);
        ZysHttpResponse<List<RechargeRateDto>> response = ZysApiUtil.parseResponseToList(stringResponse, RechargeRateDto.class);
        // Both the success flag and an empty errorMessage are required. A reply with success false
        // but no message still returns null and stores whatever errorMessage it carried.
        if (response.success&&TextUtils.isEmpty(response.errorMessage)) {
            return response.data;
        }
        mErrorMessage = response.errorMessage;
        return null;
    }

}
