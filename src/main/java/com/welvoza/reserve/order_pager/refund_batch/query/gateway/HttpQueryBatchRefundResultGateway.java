/*
 * Asks the server once for the state of a batch operation identified by its auth code and maps the
 * answer onto the Waiting/Finished status. Every outcome except a successful response whose data
 * has finish set becomes Waiting, including a failed request. The caller is expected to poll
 * again.
 */
package com.welvoza.reserve.order_pager.refund_batch.query.gateway;

import com.welvoza.reserve.order_pager.refund_batch.query.gateway.dto.QueryBatchRefundResultDto;
import com.welvoza.reserve.order_pager.refund_batch.query.interactor.QueryBatchRefundResultResult;
import com.welvoza.reserve.order_pager.refund_batch.query.interactor.QueryBatchRefundResultStatus;
import com.melvenex.canteen.http.zys.ZysApiUtil;
import com.melvenex.canteen.http.zys.ZysHttpResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.Map;

public class HttpQueryBatchRefundResultGateway implements QueryBatchRefundResultGateway {
    /**
     * The same path serves as the request URL and as the key passed to cancel.
     */
    private String API = "/base/api/v1/batchOp/getResult";

    @Override
    public QueryBatchRefundResultResult query(String token) {
        QueryBatchRefundResultResult queryBatchRefundResultResult = new QueryBatchRefundResultResult();
        Map<String, String> params = new HashMap<>();
        params.put("authCode", token);
        // Blocking call on the caller's thread; the auth code is sent as a form parameter.
        ZysHttpResponse<QueryBatchRefundResultDto> response = ZysApiUtil.parseResponse(HttpTools.getInstance().getHttpTool().post(API, params),
                QueryBatchRefundResultDto.class);
        if(response.success && response.data != null && response.data.finish){
            queryBatchRefundResultResult.waitStatus = QueryBatchRefundResultStatus.Finished;
            queryBatchRefundResultResult.result = response.data;
        } else {
            // No failure status exists, so a server error is carried only as message text
            // alongside Waiting.
            queryBatchRefundResultResult.waitStatus = QueryBatchRefundResultStatus.Waiting;
            queryBatchRefundResultResult.message = response.errorMessage;
        }
        return queryBatchRefundResultResult;
    }

    @Override
    public void cancel() {
        HttpTools.getInstance().getHttpTool().cancel(API);
    }
}
