/*
 * Receives the progress of an exit-list load: a start notice, then a success or failure callback
 * with the parsed response.
 */
package com.welvoza.reserve.order_pager.gateway;

import com.welvoza.reserve.order_pager.dto.ExtiListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface ExitListOutputPort {
    void startRequest();

    void getExitListSuccess(ZysHttpResponse<ExtiListBean> response);

    void getExitListFailed(ZysHttpResponse<ExtiListBean> response);
}
