package com.welvoza.reserve.setting_pager.gateway;

import com.welvoza.reserve.setting_pager.dto.RechargeListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

/**
 * 充值列表输出端口
 */

public interface RechargeListOutputPort {

    //开启请求
    void startRequest();

    //请求成功
    void getRechargeListSuccess(ZysHttpResponse<RechargeListBean> _zysHttpResponse);

    //请求失败
    void getRechargeListFailed(ZysHttpResponse<RechargeListBean> _zysHttpResponse);

}
