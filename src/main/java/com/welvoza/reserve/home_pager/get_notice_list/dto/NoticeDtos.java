/*
 * Notice page plus the shared paging fields; on a new instance the list starts empty, never null.
 */
package com.welvoza.reserve.home_pager.get_notice_list.dto;

import com.welvoza.reserve.home_pager.entity.CommonPagingInfo;

import java.util.ArrayList;
import java.util.List;

public class NoticeDtos extends CommonPagingInfo {
    public List<NoticeDto> list;

    public NoticeDtos() {
        list = new ArrayList<NoticeDto>();
    }
}
