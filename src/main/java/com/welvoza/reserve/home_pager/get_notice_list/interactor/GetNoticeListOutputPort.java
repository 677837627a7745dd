package com.welvoza.reserve.home_pager.get_notice_list.interactor;

import com.welvoza.reserve.home_pager.get_notice_list.dto.NoticeDtos;

/**
 * 获取通知列表的 Out 端口
 */
public interface GetNoticeListOutputPort {
    /**
     * 获取通知列表成功
     */
    void getNoticeSucceed(NoticeDtos data);

    /**
     * 获取通知列表失败
     *
     * @param errorMessage 错误信息
     */
    void getNoticeFailed(String errorMessage);

    /**
     * 开始请求
     */
    void startRequesting();
}
