/*
 * Adapts the class-list use case callbacks to the view. It shows a loading message on start and
 * hides it before passing on either the tree or the error text.
 */
package com.welvoza.reserve.team_order.get_class.ui;

import com.welvoza.reserve.team_order.get_class.interactor.GetClassListOutputPort;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.StructureModel;

public class GetClassListPresenter implements GetClassListOutputPort {

    private GetClassListView view;

    public GetClassListPresenter(GetClassListView view) {
        this.view = view;
    }

    @Override
    public void startRequesting() {
        view.showLoading("正在查询班组信息");
    }

    @Override
    public void succeed(StructureModel rootModel) {
        // Loading is hidden first on both the success and the failure path, so it never stays up
        // after a result.
        view.hideLoading();
        view.getClassList(rootModel);
    }

    @Override
    public void failed(String errorMessage) {
        view.hideLoading();
        view.showErrorMessage(errorMessage);
    }

}
