/*
 * Asks the server, by auth code, whether a batch buffet operation has finished. It maps the reply
 * into a QueryBuffetResult that is either Finished, carrying counts and per-order results, or
 * Waiting, carrying only a message.
 */
package com.welvoza.reserve.batch_buffet.query_result.gateway;

import com.welvoza.reserve.batch_buffet.query_result.gateway.dto.QueryBuffetResultDto;
import com.welvoza.reserve.batch_buffet.query_result.interactor.QueryBuffetResult;
import com.welvoza.reserve.batch_buffet.query_result.interactor.QueryBuffetResultStatus;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpQueryBuffetResultGateway implements QueryBuffetResultGateway {

    /**
     * Used both as the POST path and as the key passed to cancel, so both must keep the same
     * value.
     */
    private String API = "/base/api/v1/batchOp/getResult";

    @Override
    public QueryBuffetResult query(String authCode) {
        QueryBuffetResult result = new QueryBuffetResult();
        Map<String, String> params = new HashMap<>();
        params.put("authCode", authCode);
        // Sends authCode as the only form parameter and parses the reply body into a
        // QueryBuffetResultDto.
        ZysHttpResponse<QueryBuffetResultDto> res = ZysApiUtil.parseResponse(HttpTools.getInstance().getHttpTool().post(API, params),
                QueryBuffetResultDto.class);


        // All three conditions must hold to report Finished. A failed request, missing data or an
        // unfinished job all report Waiting, so a polling caller keeps going.
        if (res.success && res.data != null && res.data.finish) { // 处理已完成
            result.waitStatus = QueryBuffetResultStatus.Finished;
            result.entireResult = res.data.response;
            result.orderResultList = res.data.resultList;
            result.totalNumber = res.data.totalNum;
            result.succeedNumber = res.data.sucNum;
            result.failedNumber = res.data.failNum;
        } else { // 请求未成功或处理未完成，继续等待
            result.waitStatus = QueryBuffetResultStatus.Waiting;
            // Only the status and message are set. The counts and result lists keep their
            // defaults.
            result.message = res.errorMessage;
        }
        return result;
    }

    @Override
    public void cancel() {
        // Cancels the request that was issued under the same API path.
        HttpTools.getInstance().getHttpTool().cancel(API);
    }
}
