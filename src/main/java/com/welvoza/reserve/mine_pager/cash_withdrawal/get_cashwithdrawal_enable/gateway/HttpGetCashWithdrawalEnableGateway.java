/*
 * Fetches the boolean by an HTTP POST to a fixed path and parses the reply into a success flag
 * plus either the value or an error message.
 */
package com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashwithdrawal_enable.gateway;

import com.welvoza.reserve.mine_pager.cash_withdrawal.get_cashwithdrawal_enable.interactor.GetCashWithdrawalEnableResponse;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

public class HttpGetCashWithdrawalEnableGateway implements GetCashWithdrawalEnableGateway {
	private static final String API = "/pay/api/v1/cashoutConfig/showCanCashoutButton";
	
	@Override
	public GetCashWithdrawalEnableResponse getEnable() {
		StringResponse httpResponse = HttpTools.getInstance().post(API);
		GetCashWithdrawalEnableResponse response = new GetCashWithdrawalEnableResponse();
		ZysHttpResponse<Boolean> zysResponse = ZysApiUtil.parseResponse(httpResponse, Boolean.class);
		// A successful reply with null data counts as a failure, so result is only set from a
		// present value; errMsg then comes from the parsed reply.
		response.isSuccess = zysResponse.success && zysResponse.data != null;
		
		if (response.isSuccess) {
			response.result = zysResponse.data;
		} else {
			response.errMsg = zysResponse.errorMessage;
		}
		
		return response;
	}
}
