/*
 * Callbacks for a wallet record page request, all run on the UI executor: startRequest first, then
 * success or failure with the whole parsed response, so the receiver can read either its data or
 * its errorMessage.
 */
package com.welvoza.reserve.acount_details.interactor;

import com.welvoza.reserve.setting_pager.dto.RechargeListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface AcountDetailListOutputPort {

    void startRequest();
    void getAcountDetailListSuccess(ZysHttpResponse<RechargeListBean> zysHttpResponse);
    void getAcountDetailListFailed(ZysHttpResponse<RechargeListBean> zysHttpResponse);

}
