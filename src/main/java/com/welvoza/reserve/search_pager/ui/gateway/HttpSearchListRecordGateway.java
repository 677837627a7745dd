/*
 * Fetches one page of shops matching a name for a supplier by posting form parameters to the v1
 * shop-list endpoint. It parses the reply into a SearchListDto and wraps its data in a
 * ShopListEntity.
 */
package com.welvoza.reserve.search_pager.ui.gateway;

import com.welvoza.reserve.home_pager.entity.ShopListEntity;
import com.welvoza.reserve.search_pager.dto.SearchListDto;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpSearchListRecordGateway implements SearchListRecordGateway{
    private String API_GET_Search_LIST = "/base/api/v1/shop/getShopList";
    @Override
    public ShopListEntity toGetSearchList(String shopName, String supplierId, String superSupplierID, String start, String limit) {
        // The request sends shopName, supplierId, start and limit as plain strings, passed through
        // unchanged.
        Map<String, String> params = new HashMap<>();
        params.put("shopName", shopName);
        params.put("supplierId", supplierId);
        params.put("start", start);
        params.put("limit", limit);
        // The post is a blocking call, so callers run this off the UI thread, as
        // SearchListRecordsUseCase does on its task executor.
        StringResponse bodyJson = HttpTools.getInstance().post(API_GET_Search_LIST, params);
        ZysHttpResponse<SearchListDto> response = ZysApiUtil.parseResponse(bodyJson, SearchListDto.class);
        return new ShopListEntity(response.data);
    }
}
