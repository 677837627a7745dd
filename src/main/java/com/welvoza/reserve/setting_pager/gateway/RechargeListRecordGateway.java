/*
 * Abstraction for fetching a recharge record list. It returns the whole parsed response so callers
 * read data and errorMessage.
 */
package com.welvoza.reserve.setting_pager.gateway;

import com.welvoza.reserve.setting_pager.dto.RechargeListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface RechargeListRecordGateway {
    ZysHttpResponse<RechargeListBean> toGetRechargeList(String params);
}
