/*
 * Loads shops from the v3 endpoint, which returns a bare list of ShopDataDto rather than a wrapper
 * object. The general query sends the supplier, fixed shopStatus and needDinnerTypeEnable flags
 * and, when a scene is set, its supportScene value. The scene query sends only shopScene. Results
 * map into ShopListRecordResponse the same way as in the v1 gateway.
 */
package com.welvoza.reserve.home_pager.http;

import com.welvoza.reserve.home_pager.dto.ShopDataDto;
import com.welvoza.reserve.home_pager.entity.ReserveScene;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpShopListRecordV3Gateway implements ShopListRecordGateway {
    private String API_GET_SHOP_LIST = "/base/api/v3/shop/getAllListForSupplierUser";
    private ReserveScene reserveScene;

    public HttpShopListRecordV3Gateway(ReserveScene reserveScene) {
        this.reserveScene = reserveScene;
    }

    @Override
    public ShopListRecordResponse toGetShopList(String foodName,
                                                String supplierId,
                                                String longitude,
                                                String latitude,
                                                String order) {
        Map<String, String> param = new HashMap<>();
        param.put("supplierId", supplierId);
        param.put("retailEnable", "0");
        param.put("shopStatus", "true");
        param.put("needDinnerTypeEnable", "true");

        // Optional scene; when reserveScene is null, no supportScene parameter is sent.
        if (reserveScene != null) param.put("supportScene", String.valueOf(reserveScene.getSupportScene()));

        StringResponse response = HttpTools.getInstance().post(API_GET_SHOP_LIST, param);
        ShopListRecordResponse shopListRecordResponse = new ShopListRecordResponse();

        // parseResponseToList decodes the data field as a list of ShopDataDto, so data itself is
        // the shop list.
        ZysHttpResponse<List<ShopDataDto>> shopListDtoResp = ZysApiUtil.parseResponseToList(response, ShopDataDto.class);
        shopListRecordResponse.success = shopListDtoResp.success;
        // If the reply is marked successful but data is null, the else branch runs: success stays
        // true, the list stays null and errorMessage takes the parsed message.
        if (shopListRecordResponse.success && shopListDtoResp.data != null) {
            shopListRecordResponse.shopDataDtoList = shopListDtoResp.data;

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
        // Unlike the v1 gateway, no supplierId is sent here; only shopScene goes out.
        StringResponse response = HttpTools.getInstance().post(API_GET_SHOP_LIST, param);
        ShopListRecordResponse shopListRecordResponse = new ShopListRecordResponse();

        ZysHttpResponse<List<ShopDataDto>> shopListDtoResp = ZysApiUtil.parseResponseToList(response, ShopDataDto.class);
        shopListRecordResponse.success = shopListDtoResp.success;
        if (shopListRecordResponse.success && shopListDtoResp.data != null) {
            shopListRecordResponse.shopDataDtoList = shopListDtoResp.data;
            // An empty or null list becomes a failure with a fixed message, so a successful result
            // always holds one or more shops.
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
