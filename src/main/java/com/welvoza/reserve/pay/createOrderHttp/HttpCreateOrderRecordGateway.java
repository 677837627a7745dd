/*
 * Builds the reservation create-order request from a CreateOrderData, posts it as a flat form map
 * through the HttpTools singleton, and turns the reply into a CreateOrderResponse. Non-buffet
 * orders send every food line and its set items as indexed keys such as
 * infos[0].setItem[1].foodId. Buffet orders send no lines and send noFoodAmount instead. The
 * order-level keys are always put, while most optional ones are put only when non-empty. The reply
 * is parsed into CreateOrderDto whatever the status, but its fields are copied only when the HTTP
 * code is 200.
 */
package com.welvoza.reserve.pay.createOrderHttp;

import android.text.TextUtils;

import com.welvoza.reserve.order_pager.dto.CreateOrderDto;
import com.welvoza.reserve.order_pager.entity.CreateOrderResponse;
import com.welvoza.reserve.pay.entity.CreateOrderData;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpCreateOrderRecordGateway implements CreateOrderRecordGateway {
    /**
     * Relative endpoint passed to post. It is an instance field and is not final.
     */
    private String API_GET_CREATE_ORDER = "/pay/api/v1/orderinfo/create/reserve";

    @Override
    public CreateOrderResponse getCreateOrder(CreateOrderData createOrderData) {
        // Each key is built to be unique, so no put overwrites an earlier one.
        Map<String, String> formData = new HashMap();
        // Itemized foods go out only for non-buffet orders. Buffet orders are priced through
        // noFoodAmount further down.
        if (!createOrderData.isBuffet) {
            // The index i becomes part of the key, so the first line yields "infos[0].foodId",
            // "infos[0].specId" and so on. An empty listBean sends no infos keys.
            for (int i = 0; i < createOrderData.listBean.size(); i++) {
                formData.put(String.format("infos[%s].foodId", i), createOrderData.listBean.get(i).foodId);
                formData.put(String.format("infos[%s].specId", i), createOrderData.listBean.get(i).specId);
                formData.put(String.format("infos[%s].foodClassName", i), createOrderData.listBean.get(i).foodClassName);
                formData.put(String.format("infos[%s].foodClassId", i), createOrderData.listBean.get(i).foodClassId);
                formData.put(String.format("infos[%s].foodName", i), createOrderData.listBean.get(i).foodName);
                formData.put(String.format("infos[%s].foodType", i), createOrderData.listBean.get(i).foodType);
                formData.put(String.format("infos[%s].foodNum", i), createOrderData.listBean.get(i).foodNum);
                formData.put(String.format("infos[%s].foodSpec", i), createOrderData.listBean.get(i).foodSpec);

                // Set items nest under their parent line: item j=0 of line i=1 is sent as
                // "infos[1].setItem[0].foodId". A line with an empty itemBean adds nothing here.
                for (int j = 0; j < createOrderData.listBean.get(i).itemBean.size(); j++) {
                    formData.put(String.format("infos[%s].setItem[%s].foodId", i, j), createOrderData.listBean.get(i).itemBean.get(j).foodId);
                    formData.put(String.format("infos[%s].setItem[%s].specId", i, j), createOrderData.listBean.get(i).itemBean.get(j).specId);
                    formData.put(String.format("infos[%s].setItem[%s].foodClassName", i, j), createOrderData.listBean.get(i).itemBean.get(j).foodClassName);
                    formData.put(String.format("infos[%s].setItem[%s].foodClassId", i, j), createOrderData.listBean.get(i).itemBean.get(j).foodClassId);
                    formData.put(String.format("infos[%s].setItem[%s].foodName", i, j), createOrderData.listBean.get(i).itemBean.get(j).foodName);
                    // Every set item is sent with foodType "4", whatever FoodItem.foodType holds.
                    formData.put(String.format("infos[%s].setItem[%s].foodType", i, j), "4");
                    formData.put(String.format("infos[%s].setItem[%s].parentId", i, j), createOrderData.listBean.get(i).itemBean.get(j).parentId);
                    formData.put(String.format("infos[%s].setItem[%s].foodNum", i, j), createOrderData.listBean.get(i).itemBean.get(j).foodNum);
                    formData.put(String.format("infos[%s].setItem[%s].foodSpec", i, j), createOrderData.listBean.get(i).itemBean.get(j).foodSpec);
                }
            }
        }
        // These order-level keys are put even when their values are null.
        formData.put("orderType", createOrderData.orderType);
        formData.put("orderSource", createOrderData.orderSource);
        formData.put("shopId", createOrderData.shopId);
        formData.put("shopName", createOrderData.shopName);
        formData.put("dinnerTypeId", createOrderData.dinnerTypeId);
        formData.put("dinnerTypeName", createOrderData.dinnerTypeName);
        formData.put("dinnerDate", createOrderData.dinnerDate);
        formData.put("reserveRemark", createOrderData.reserveRemark);

        formData.put("dinnerTimeStart", createOrderData.dinnerTimeStart);
        formData.put("dinnerTimeEnd", createOrderData.dinnerTimeEnd);

        // The cabinet keys are added only when orderType is "4". Because equals is called on
        // orderType, it must be non-null.
        if(createOrderData.orderType.equals("4")) {
            formData.put("cabinetId",createOrderData.cabinetId);
            formData.put("cabinetPeriodConfigId", createOrderData.cabinetPeriodConfigId);
        }

        // TextUtils.isEmpty treats both null and "" as empty, so either one leaves the key out.
        if (!TextUtils.isEmpty(createOrderData.discountIdList)) {
            formData.put("discountIdList", createOrderData.discountIdList);
        }

        if (!TextUtils.isEmpty(createOrderData.addressFullCode)) {
            formData.put("addressFullCode", createOrderData.addressFullCode);
        }
        // takeoutAddressId defaults to -1 in CreateOrderData, so an unset id is left out, while 0
        // is sent as "0".
        if( createOrderData.takeoutAddressId >= 0)
            formData.put("takeoutAddressId", String.valueOf(createOrderData.takeoutAddressId));

        if(!TextUtils.isEmpty(createOrderData.addressDetails))
            formData.put("addressDetails", createOrderData.addressDetails);

        if(!TextUtils.isEmpty(createOrderData.eaterName))
            formData.put("eaterName",createOrderData.eaterName);

        if(!TextUtils.isEmpty(createOrderData.eaterMobile))
            formData.put("eaterMobile",createOrderData.eaterMobile);

        if(!TextUtils.isEmpty(createOrderData.planArriveTime))
            formData.put("planArriveTime",createOrderData.planArriveTime);

        // The cast truncates toward zero, so a dinnerMoney of 12.9 is sent as "12".
        if(createOrderData.isBuffet)
            formData.put("noFoodAmount", (int)createOrderData.dinnerMoney+"");

        StringResponse httpResponse = HttpTools.getInstance().post(API_GET_CREATE_ORDER, formData);
        // The body is parsed before the status is checked. The failure branch reads errorMessage
        // from this result.
        ZysHttpResponse<CreateOrderDto> response = ZysApiUtil.parseResponse(
                httpResponse,
                CreateOrderDto.class
        );
        CreateOrderResponse getCreateOrder = new CreateOrderResponse();
        // Success depends only on HTTP status 200. The server's own success flag is copied into
        // entity.success, so callers must check both.
        if (200 == httpResponse.httpCode) {
            getCreateOrder.success = true;
            getCreateOrder.entity.payStatus = response.data.payStatus;
            getCreateOrder.entity.orderId = response.data.orderId;
            getCreateOrder.entity.orderThirdId = response.data.orderThirdId;
            getCreateOrder.entity.supplierReceiveAmount = response.data.supplierReceiveAmount;
            getCreateOrder.entity.payTime = response.data.payTime;
            getCreateOrder.entity.errMsg = response.data.errMsg;
            getCreateOrder.entity.success = response.data.success;
            getCreateOrder.entity.currentTime = response.data.currentTime;
            getCreateOrder.entity.expireTime = response.data.expireTime;
            getCreateOrder.entity.totalAmount = response.data.totalAmount;
            getCreateOrder.entity.totalPayAmount = response.data.totalPayAmount;
            getCreateOrder.entity.shopId = response.data.shopId;
            getCreateOrder.entity.payInfo = response.data.payInfo;
            getCreateOrder.entity.supplementAmount = response.data.supplementAmount;
            getCreateOrder.entity.cashAmount = response.data.cashAmount;
            getCreateOrder.entity.dinnerCode = response.data.dinnerCode;

        } else {
            // On any non-200 code, entity is left untouched and only the parsed error message is
            // passed on.
            getCreateOrder.success = false;
            getCreateOrder.errorMsg = response.errorMessage;
        }
        return getCreateOrder;
    }
}
