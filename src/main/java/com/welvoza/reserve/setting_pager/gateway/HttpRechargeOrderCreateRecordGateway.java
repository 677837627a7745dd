/*
 * Creates a recharge order for the given amount and returns the parsed response, whose data is
 * parsed as a RechargeBean and whose errorMessage signals failure. A network check runs first.
 * When offline, it shows a toast, stores an offline message for getmErrorMessage and returns a
 * new, unfilled response. The request carries the amount, the current user's supplierUserId when
 * user info exists, and two constant fields. RechargeOrderCreateUseCase calls it on a worker
 * thread.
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
 * 充值订单创建记录网络接口
 */

public class HttpRechargeOrderCreateRecordGateway implements RechargeOrderCreateGateway {
    /**
     * Only the offline path writes a message here; server errors reach callers through the
     * returned response instead.
     */
    private String mErrorMessage;
    /**
     * 创建充值订单
     */
    private String API_GET_RECHARGE_ORDER_CREATE = "/pay/api/v1/app/rechargeinfo/create";

    public String getmErrorMessage() {
        return mErrorMessage;
    }

    @Override
    public ZysHttpResponse<RechargeListBean.RechargeBean> toCreateRechargeOrder(String money) {
        ZysHttpResponse<RechargeListBean.RechargeBean> zysHttpResponse = new ZysHttpResponse<>();

        mErrorMessage = zysHttpResponse.errorMessage;
        //如果网络异常则提示不再请求
        if (!Utils.isNetworkConnected(AppContext.context)) {
            Utils.showToast("网络已断开");
            mErrorMessage = "网络已断开";
            return zysHttpResponse;
        }

        Map<String, String> maps = new HashMap<>();
        maps.put("money", money);
        if (AppContext.userInfo.getUserInfo() != null) {
            maps.put("userId", AppContext.userInfo.getUserInfo().supplierUserId);
        }
        // These two values are constant on every create call and do not depend on the amount or
        // the user.
        maps.put("medium", "7");
        maps.put("orderSource", "50");
        // Writes userId a second time under a stricter check. When both checks pass, the same
        // value replaces the earlier map entry. When user info exists but supplierUserId is empty,
        // the entry from the first check stays as it is.
        if (AppContext.userInfo.getUserInfo() != null && !TextUtils.isEmpty(AppContext.userInfo.getUserInfo().supplierUserId)) {
            maps.put("userId", AppContext.userInfo.getUserInfo().supplierUserId);
        }

        StringResponse stringResponse = HttpTools.getInstance().post(API_GET_RECHARGE_ORDER_CREATE, maps);
        zysHttpResponse = ZysApiUtil.parseResponse(stringResponse, RechargeListBean.RechargeBean.class);
        if (!TextUtils.isEmpty(zysHttpResponse.errorMessage)) {
        } else {
        }
        return zysHttpResponse;
    }

}
