/*
 * Declares a fetch of the unbind list for one supplier id, returning the raw response.
 */
package com.welvoza.reserve.order_pager.gateway;

import com.welvoza.reserve.order_pager.dto.UnbundleListBean;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface UbbundleListRecordGateway {
    ZysHttpResponse<UnbundleListBean> toGetUnbundleList(String supplierId);
}
