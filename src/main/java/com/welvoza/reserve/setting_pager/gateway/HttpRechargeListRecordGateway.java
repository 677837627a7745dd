/*
 * Loads the current user's recharge records for the given start value and returns the whole parsed
 * response, so callers can check errorMessage and read the list. A network check runs before any
 * request. When offline, a toast is shown, an offline message is stored for getmErrorMessage, and
 * a new, unfilled response object comes back. RechargeListRecordsUseCase runs this method on a
 * worker thread.
 */
package com.welvoza.reserve.setting_pager.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.setting_pager.dto.RechargeListBean;
import com.welvoza.reserve.utils.Utils;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *
 *     desc   : 充值记录
 *
 * </pre>
 */
public class HttpRechargeListRecordGateway implements RechargeListRecordGateway {
    /**
     * Only the offline path writes a message here. The request path never stores the server error,
     * which reaches callers through the returned response.
     */
    private String mErrorMessage;
    /**
     * 获取充值记录列表
     */
    private String API_GET_RECHARGE_LIST = "/report/api/v1/recharg/walletRecord/rechargRecordList";

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public ZysHttpResponse<RechargeListBean> toGetRechargeList(String start) {
        ZysHttpResponse<RechargeListBean> zysHttpResponse = new ZysHttpResponse<>();

        mErrorMessage = zysHttpResponse.errorMessage;
        //如果网络异常则提示不再请求
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return zysHttpResponse;
        }

        Map<String,String> map=new HashMap<>();
        map.put("start", start);

        // userId is sent only when user info exists and its supplierUserId is non-empty; otherwise
        // the request carries just start.
        if (AppContext.userInfo.getUserInfo() != null && !TextUtils.isEmpty(AppContext.userInfo.getUserInfo().supplierUserId))
            map.put("userId", AppContext.userInfo.getUserInfo().supplierUserId);

        StringResponse stringResponse=HttpTools.getInstance().post(API_GET_RECHARGE_LIST,map);
        zysHttpResponse=ZysApiUtil.parseResponse(stringResponse, RechargeListBean.class);
        if (!TextUtils.isEmpty(zysHttpResponse.errorMessage)){
        }else {
        }
        // Both outcomes return the parsed response; RechargeListRecordsUseCase picks success or
        // failure by whether errorMessage is empty.
        return zysHttpResponse;
    }

}
