/*
 * Relays organization use-case callbacks to its view. While the query runs, the view shows a fixed
 * loading message. Afterwards the indicator is hidden before the finished tree or the error
 * message is shown.
 */
package com.welvoza.reserve.team_order.get_organization.ui;

import com.welvoza.reserve.team_order.get_organization.interactor.GetOrganizationListOutputPort;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.StructureModel;

public class GetOrganizationListPresenter implements GetOrganizationListOutputPort {
    private GetOrganizationListView view;

    public GetOrganizationListPresenter(GetOrganizationListView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在查询班组信息");
    }

    @Override
    public void succeed(StructureModel model) {
        view.hideLoading();
        view.getOrganizationList(model);
    }

    @Override
    public void failed(String message) {
        // The indicator is hidden on failure as well, so the loading state ends on either outcome.
        view.hideLoading();
        view.showErrorMessage(message);
    }
}
