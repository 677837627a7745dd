/*
 * Polls a batch operation result endpoint once per call with an auth code and maps the reply to a
 * WaitPayResult. A reply counts as Finished only if it is successful, has non-null data and has
 * its finish flag set. Anything else becomes Waiting and carries the response's error message.
 * cancel aborts requests by the same API path.
 */
package com.welvoza.reserve.team_order.submit_team_order.wait.gateway;

import com.welvoza.reserve.team_order.submit_team_order.wait.gateway.dto.WaitPayDto;
import com.welvoza.reserve.team_order.submit_team_order.wait.interactor.WaitPayResult;
import com.welvoza.reserve.team_order.submit_team_order.wait.interactor.WaitStatus;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpWaitPayGateway implements WaitPayGateway {
    /**
     * Also used as the key passed to cancel, so both methods rely on this single path.
     */
    private String API = "/base/api/v1/batchOp/getResult";

    @Override
    public WaitPayResult waitPay(String authCode) {
        WaitPayResult result = new WaitPayResult();

        Map<String, String> params = new HashMap<>();
        params.put("authCode", authCode);

        ZysHttpResponse<WaitPayDto> response = ZysApiUtil
                .parseResponse(HttpTools.getInstance().getHttpTool()
                        .post(API, params), WaitPayDto.class);

        if (response.success && response.data != null && response.data.finish) {
            result.waitStatus = WaitStatus.Finished;
            // On finish, the reply's msg field is returned as the auth code, and errMsg and the
            // counts are not read.
            result.authCode = response.data.msg;
        } else {
            // An unsuccessful HTTP response also lands here as Waiting rather than as an error, so
            // the caller treats it as another round.
            result.waitStatus = WaitStatus.Waiting;
            result.message = response.errorMessage;
        }

        return result;
    }

    @Override
    public void cancel() {
        HttpTools.getInstance().getHttpTool().cancel(API);
    }
}
