/*
 * Posts the order, supplier, wallet and discount ids, plus a fixed payType of "1", to the getSign
 * endpoint. It returns the raw response body unchanged as the sign string.
 */
package com.welvoza.reserve.pay.payHttp;

import com.welvoza.reserve.AppContext;
import com.melvenex.canteen.http.Http;
import com.melvenex.canteen.http.response.StringResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取AliPay sign 网络请求网关
 */
public class HttpAliPayGetSignGateway implements IAliPayGetSignGateway {

    /**
     * Built once per instance from the base URL read when the gateway is created.
     */
    private String ZYSORDERINFORESERVE_GETSIN = AppContext.apiUtils.getBaseUrl() + "pay/api/v1/ZysOrderInfoReserve/getSign";//网络请求链接
    private Http mHttpTool;

    public HttpAliPayGetSignGateway(Http httpTool) {
        mHttpTool = httpTool;
    }

    @Override
    public String getAliPaySign(String orderId, String supplierId, String walletId, String discountId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("supplierId", supplierId);
        params.put("walletId", walletId);
        params.put("payType", "1");
        params.put("discountId",discountId);
        // No status check is made here; the caller decides success only by whether the body is
        // empty.
        StringResponse strResp = mHttpTool.post(ZYSORDERINFORESERVE_GETSIN, params);
        return strResp.response;
    }
}
