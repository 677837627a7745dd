/*
 * Declares the fetch of one page of wallet records, starting at offset and filtered by
 * incomeEnable, returned as the whole parsed response.
 */
package com.welvoza.reserve.acount_details.gateway;

import com.welvoza.reserve.setting_pager.dto.RechargeListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface AcountDetailListGateway {

    ZysHttpResponse<RechargeListBean> toGetAcountDetailList(String offset,int incomeEnable);

}
