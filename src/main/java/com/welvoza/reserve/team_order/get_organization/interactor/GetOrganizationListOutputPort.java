package com.welvoza.reserve.team_order.get_organization.interactor;

import com.welvoza.reserve.team_order.team_select_user.adapter_structure.StructureModel;

/**
 * Callbacks the organization use case posts through its response executor: start, the finished
 * tree, or error text.
 */
public interface GetOrganizationListOutputPort {
    void startRequesting();

    void succeed(StructureModel model);

    void failed(String message);
}
