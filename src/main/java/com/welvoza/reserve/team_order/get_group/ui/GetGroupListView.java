/*
 * Callbacks a screen implements to show loading state, the fetched group tree and error text.
 */
package com.welvoza.reserve.team_order.get_group.ui;

import com.welvoza.reserve.team_order.team_select_user.adapter_structure.StructureModel;

public interface GetGroupListView {
    void showLoading(String message);

    void hideLoading();

    void getGroupList(StructureModel model);

    void showErrorMessage(String message);
}
