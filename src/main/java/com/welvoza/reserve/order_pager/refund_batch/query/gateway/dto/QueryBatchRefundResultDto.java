/*
 * Query payload. finish decides between Finished and Waiting in the gateway. The counts and
 * response drive the result screen, which also filters resultList down to failures.
 */
package com.welvoza.reserve.order_pager.refund_batch.query.gateway.dto;

import java.util.List;

public class QueryBatchRefundResultDto {
    public boolean finish;
    public List<BatchRefundDataResult> resultList;
    public int totalNum;
    public int sucNum;
    public int failNum;
    public BatchRefundEntireResult response;
    public String msg;
    public String errMsg;   //错误信息
}
