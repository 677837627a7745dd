/*
 * Abstracts the use-count lookup for one coupon, keyed by its discountId.
 */
package com.welvoza.reserve.coupon.query_remain_time.gateway;

import com.welvoza.reserve.coupon.query_remain_time.interactor.QueryRemainTimeResponse;

public interface QueryRemainTimeGateway {
    QueryRemainTimeResponse query(String discountId);
}
