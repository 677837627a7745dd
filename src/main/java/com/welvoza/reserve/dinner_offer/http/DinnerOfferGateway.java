/*
 * Sends two dinner-offer requests through the shared HttpTools instance. One asks for the shops
 * open to a supplier and parses the reply into a list of ShopDinnerDto. The other submits the
 * dinner types chosen for a shop and date and returns the raw StringResponse. Both return
 * synchronously, so DinnerOfferUseCase calls them on its network executor.
 */
package com.welvoza.reserve.dinner_offer.http;

import com.welvoza.reserve.dinner_offer.dto.ShopDinnerDto;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class DinnerOfferGateway {
    private String API_GET_SHOP_LIST = "/base/api/v1/shop/listForDinnerOffer";
    private String API_GET_SUPPLIER = "/pay/api/v1/dinnerOffer/addForSupplierUser";

    public DinnerOfferGateway() {
    }

    public ZysHttpResponse<List<ShopDinnerDto>> toDinnerOfferList(String supplierId) {
        Map<String, String> map = new HashMap<>();
        map.put("supplierId", supplierId);
        StringResponse result = HttpTools.getInstance().post(API_GET_SHOP_LIST, map);
        return ZysApiUtil.parseResponseToList(result, ShopDinnerDto.class);
    }

    public StringResponse toDinnerSubmit(String dinnerDate, String shopId, Set<BookingTypeEntity> listSelected) {
        Map<String, String> map = new HashMap<>();
        map.put("shopId", shopId);
        map.put("dinnerDate", dinnerDate);
        int index = 0;
        for (BookingTypeEntity entity : listSelected) {
            // Indexed keys such as dinnerTypeIdList[0] and dinnerTypeIdList[1] carry the list, and
            // Set iteration order decides each id's index; an empty set sends no list keys at all.
            map.put(String.format("dinnerTypeIdList[%d]", index), "" + entity.dinnerId);
            index++;
        }
        return HttpTools.getInstance().post(API_GET_SUPPLIER, map);
    }

}
