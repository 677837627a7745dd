/*
 * Callbacks for the lookup's start, its result with row positions, or failure.
 */
package com.welvoza.reserve.coupon.query_remain_time.interactor;

public interface QueryRemainTimeOutputPort {
    void startRequesting();

    void succeed(String remainTimes, int groupPosition, int childPosition);

    void failed(String errorMessage);
}
