/*
 * Raw batch query reply: completion flag, messages, success and failure counts, per-order results
 * and the combined summary.
 */
package com.welvoza.reserve.batch_buffet.query_result.gateway.dto;

import java.util.List;

public class QueryBuffetResultDto {
    public boolean finish;
    public String msg;
    public String errMsg;
    public int totalNum;
    public int sucNum;
    public int failNum;
    public List<BuffetOrderResult> resultList;
    public BuffetOrderEntireResult response;
}
