package com.welvoza.reserve.home_pager.entity;

/**
 * The paging fields that a paged list answer carries beside its list.
 */
public class CommonPagingInfo {
    public int pageNum;
    public int pageSize;
    public int total;
    public int pages;
    public boolean hasNextPage;
}
