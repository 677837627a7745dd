/*
 * Outcome of one batch query as the use case passes it on: whether to keep waiting, a message,
 * order counts, the combined summary and the per-order results.
 */
package com.welvoza.reserve.batch_buffet.query_result.interactor;

import com.welvoza.reserve.batch_buffet.query_result.gateway.dto.BuffetOrderEntireResult;
import com.welvoza.reserve.batch_buffet.query_result.gateway.dto.BuffetOrderResult;

import java.util.List;

public class QueryBuffetResult {
    public QueryBuffetResultStatus waitStatus;

    public String message;

    public int totalNumber;
    public int succeedNumber;
    public int failedNumber;

    public BuffetOrderEntireResult entireResult;
    public List<BuffetOrderResult> orderResultList;
}
