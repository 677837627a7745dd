/*
 * Posts a page request for wallet records and returns the parsed response, or an unfilled response
 * when the device is offline. Callers tell success from failure by the response's success flag and
 * errorMessage, while mErrorMessage holds the offline text.
 */
package com.welvoza.reserve.acount_details.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.setting_pager.dto.RechargeListBean;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpAcountDetailListGateway implements AcountDetailListGateway{

    private String API_GET_ACOUNT_DETAIL_LIST = "/report/api/v1/wallet/record/pageListForSupplierUser";

    private String mErrorMessage;

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public ZysHttpResponse<RechargeListBean> toGetAcountDetailList(String offset, int incomeEnable) {
        ZysHttpResponse zysHttpResponse = new ZysHttpResponse();
        mErrorMessage = zysHttpResponse.errorMessage;

        // When offline it shows a toast and returns the freshly made response without any network
        // call.
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = ("网络已断开");
            return zysHttpResponse;
        }

        //1:查看收入 0：查看支出
        Map<String,String> params = new HashMap<>();
        params.put("start", offset);
        // Each page holds 20 records, and offset is passed through as the start value.
        params.put("limit", "20");
        // All (0) sends no filter. A value of 1 sends "1", and any other positive value, such as
        // Pay (2), sends "0".
        if (incomeEnable>0){
            params.put("incomeEnable", incomeEnable==1 ? "1" : "0");
        }
        zysHttpResponse = ZysApiUtil.parseResponse(HttpTools.getInstance().post(API_GET_ACOUNT_DETAIL_LIST, params),RechargeListBean.class);
        if (TextUtils.isEmpty(zysHttpResponse.errorMessage) && zysHttpResponse.success){
        }

        return zysHttpResponse;
    }
}
