/*
 * One notice as parsed from the notice list response.
 */
package com.welvoza.reserve.home_pager.get_notice_list.dto;

public class NoticeDto {
    public String noticeId;
    public String noticeName;
    public String noticeContent;
    public long createTime;
}
