/*
 * Declares callbacks for an unbind-list request: a start notice, plus success and failure
 * callbacks that both receive the full parsed response.
 */
package com.welvoza.reserve.order_pager.gateway;

import com.welvoza.reserve.order_pager.dto.UnbundleListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface UnbundleListOutputPort {
    void startRequest();

    void getUnbundleListSuccess(ZysHttpResponse<UnbundleListBean> unbundleLists);

    void getUnbundleListFailed(ZysHttpResponse<UnbundleListBean> unbundleRes);
}
