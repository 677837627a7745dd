/*
 * Gateway result; data is set whenever the HTTP call succeeded, errorMessage only when it failed.
 */
package com.welvoza.reserve.home_pager.get_notice_list.interactor;

import com.welvoza.reserve.home_pager.get_notice_list.dto.NoticeDtos;

/**
 * 获取新闻列表 -》 返回体
 */
public class GetNoticeListResponse {
    public boolean success;
    public String errorMessage;
    public NoticeDtos data;
}
