/*
 * Fetches shops for a supplier user from the v3 endpoint, using the same inputs as the v1 gateway
 * plus three fixed filter flags. The reply is parsed as a list of ShopDataDto and wrapped in a
 * ShopListEntity. Either gateway can be given to SearchListRecordsUseCase.
 */
package com.welvoza.reserve.search_pager.ui.gateway;

import com.welvoza.reserve.home_pager.dto.ShopDataDto;
import com.welvoza.reserve.home_pager.entity.ShopListEntity;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpSearchListRecordV3Gateway implements SearchListRecordGateway{
    private String API_GET_Search_LIST = "/base/api/v3/shop/getAllListForSupplierUser";
    @Override
    public ShopListEntity toGetSearchList(String shopName, String supplierId, String superSupplierID, String start, String limit) {
        Map<String, String> params = new HashMap<>();
        params.put("shopName", shopName);
        params.put("supplierId", supplierId);
        params.put("start", start);
        params.put("limit", limit);
        // These three flags have the same values on every call, so callers cannot change them
        // through toGetSearchList.
        params.put("retailEnable", "0");
        params.put("shopStatus", "true");
        params.put("needDinnerTypeEnable", "true");
        StringResponse bodyJson = HttpTools.getInstance().post(API_GET_Search_LIST, params);
        // parseResponseToList is used here because this endpoint's data is a JSON array of shops
        // rather than a single object.
        ZysHttpResponse<List<ShopDataDto>> response = ZysApiUtil.parseResponseToList(bodyJson, ShopDataDto.class);
        return new ShopListEntity(response.data);
    }
}
