/*
 * Requests one recharge detail record and returns the whole parsed response, so callers read both
 * data and errorMessage from it. A network check runs first. When offline, a toast is shown, an
 * offline message is stored for getmErrorMessage, and a new, unfilled response object is returned.
 * The supplier id comes from the current user info in AppContext. RechargeDetailRecordsUseCase
 * calls this method on a worker thread.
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
 *     desc   : 充值详情
 *
 * </pre>
 */
public class HttpRechargeDetailRecordGateway implements RechargeDetailRecordGateway {
    /**
     * Reset at the start of each call from a freshly created response, and set to the offline text
     * when the network check fails; server errors are not copied here.
     */
    private String mErrorMessage;
    /**
     * 获取充值详情
     */
    private String API_GET_RECHARGE_DETAIL = "/pay/api/v1/app/rechargeinfo/detail";

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public ZysHttpResponse<RechargeListBean.RechargeBean> toGetRechargeDetail(String rechargeId, String recordId) {
        ZysHttpResponse<RechargeListBean.RechargeBean> zysHttpResponse = new ZysHttpResponse<>();

        mErrorMessage = zysHttpResponse.errorMessage;
        //如果网络异常则提示不再请求
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return zysHttpResponse;
        }

        Map<String,String> map=new HashMap<>();
        map.put("rechargeId", rechargeId);
        map.put("supplierId", AppContext.userInfo.getSupplierId());

        // recordId is optional. A null or empty value leaves the key out of the request entirely
        // rather than sending an empty parameter.
        if (!TextUtils.isEmpty(recordId))
            map.put("recordId", recordId);

        StringResponse stringResponse=HttpTools.getInstance().post(API_GET_RECHARGE_DETAIL,map);
        zysHttpResponse=ZysApiUtil.parseResponse(stringResponse, RechargeListBean.RechargeBean.class);
        if (!TextUtils.isEmpty(zysHttpResponse.errorMessage)){
        }else {
        }
        // Success and failure both return the parsed response as is; the caller tells them apart
        // by whether errorMessage is empty.
        return zysHttpResponse;
    }

}
