/*
 * Contract for querying a batch buffet result by auth code and cancelling that query.
 */
package com.welvoza.reserve.batch_buffet.query_result.gateway;

import com.welvoza.reserve.batch_buffet.query_result.interactor.QueryBuffetResult;

public interface QueryBuffetResultGateway {
    QueryBuffetResult query(String authCode);
    void cancel();
}
