package com.welvoza.reserve.home_pager.get_notice_list.interactor;

/**
 * 获取新闻列表请求
 */
public class GetNoticeListRequest {

    /**
     * 请求数据开始页数
     */
    public int start = 1;

    /**
     * 请求数据条数
     */
    public int limit = 100;
}
