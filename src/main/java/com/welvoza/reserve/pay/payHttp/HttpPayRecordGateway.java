/*
 * Posts a payment request for an order and turns the server reply into a PayResultResponse.
 * payEnable sends the four ids and parses the body into a PayResultDto through ZysApiUtil. It then
 * branches on the HTTP status alone. A status of 200 marks success and copies each DTO field onto
 * the response entity, while any other status marks failure with the parsed error message.
 */
package com.welvoza.reserve.pay.payHttp;

import com.welvoza.reserve.AppContext;
import com.welvoza.reserve.order_pager.dto.PayResultDto;
import com.welvoza.reserve.order_pager.entity.PayResultResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.canteen.http.Http;
import com.melvenex.canteen.http.response.StringResponse;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 订单在线支付申请
 * */
public class HttpPayRecordGateway implements IAccountPayRecordGateway {
    private Http mHttpTool;

    public HttpPayRecordGateway(Http httpTool) {
        mHttpTool = httpTool;
    }

    /**
     * 错误信息
     */
    public static  String mErrorMessage = "";
    public String getmErrorMessage() {

        return mErrorMessage;
    }

    /**
     * Fixed when the gateway is created, from the base URL at that moment.
     */
    private String ZYSORDERINFORESERVE_PAY = AppContext.apiUtils.getBaseUrl() +"pay/api/v1/ZysOrderInfoReserve/pay";

    @Override
    public PayResultResponse payEnable(String orderId, String supplierId, String walletId, String discountId) {
        // Unlike the sign request, this request sends no payType.
        Map<String , String > params = new HashMap<>();
        params.put("orderId",orderId);
        params.put("supplierId",supplierId);
        params.put("walletId",walletId);
        params.put("discountId",discountId);
        StringResponse strResp = mHttpTool.post(ZYSORDERINFORESERVE_PAY,params);
        ZysApiUtil apiUtil = new ZysApiUtil();
        // Parsed before the status check so that both branches can read the result.
        ZysHttpResponse<PayResultDto> result = apiUtil.parseResponse(strResp,PayResultDto.class);
        PayResultResponse resp = new PayResultResponse();
        // Only the HTTP code decides success; the success flag inside the parsed data is copied to
        // entity.success but not checked here.
        if (200 == strResp.httpCode ) {
            resp.success = true;
            resp.entity.payStatus=result.data.payStatus;
            resp.entity.orderId=result.data.orderId;
            resp.entity.orderThirdId=result.data.orderThirdId;
            resp.entity.supplierReceiveAmount=result.data.supplierReceiveAmount;
            resp.entity.payTime=result.data.payTime;
            resp.entity.errMsg=result.data.errMsg;
            resp.entity.success=result.data.success;
            resp.entity.currentTime=result.data.currentTime;
            resp.entity.expireTime=result.data.expireTime;
            resp.entity.totalAmount=result.data.totalAmount;
            resp.entity.totalPayAmount=result.data.totalPayAmount;
            resp.entity.shopId=result.data.shopId;
            resp.entity.payInfo=result.data.payInfo;
            resp.entity.supplementAmount=result.data.supplementAmount;
            resp.entity.cashAmount=result.data.cashAmount;
            resp.entity.dinnerCode=result.data.dinnerCode;
        } else {
            resp.success = false;
            // On failure the entity is left as is, and only errorMsg carries the reason back to
            // the use case.
            resp.errorMsg = result.errorMessage;
        }
        return resp;
    }

}
