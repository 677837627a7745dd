/*
 * Posts to the pay-type endpoint with no parameters, parses the body as a list of pay-type entries
 * and folds the outcome into one response object. The call returns only once the reply is in hand,
 * so it must run off the UI thread.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.gateway;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.gateway.dto.CashoutPaytypeDto;
import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashout_paytype.interactor.GetCashoutPaytypeResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.List;

public class HttpGetCashoutPaytypeGateway implements GetCashoutPaytypeGateway {
    private static final String API = "/pay/api/v1/payconfig/getPayTypeListFromCashout";

    @Override
    public GetCashoutPaytypeResponse getCashoutPaytype() {
        StringResponse httpResponse = HttpTools.getInstance().post(API);

        GetCashoutPaytypeResponse arrangeMenuResponse = new GetCashoutPaytypeResponse();
        ZysHttpResponse<List<CashoutPaytypeDto>> zysHttpResponse = ZysApiUtil.parseResponseToList(httpResponse, CashoutPaytypeDto.class);

        // A reply whose success flag is true but whose data is null counts as failure. A
        // successful response therefore never carries a null list, and a failed one carries the
        // parsed error message.
        arrangeMenuResponse.isSuccess = zysHttpResponse.success && zysHttpResponse.data != null;
        if (arrangeMenuResponse.isSuccess) {
            arrangeMenuResponse.result = zysHttpResponse.data;
        } else {
            arrangeMenuResponse.errMsg = zysHttpResponse.errorMessage;
        }

        return arrangeMenuResponse;
    }
}
