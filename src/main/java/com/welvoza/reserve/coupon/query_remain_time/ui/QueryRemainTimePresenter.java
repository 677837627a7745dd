/*
 * Turns use-case callbacks into view calls: a loading indicator with the text 正在查询 is shown when a
 * request starts, and both outcomes hide it before handing the view either the count with its row
 * positions or the error message.
 */
package com.welvoza.reserve.coupon.query_remain_time.ui;

import com.welvoza.reserve.coupon.query_remain_time.interactor.QueryRemainTimeOutputPort;

public class QueryRemainTimePresenter implements QueryRemainTimeOutputPort {
    private QueryRemainTimeView view;

    public QueryRemainTimePresenter(QueryRemainTimeView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在查询");
    }

    @Override
    public void succeed(String remainTimes, int groupPosition, int childPosition) {
        view.hideLoading();
        view.querySucceed(remainTimes, groupPosition, childPosition);
    }

    @Override
    public void failed(String errorMessage) {
        view.hideLoading();
        view.queryFailed(errorMessage);
    }
}
