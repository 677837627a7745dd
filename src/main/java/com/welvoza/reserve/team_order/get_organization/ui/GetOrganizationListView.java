/*
 * Screen-side callbacks for loading state, the finished organization tree, and error text.
 */
package com.welvoza.reserve.team_order.get_organization.ui;

import com.welvoza.reserve.team_order.team_select_user.adapter_structure.StructureModel;

public interface GetOrganizationListView {
    void showLoading(String message);

    void hideLoading();

    void getOrganizationList(StructureModel model);

    void showErrorMessage(String message);
}
