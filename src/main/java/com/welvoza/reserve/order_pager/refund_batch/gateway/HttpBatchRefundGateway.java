/*
 * Submits a batch refund as one form-style POST, flattening every order into indexed keys.
 * ZysApiUtil parses the reply, and it is copied into a BatchRefundResponse. The response carries
 * either an auth code on success or an error message.
 */
package com.welvoza.reserve.order_pager.refund_batch.gateway;

import com.welvoza.reserve.order_pager.dto.OrderListBean;
import com.welvoza.reserve.order_pager.refund_batch.interactor.BatchRefundResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpBatchRefundGateway implements BatchRefundGateway{
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    private String API = "/pay/api/v1/orderinfo/refundBatch";

    @Override
    public BatchRefundResponse batchRefund(List<OrderListBean.ListBean> list, String reason) {
        // Keys look like orderRefundReqList[0].orderId, six per order. Two orders give twelve
        // entries indexed 0 and 1, and an empty list still posts an empty map.
        Map<String, String> params = new HashMap<>();

        for (int i = 0; i < list.size(); i++) {
            OrderListBean.ListBean listBean = list.get(i);
            String orderIdF = String.format("orderRefundReqList[%s].%s", i, "orderId");
            params.put(orderIdF, listBean.getOrderId());
            String refundTotalAmountF = String.format("orderRefundReqList[%s].%s", i, "refundTotalAmount");
            // The refund amount sent is the order's total amount, as the raw number from
            // getTotalAmount.
            params.put(refundTotalAmountF, String.valueOf(listBean.getTotalAmount()));
            String refundReasionTypeF = String.format("orderRefundReqList[%s].%s", i, "refundReasionType");
            // Every order is sent with reason type 1, whatever the reason text.
            params.put(refundReasionTypeF, String.valueOf(1));
            String refundReasionF = String.format("orderRefundReqList[%s].%s", i, "refundReasion");
            // String.valueOf turns a null reason into the text "null".
            params.put(refundReasionF, String.valueOf(reason));
            String shopIdF = String.format("orderRefundReqList[%s].%s", i, "shopId");
            params.put(shopIdF, String.valueOf(listBean.getShopId()));
            String shopNameF = String.format("orderRefundReqList[%s].%s", i, "shopName");
            params.put(shopNameF, listBean.getShopName());
        }

        // The reply is parsed expecting String data, which is why data is cast to String below.
        ZysHttpResponse httpResponse = ZysApiUtil.parseResponse(
                HttpTools.getInstance().post(API, params), String.class);
        BatchRefundResponse response = new BatchRefundResponse();
        response.success = httpResponse.success;
        if (httpResponse.success) {
            // Only one of authCode or errorMessage is filled, chosen by success.
            response.authCode = (String) httpResponse.data;
        } else {
            response.errorMessage = httpResponse.errorMessage;
        }
        return response;
    }
}
