/*
 * Source of the notice list, fetched in one blocking call.
 */
package com.welvoza.reserve.home_pager.get_notice_list.gateway;

import com.welvoza.reserve.home_pager.get_notice_list.interactor.GetNoticeListResponse;

public interface GetNoticeListGateway {
    GetNoticeListResponse getNoticeList();
}
