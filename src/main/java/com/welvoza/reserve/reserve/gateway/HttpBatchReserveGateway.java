/*
 * Turns a batch of reservations into flattened form parameters whose keys carry indices, such as
 * "requestList[0].shopId", and posts them to one batch endpoint. The parsed reply becomes a
 * BatchReserveResponse. buffetReserve writes one request entry for each unit of orderNumber of
 * each dinner type on each date, with several fields fixed to constants. reserve maps each
 * CreateOrderData to one entry, nests its foods and set items under it, and adds address and eater
 * fields taken from the first element. Both methods handle the reply the same way and block until
 * the post returns.
 */
package com.welvoza.reserve.reserve.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.batch_buffet.adapter_date.BuffetDateModel;
import com.welvoza.reserve.batch_buffet.take_buffet_dinner_type.BuffetBookingOrderInfo;
import com.welvoza.reserve.pay.entity.CreateOrderData;
import com.welvoza.reserve.reserve.interactor.BatchReserveResponse;
import com.welvoza.reserve.shop.entity.BookingTypeEntity;
import com.welvoza.reserve.utils.TimeUtil;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpBatchReserveGateway implements BatchReserveGateway
{
    /**
     * Formats each buffet date as year-month-day for dinnerDate, and the one instance is reused
     * for every entry the gateway builds.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Both methods post to this same path and differ only in the parameters they build.
     */
    private String API =  "/pay/api/v2/orderinfo/create/reserveBatch";

    @Override
    public BatchReserveResponse buffetReserve(BuffetBookingOrderInfo buffetBookingOrderInfo, String shopName) {
        // Nesting lives only in the indices inside each key, so the order of entries in the
        // HashMap does not matter.
        Map<String,String> parameterMap = new HashMap<>();
        // A running index across all dates and dinner types keeps entries numbered without gaps.
        // Two dates, each with one dinner type of orderNumber 2, give indices 0, 1, 2 and 3.
        int tag = 0;
        for(BuffetDateModel dateModel : buffetBookingOrderInfo.getBuffetOrderInfo()){
            for (BookingTypeEntity bookingTypeEntity : dateModel.dinnerTypeVoList){
                // Every unit ordered becomes its own request entry with identical fields, and an
                // orderNumber of zero or less adds no entry.
                for (int i = 0; i < bookingTypeEntity.orderNumber; i++){
                    // orderType and orderSource are constants for every buffet entry, whereas
                    // reserve() copies them from the order data.
                    parameterMap.put(String.format("requestList[%s].orderType", tag), "1");
                    parameterMap.put(String.format("requestList[%s].orderSource", tag), "50");
                    parameterMap.put(String.format("requestList[%s].shopId", tag), String.valueOf(bookingTypeEntity.shopId));
                    parameterMap.put(String.format("requestList[%s].shopName", tag), shopName);
                    parameterMap.put(String.format("requestList[%s].dinnerTypeId", tag), String.valueOf(bookingTypeEntity.dinnerId));
                    parameterMap.put(String.format("requestList[%s].dinnerTypeName", tag), bookingTypeEntity.dinnerName);
                    // All dinner types under one BuffetDateModel share that model's date.
                    parameterMap.put(String.format("requestList[%s].dinnerDate", tag), format.format(dateModel.date));
                    parameterMap.put(String.format("requestList[%s].dinnerTimeStart", tag), String.valueOf(TimeUtil.getIntTime(TimeUtil.getHour(bookingTypeEntity.startTime))));
                    parameterMap.put(String.format("requestList[%s].dinnerTimeEnd", tag), String.valueOf(TimeUtil.getIntTime(TimeUtil.getHour(bookingTypeEntity.endTime))));
                    // requestAmount and noFoodAmount carry the same value, and the (int) cast
                    // drops any fractional part, so 15.8 is sent as "15".
                    parameterMap.put(String.format("requestList[%s].requestAmount", tag), String.valueOf((int)bookingTypeEntity.dinnerMoney));
                    parameterMap.put(String.format("requestList[%s].noFoodAmount", tag), String.valueOf((int)bookingTypeEntity.dinnerMoney));
                    parameterMap.put(String.format("requestList[%s].useDefaultDiscountEnable", tag), String.valueOf(true));
                    tag++;
                }
            }
        }

        // The reply's data is parsed as a String and later cast back to one for the auth code.
        ZysHttpResponse response = ZysApiUtil.parseResponse(HttpTools.getInstance().post(API, parameterMap), String.class);

        BatchReserveResponse batchReserveResponse = new BatchReserveResponse();
        batchReserveResponse.success = response.success;
        // Only one of authCode and errorMessage is filled, and the other stays null.
        if (response.success) {
            batchReserveResponse.authCode = ((String) response.data);
        }
        else {
            batchReserveResponse.errorMessage = response.errorMessage;
        }
        return batchReserveResponse;
    }

    @Override
    public BatchReserveResponse reserve(List<CreateOrderData> dataList)
    {
        Map<String,String> parameterMap = new HashMap<>();
        // Entry index i equals the order's position in dataList, so the list order fixes the
        // numbering on the wire.
        for (int i = 0; i < dataList.size(); ++i) {
            CreateOrderData createOrderData = dataList.get(i);
            parameterMap.put(String.format("requestList[%s].orderType", i), createOrderData.orderType);
            parameterMap.put(String.format("requestList[%s].orderSource", i), createOrderData.orderSource);
            parameterMap.put(String.format("requestList[%s].shopId", i), String.valueOf(createOrderData.shopId));
            parameterMap.put(String.format("requestList[%s].shopName", i), createOrderData.shopName);
            parameterMap.put(String.format("requestList[%s].dinnerTypeId", i), String.valueOf(createOrderData.dinnerTypeId));
            parameterMap.put(String.format("requestList[%s].dinnerTypeName", i), createOrderData.dinnerTypeName);
            parameterMap.put(String.format("requestList[%s].dinnerDate", i), createOrderData.dinnerDate);
            // reserveRemark is sent only on this path, because buffet entries have no remark
            // field.
            parameterMap.put(String.format("requestList[%s].reserveRemark", i), createOrderData.reserveRemark);
            parameterMap.put(String.format("requestList[%s].dinnerTimeStart", i), createOrderData.dinnerTimeStart);
            parameterMap.put(String.format("requestList[%s].dinnerTimeEnd", i), createOrderData.dinnerTimeEnd);

            parameterMap.put(String.format("requestList[%s].useDefaultDiscountEnable", i), String.valueOf(true));
            // Each food of an order is numbered under its entry, so the first food of the second
            // order uses keys like "requestList[1].infos[0].foodId".
            for (int j = 0; j < createOrderData.listBean.size(); ++j) {
                parameterMap.put(String.format("requestList[%s].infos[%s].foodId", i, j), createOrderData.listBean.get(j).foodId);
                parameterMap.put(String.format("requestList[%s].infos[%s].specId", i, j), createOrderData.listBean.get(j).specId);
                parameterMap.put(String.format("requestList[%s].infos[%s].foodClassName", i, j), createOrderData.listBean.get(j).foodClassName);
                parameterMap.put(String.format("requestList[%s].infos[%s].foodClassId", i, j), createOrderData.listBean.get(j).foodClassId);
                parameterMap.put(String.format("requestList[%s].infos[%s].foodName", i, j), createOrderData.listBean.get(j).foodName);
                parameterMap.put(String.format("requestList[%s].infos[%s].foodType", i, j), createOrderData.listBean.get(j).foodType);
                parameterMap.put(String.format("requestList[%s].infos[%s].foodNum", i, j), createOrderData.listBean.get(j).foodNum);
                parameterMap.put(String.format("requestList[%s].infos[%s].foodSpec", i, j), createOrderData.listBean.get(j).foodSpec);
                // Set items nest one level deeper, giving keys like
                // "requestList[0].infos[2].setItem[1].foodId", with k restarting at 0 for each
                // food.
                for (int k = 0; k < createOrderData.listBean.get(j).itemBean.size(); ++k) {
                    parameterMap.put(String.format("requestList[%s].infos[%s].setItem[%s].foodId", i, j, k), createOrderData.listBean.get(j).itemBean.get(k).foodId);
                    parameterMap.put(String.format("requestList[%s].infos[%s].setItem[%s].specId", i, j, k), createOrderData.listBean.get(j).itemBean.get(k).specId);
                    parameterMap.put(String.format("requestList[%s].infos[%s].setItem[%s].foodClassName", i, j, k), createOrderData.listBean.get(j).itemBean.get(k).foodClassName);
                    parameterMap.put(String.format("requestList[%s].infos[%s].setItem[%s].foodClassId", i, j, k), createOrderData.listBean.get(j).itemBean.get(k).foodClassId);
                    parameterMap.put(String.format("requestList[%s].infos[%s].setItem[%s].foodName", i, j, k), createOrderData.listBean.get(j).itemBean.get(k).foodName);
                    // foodType is sent as the fixed "4" for every set item instead of being copied
                    // from itemBean.
                    parameterMap.put(String.format("requestList[%s].infos[%s].setItem[%s].foodType", i, j, k), "4");
                    parameterMap.put(String.format("requestList[%s].infos[%s].setItem[%s].parentId", i, j, k), createOrderData.listBean.get(j).itemBean.get(k).parentId);
                    parameterMap.put(String.format("requestList[%s].infos[%s].setItem[%s].foodNum", i, j, k), createOrderData.listBean.get(j).itemBean.get(k).foodNum);
                    parameterMap.put(String.format("requestList[%s].infos[%s].setItem[%s].foodSpec", i, j, k), createOrderData.listBean.get(j).itemBean.get(k).foodSpec);
                }
            }
        }

        // These top-level fields are read only from the first order and sent once for the whole
        // batch, with null or empty strings left out. An empty dataList makes the loop add nothing
        // and then throws IndexOutOfBoundsException here.
        if (!TextUtils.isEmpty(dataList.get(0).addressFullCode)){
            parameterMap.put("addressFullCode", dataList.get(0).addressFullCode);
        }
        // Only a negative id leaves takeoutAddressId out, so 0 is still sent.
        if (dataList.get(0).takeoutAddressId >= 0){
            parameterMap.put("takeoutAddressId", String.valueOf(dataList.get(0).takeoutAddressId));
        }
        if (!TextUtils.isEmpty(dataList.get(0).addressDetails)){
            parameterMap.put("addressDetails", dataList.get(0).addressDetails);
        }

        if (!TextUtils.isEmpty(dataList.get(0).eaterName)){
            parameterMap.put("eaterName", dataList.get(0).eaterName);
        }
        if (!TextUtils.isEmpty(dataList.get(0).eaterMobile)){
            parameterMap.put("eaterMobile", dataList.get(0).eaterMobile);
        }

        // The reply is handled exactly as in buffetReserve.
        ZysHttpResponse response = ZysApiUtil.parseResponse(HttpTools.getInstance().post(API, parameterMap),
                String.class);

        BatchReserveResponse batchReserveResponse = new BatchReserveResponse();
        batchReserveResponse.success = response.success;
        if (response.success) {
            batchReserveResponse.authCode = ((String) response.data);
        }
        else {
            batchReserveResponse.errorMessage = response.errorMessage;
        }
        return batchReserveResponse;
    }
}
