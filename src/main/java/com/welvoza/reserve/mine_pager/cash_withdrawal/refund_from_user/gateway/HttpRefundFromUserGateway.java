/*
 * Sends a refund request for the given money and payType to the wallet refund endpoint and turns
 * the parsed reply into a RefundFromUserResponse. The method returns only once the post has
 * produced its response, so callers run it off the UI thread, as RefundFromUserUseCase does on its
 * task executor.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.refund_from_user.gateway;

import com.welvoza.reserve.mine_pager.cash_withdrawal.refund_from_user.interactor.RefundFromUserResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpRefundFromUserGateway implements RefundFromUserGateway {
    private static final String API = "/pay/api/v1/ZysWalletInfo/refundFromUser";

    @Override
    public RefundFromUserResponse refund(int money, int payType) {
        Map<String, String> params = new HashMap<>();
        params.put("money", String.valueOf(money));
        params.put("payType", String.valueOf(payType));
        StringResponse response = HttpTools.getInstance().post(API, params);
        RefundFromUserResponse refundResponse = new RefundFromUserResponse();
        // The body is parsed as String, but only the success flag and the error message are read
        // from it.
        ZysHttpResponse<String> parsedResponse = ZysApiUtil.parseResponse(response, String.class);
        refundResponse.isSuccess = parsedResponse.success;
        // On success errMsg is left null.
        if (!refundResponse.isSuccess) {
            refundResponse.errMsg = parsedResponse.errorMessage;
        }
        return refundResponse;
    }
}
