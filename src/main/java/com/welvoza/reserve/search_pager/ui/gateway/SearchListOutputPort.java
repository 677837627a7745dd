/*
 * Callbacks the search use case sends to the UI: one before the request starts, then success or
 * failure.
 */
package com.welvoza.reserve.search_pager.ui.gateway;

import com.welvoza.reserve.home_pager.entity.ShopListEntity;
import com.welvoza.reserve.search_pager.dto.SearchListDto;
import com.melvenex.canteen.http.zys.ZysHttpResponse;

public interface SearchListOutputPort {
    void startRequest();

    void getSearchListSuccess(ShopListEntity shopListEntity);

    /**
     * On a thrown exception, only errorMessage is filled in this response.
     */
    void getSearchListFailed(ZysHttpResponse<SearchListDto> response);
}
