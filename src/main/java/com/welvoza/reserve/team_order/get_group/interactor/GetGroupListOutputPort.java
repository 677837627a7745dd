/*
 * Callbacks the group-list use case invokes through its response executor: start, then success
 * with the tree, or failure.
 */
package com.welvoza.reserve.team_order.get_group.interactor;

import com.welvoza.reserve.team_order.team_select_user.adapter_structure.StructureModel;

public interface GetGroupListOutputPort {

    void startRequesting();

    void succeed(StructureModel rootModel);

    void failed(String errorMessage);

}
