/*
 * Abstraction for creating a recharge order from an amount string, returning the parsed response
 * with a RechargeBean as data.
 */
package com.welvoza.reserve.setting_pager.gateway;

import com.welvoza.reserve.setting_pager.dto.RechargeListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface RechargeOrderCreateGateway {
    ZysHttpResponse<RechargeListBean.RechargeBean> toCreateRechargeOrder(String money);
}
