/*
 * Loads shops from the v1 shop list endpoint in two ways: a general list filtered by name and
 * supplier, and the list for one fixed shop scene. Both post a parameter map through the shared
 * HttpTools client, parse the reply into a ShopListDto wrapper, and copy its list, success flag or
 * error message into a ShopListRecordResponse. Each call blocks, so the use case runs it on a
 * worker thread.
 */
package com.welvoza.reserve.home_pager.http;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.home_pager.dto.ShopListDto;
import com.welvoza.reserve.home_pager.entity.ReserveScene;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HttpShopListRecordGateway implements ShopListRecordGateway {
    private String API_GET_SHOP_LIST = "/base/api/v1/shop/getShopList";

    /**
     * Optional; when null, no supportScene parameter is sent.
     */
    private ReserveScene reserveScene;
    public HttpShopListRecordGateway(ReserveScene reserveScene) {
        this.reserveScene = reserveScene;
    }

    @Override
    public ShopListRecordResponse toGetShopList(String foodName,
                                                String supplierId,
                                                String longitude,
                                                String latitude,
                                                String order) {
        Map<String, String> param = new HashMap<>();
        // The foodName argument is sent as the shopName filter.
        param.put("shopName", foodName);
        param.put("supplierId", supplierId);
        param.put("retailEnable", "0");

        if (reserveScene != null) param.put("supportScene", String.valueOf(reserveScene.getSupportScene()));

        StringResponse response = HttpTools.getInstance().post(API_GET_SHOP_LIST, param);
        ShopListRecordResponse shopListRecordResponse = new ShopListRecordResponse();

        ZysHttpResponse<ShopListDto> shopListDtoResp = ZysApiUtil.parseResponse(response, ShopListDto.class);
        shopListRecordResponse.success = shopListDtoResp.success;
        // If the reply is marked successful but carries no data, the else branch runs: success
        // stays true, shopDataDtoList stays null and errorMessage takes the parsed message.
        if (shopListRecordResponse.success && shopListDtoResp.data != null) {
            shopListRecordResponse.shopDataDtoList = shopListDtoResp.data.list;
            // A missing list becomes an empty one, so a successful result with data always has a
            // non-null list.
            if (shopListRecordResponse.shopDataDtoList == null)
                shopListRecordResponse.shopDataDtoList = new ArrayList<>();
        } else {
            shopListRecordResponse.errorMessage = shopListDtoResp.errorMessage;
        }
        return shopListRecordResponse;
    }

    @Override
    public ShopListRecordResponse getFuManChengShop() {
        Map<String, String> param = new HashMap<>();
        param.put("shopScene", "11");
        // Reads the supplier from AppContext.userInfo, which must be set before this call or it
        // throws a NullPointerException.
        param.put("supplierId", AppContext.userInfo.getSupplierId());
        StringResponse response = HttpTools.getInstance().post(API_GET_SHOP_LIST, param);
        ShopListRecordResponse shopListRecordResponse = new ShopListRecordResponse();

        ZysHttpResponse<ShopListDto> shopListDtoResp = ZysApiUtil.parseResponse(response, ShopListDto.class);
        shopListRecordResponse.success = shopListDtoResp.success;
        if (shopListRecordResponse.success && shopListDtoResp.data != null) {
            shopListRecordResponse.shopDataDtoList = shopListDtoResp.data.list;
            // An empty or null scene list is turned into a failure with a fixed message, so
            // success here means at least one shop came back.
            if (shopListRecordResponse.shopDataDtoList == null || shopListRecordResponse.shopDataDtoList.size() == 0) {
                shopListRecordResponse.success = false;
                shopListRecordResponse.errorMessage = "当前没有配置福利商城";
            }
        } else {
            shopListRecordResponse.errorMessage = shopListDtoResp.errorMessage;
        }
        return shopListRecordResponse;
    }
}
