/*
 * Turns use-case callbacks into view calls: it shows a loading message while fetching, then hides
 * it before showing either the records or an error.
 */
package com.welvoza.reserve.team_order.order_record.ui;

import com.welvoza.reserve.team_order.order_record.gateway.dto.TeamOrderRecord;
import com.welvoza.reserve.team_order.order_record.interactor.GetTeamOrderRecordOutputPort;

import java.util.List;

public class GetTeamOrderRecordPresenter implements GetTeamOrderRecordOutputPort {
    private  GetTeamOrderRecordView view;

    public GetTeamOrderRecordPresenter(GetTeamOrderRecordView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在更新");
    }

    @Override
    public void succeed(List<TeamOrderRecord> data, int currentPage) {
        view.hideLoading();
        // A reply for page 1 replaces the whole list and any later page is appended, so a fetch
        // after resetPage shows a fresh list.
        if (currentPage == 1) {
            view.showTeamOrderList(data);
        } else {
            view.appendTeamOrderList(data);
        }
    }

    @Override
    public void failed(String errorMessage) {
        view.hideLoading();
        view.showErrorMessage(errorMessage);
    }
}
