/*
 * Translates group-list use-case callbacks into view calls. At start the view shows a fixed
 * loading message. On either outcome the loading indicator is hidden before the result or the
 * error text is shown.
 */
package com.welvoza.reserve.team_order.get_group.ui;

import com.welvoza.reserve.team_order.get_group.interactor.GetGroupListOutputPort;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.StructureModel;

public class GetGroupListPresenter implements GetGroupListOutputPort {
    private GetGroupListView view;

    public GetGroupListPresenter(GetGroupListView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在查询班组信息");
    }

    @Override
    public void succeed(StructureModel model) {
        view.hideLoading();
        view.getGroupList(model);
    }

    @Override
    public void failed(String message) {
        view.hideLoading();
        view.showErrorMessage(message);
    }
}
