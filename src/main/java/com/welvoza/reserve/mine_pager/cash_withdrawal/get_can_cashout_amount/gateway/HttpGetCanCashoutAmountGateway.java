/*
 * Posts a user id to the can-cashout-amount endpoint and turns the reply into a
 * GetCanCashoutAmountResponse. ZysApiUtil parses the raw reply into a typed envelope. The response
 * counts as a success only if the envelope succeeded, its data is not null and data.errorMsg is
 * empty. Otherwise errMsg takes the data's errorMsg or, when the envelope itself failed, its
 * errorMessage.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.gateway.dto.CanCashoutAmountDto;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_can_cashout_amount.interactor.GetCanCashoutAmountResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpGetCanCashoutAmountGateway implements GetCanCashoutAmountGateway {

    private static final String API = "/pay/api/v1/ZysWalletInfo/getCanCashoutAmountFromUser";

    @Override
    public GetCanCashoutAmountResponse getCanCashoutAmount(String buId) {
        Map<String, String> params = new HashMap<>();
        // The buId argument is sent under the key userId.
        params.put("userId", buId);
        StringResponse stringResponse = HttpTools.getInstance().post(API, params);
        GetCanCashoutAmountResponse getCanCashoutAmountResponse = new GetCanCashoutAmountResponse();

        ZysHttpResponse<CanCashoutAmountDto> zysHttpResponse = ZysApiUtil.parseResponse(stringResponse, CanCashoutAmountDto.class);
        // A successful envelope with null data still counts as a failure, and errMsg then comes
        // from the envelope.
        getCanCashoutAmountResponse.isSuccess = zysHttpResponse.success && zysHttpResponse.data!=null;
        if (getCanCashoutAmountResponse.isSuccess) {
            // An errorMsg in the data overrides the envelope's success: result stays unset and the
            // message is passed on instead.
            if(TextUtils.isEmpty(zysHttpResponse.data.errorMsg)){
                getCanCashoutAmountResponse.result = zysHttpResponse.data;
            }else{
                getCanCashoutAmountResponse.isSuccess = false;
                getCanCashoutAmountResponse.errMsg = zysHttpResponse.data.errorMsg;
            }
        } else {
            getCanCashoutAmountResponse.errMsg = zysHttpResponse.errorMessage;
        }
        return getCanCashoutAmountResponse;
    }
}
