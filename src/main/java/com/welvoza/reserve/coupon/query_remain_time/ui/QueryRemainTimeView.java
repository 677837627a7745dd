/*
 * Lets the presenter show and hide loading and report the lookup's count or error.
 */
package com.welvoza.reserve.coupon.query_remain_time.ui;

public interface QueryRemainTimeView {

    void showLoading(String message);

    void hideLoading();

    void queryFailed(String errorMessage);

    void querySucceed(String remainTimes, int groupPosition, int childPosition);
}
