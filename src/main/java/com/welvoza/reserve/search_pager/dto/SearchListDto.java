package com.welvoza.reserve.search_pager.dto;

import java.util.List;

/**
 * The data of the v1 shop search answer.
 */
public class SearchListDto {
    private List<SearchContentDto> list;

    public List<SearchContentDto> getList() {
        return list;
    }
}
