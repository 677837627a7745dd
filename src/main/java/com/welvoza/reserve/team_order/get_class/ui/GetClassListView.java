/*
 * Screen operations the presenter drives: a loading indicator, delivery of the class tree, and
 * error display.
 */
package com.welvoza.reserve.team_order.get_class.ui;

import com.welvoza.reserve.team_order.team_select_user.adapter_structure.StructureModel;

public interface GetClassListView {

    void showLoading(String message);

    void hideLoading();

    void getClassList(StructureModel rootModel);

    void showErrorMessage(String message);

}
