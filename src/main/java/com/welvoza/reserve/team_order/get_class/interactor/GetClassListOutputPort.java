/*
 * Callbacks the class-list use case invokes through its response executor: start, then success
 * with the tree, or failure.
 */
package com.welvoza.reserve.team_order.get_class.interactor;

import com.welvoza.reserve.team_order.team_select_user.adapter_structure.StructureModel;

public interface GetClassListOutputPort {

    void startRequesting();

    void succeed(StructureModel model);

    void failed(String errorMessage);

}
