/*
 * Turns a list of orders into one flat parameter map and posts it synchronously to the batch
 * reserve endpoint, then maps the reply into a CreateOrderResponse. Nested lists become indexed
 * keys such as requestList[1].infos[0].setItem[2].foodId, built by three nested loops over orders,
 * each order's food infos and each info's set items. Delivery and eater fields are sent once, read
 * from the first order only. CreatBatchOrderRecordsUseCase calls this on its task executor because
 * it blocks on the network.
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
import java.util.List;
import java.util.Map;

public class HttpCreateBatchOrderRecordGateway implements CreateBatchOrderRecordGateway {
    @Override
    public CreateOrderResponse getCreateBatchOrder(List<CreateOrderData> data) {
        // API_GET_CREATE_ORDER is an instance field declared at the foot of the class; field
        // initializers run at construction, so it is already set here.
        String url = API_GET_CREATE_ORDER;
        // 组装参数
        Map<String, String> params = new HashMap<>();

        // The loop index becomes the requestList subscript, so list order fixes the numbering: the
        // third order's shop goes under requestList[2].shopId. An empty list adds nothing here,
        // but data.get(0) below then throws IndexOutOfBoundsException, which the use case reports
        // as a failure.
        for (int request = 0 ; request < data.size(); request++) {
            CreateOrderData orderData = data.get(request);
            params.put(String.format("requestList[%s].orderType", request), orderData.orderType);
            params.put(String.format("requestList[%s].orderSource", request), orderData.orderSource);
            params.put(String.format("requestList[%s].shopId", request), orderData.shopId);
            params.put(String.format("requestList[%s].shopName", request), orderData.shopName);
            params.put(String.format("requestList[%s].dinnerTypeId", request), orderData.dinnerTypeId);
            params.put(String.format("requestList[%s].dinnerTypeName", request), orderData.dinnerTypeName);
            params.put(String.format("requestList[%s].dinnerDate", request), orderData.dinnerDate);
            params.put(String.format("requestList[%s].reserveRemark", request), orderData.reserveRemark);
            params.put(String.format("requestList[%s].dinnerTimeStart", request), orderData.dinnerTimeStart);
            params.put(String.format("requestList[%s].dinnerTimeEnd", request), orderData.dinnerTimeEnd);

            // listBean must be non-null on every order; j restarts at 0 for each order, so two
            // orders each yield requestList[0].infos[0] and requestList[1].infos[0].
            for (int j = 0; j < orderData.listBean.size(); j++) {
                params.put(String.format("requestList[%s].infos[%s].foodId", request, j), orderData.listBean.get(j).foodId);
                params.put(String.format("requestList[%s].infos[%s].specId", request, j), orderData.listBean.get(j).specId);
                params.put(String.format("requestList[%s].infos[%s].foodClassName", request, j), orderData.listBean.get(j).foodClassName);
                params.put(String.format("requestList[%s].infos[%s].foodClassId", request, j), orderData.listBean.get(j).foodClassId);
                params.put(String.format("requestList[%s].infos[%s].foodName", request, j), orderData.listBean.get(j).foodName);
                params.put(String.format("requestList[%s].infos[%s].foodType", request, j), orderData.listBean.get(j).foodType);
                params.put(String.format("requestList[%s].infos[%s].foodNum", request, j), orderData.listBean.get(j).foodNum);
                params.put(String.format("requestList[%s].infos[%s].foodSpec", request, j), orderData.listBean.get(j).foodSpec);


                // For order 0, info 1 and set item 2 the key is
                // requestList[0].infos[1].setItem[2].foodId; an info with an empty itemBean adds
                // no setItem keys.
                for (int k = 0; k < orderData.listBean.get(j).itemBean.size(); k++) {

                    params.put(String.format("requestList[%s].infos[%s].setItem[%s].foodId", request, j, k), orderData.listBean.get(j).itemBean.get(k).foodId);
                    params.put(String.format("requestList[%s].infos[%s].setItem[%s].specId", request, j, k), orderData.listBean.get(j).itemBean.get(k).specId);
                    params.put(String.format("requestList[%s].infos[%s].setItem[%s].foodClassName", request, j, k), orderData.listBean.get(j).itemBean.get(k).foodClassName);
                    params.put(String.format("requestList[%s].infos[%s].setItem[%s].foodClassId", request, j, k), orderData.listBean.get(j).itemBean.get(k).foodClassId);
                    params.put(String.format("requestList[%s].infos[%s].setItem[%s].foodName", request, j, k), orderData.listBean.get(j).itemBean.get(k).foodName);
                    // Every set item is sent with foodType "4" whatever its own data holds, while
                    // infos above send their own foodType.
                    params.put(String.format("requestList[%s].infos[%s].setItem[%s].foodType", request, j, k), "4");
                    params.put(String.format("requestList[%s].infos[%s].setItem[%s].parentId", request, j, k), orderData.listBean.get(j).itemBean.get(k).parentId);
                    params.put(String.format("requestList[%s].infos[%s].setItem[%s].foodNum", request, j, k), orderData.listBean.get(j).itemBean.get(k).foodNum);
                    params.put(String.format("requestList[%s].infos[%s].setItem[%s].foodSpec", request, j, k), orderData.listBean.get(j).itemBean.get(k).foodSpec);
                }

            }
        }


        // The values on later orders are never read; null or empty strings leave the key out
        // entirely rather than sending it blank.
        if (!TextUtils.isEmpty(data.get(0).addressFullCode)) {
            params.put("addressFullCode", data.get(0).addressFullCode);
        }

        // Any negative takeoutAddressId leaves the key out, while 0 and above are sent as decimal
        // text.
        if (data.get(0).takeoutAddressId >= 0) {
            params.put("takeoutAddressId", String.valueOf(data.get(0).takeoutAddressId));
        }

        if (!TextUtils.isEmpty(data.get(0).addressDetails)) {
            params.put("addressDetails", data.get(0).addressDetails);
        }

        if (!TextUtils.isEmpty(data.get(0).eaterName)) {
            params.put("eaterName", data.get(0).eaterName);
        }

        if (!TextUtils.isEmpty(data.get(0).eaterMobile)) {
            params.put("eaterMobile", data.get(0).eaterMobile);
        }


        // 请求接口，获取数据
        StringResponse stringResponse = HttpTools.getInstance().post(url, params);
        // The body is parsed before the status is checked because both branches read tResponse:
        // its data on success and its errorMessage on failure.
        ZysHttpResponse<CreateOrderDto> tResponse = ZysApiUtil.parseResponse(stringResponse,CreateOrderDto.class);

        CreateOrderResponse response = new CreateOrderResponse();

        // Success rests on HTTP status 200 alone; the body's own success flag is only copied into
        // the entity as data.
        if (200 == stringResponse.httpCode) {
            response.success = true;
            // Nothing here assigns response.entity, so it must already exist after new
            // CreateOrderResponse(); if tResponse.data is null on a 200 reply this line throws
            // NullPointerException, reported by the use case as a failure.
            response.entity.payStatus = tResponse.data.payStatus;
            response.entity.orderId = tResponse.data.orderId;
            response.entity.orderThirdId = tResponse.data.orderThirdId;
            response.entity.supplierReceiveAmount = tResponse.data.supplierReceiveAmount;
            response.entity.payTime = tResponse.data.payTime;
            response.entity.errMsg = tResponse.data.errMsg;
            response.entity.success = tResponse.data.success;
            response.entity.currentTime = tResponse.data.currentTime;
            response.entity.expireTime = tResponse.data.expireTime;
            response.entity.totalAmount = tResponse.data.totalAmount;
            response.entity.totalPayAmount = tResponse.data.totalPayAmount;
            response.entity.shopId = tResponse.data.shopId;
            response.entity.payInfo = tResponse.data.payInfo;
            response.entity.supplementAmount = tResponse.data.supplementAmount;
            response.entity.cashAmount = tResponse.data.cashAmount;
            response.entity.dinnerCode = tResponse.data.dinnerCode;
        } else {
            response.success = false;
            // Only the message is set on failure; the entity is left as constructed.
            response.errorMsg = tResponse.errorMessage;
        }

        return response;
    }


    /**
     * Relative endpoint path for batch reserve orders, used as the post URL on every call.
     */
    private String API_GET_CREATE_ORDER = "/pay/api/v1/orderinfo/create/reserveBatch";
}
