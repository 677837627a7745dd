/*
 * Fetches the user's undone orders by posting an empty parameter map, parsing the reply as a list
 * of UndoneOrderInfoDto and mapping each item to an UnDoneOrderEntity. The success flag comes from
 * the parsed wrapper; on failure only its error message is copied.
 */
package com.welvoza.reserve.home_pager.get_undone_order.gateway;

import com.welvoza.reserve.home_pager.entity.UnDoneOrderEntity;
import com.welvoza.reserve.home_pager.get_undone_order.gateway.dto.UndoneOrderInfoDto;
import com.welvoza.reserve.home_pager.get_undone_order.interactor.GetUndoneOrderResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpGetUndoneOrderGateway implements GetUndoneOrderGateway {
    private String API = "/pay/api/v1/orderinfo/getWaitOrderByUser";

    @Override
    public GetUndoneOrderResponse getUndoneOrder() {
        Map<String, String> param = new HashMap<>();

        GetUndoneOrderResponse response = new GetUndoneOrderResponse();
        StringResponse stringResponse = HttpTools.getInstance().post(API, param);
        ZysHttpResponse<List<UndoneOrderInfoDto>> zysHttpResponse = ZysApiUtil.parseResponseToList(stringResponse, UndoneOrderInfoDto.class);
        response.success = zysHttpResponse.success;
        if (response.success) {
            // A null or empty list skips the mapping and leaves orderList null, so succeed can
            // receive null rather than an empty list.
            if (zysHttpResponse.data != null && zysHttpResponse.data.size() > 0) {
                response.orderList = new ArrayList<>();
                for (UndoneOrderInfoDto orderInfoDto : zysHttpResponse.data) {
                    UnDoneOrderEntity orderEntity = new UnDoneOrderEntity();

                    orderEntity.allStatus = orderInfoDto.allStatus;
                    orderEntity.orderId = orderInfoDto.orderId;
                    orderEntity.shopId = orderInfoDto.shopId;
                    orderEntity.shopName = orderInfoDto.shopName;
                    // The wire field orderType is stored as takeFoodWay; the int is copied without
                    // translation.
                    orderEntity.takeFoodWay = orderInfoDto.orderType;
                    // new Date(long) reads the value as milliseconds since the epoch, so 60000
                    // becomes one minute past it.
                    orderEntity.orderCreateTime = new Date(orderInfoDto.orderCreateTime);
                    orderEntity.expireTime = new Date(orderInfoDto.expireTime);
                    // Amounts are copied as ints with no unit conversion or rounding.
                    orderEntity.totalAmount = orderInfoDto.totalAmount;
                    orderEntity.totalPayAmount = orderInfoDto.totalPayAmount;
                    orderEntity.buyerPayAmount = orderInfoDto.buyerPayAmount;
                    orderEntity.orderDetailDesc = orderInfoDto.orderDetailDesc;

                    response.orderList.add(orderEntity);
                }
            }
        } else {
            response.errorMessage = zysHttpResponse.errorMessage;
        }
        return response;
    }
}
