/*
 * Fetches the exit list for a token and returns the parsed response.
 */
package com.welvoza.reserve.order_pager.gateway;

import com.welvoza.reserve.order_pager.dto.ExtiListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface ExitListRecordGateway {
    ZysHttpResponse<ExtiListBean> toGetExitList(String token);
}
