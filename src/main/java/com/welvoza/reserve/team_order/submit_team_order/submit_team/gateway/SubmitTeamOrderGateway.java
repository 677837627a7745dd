/*
 * Submits a group order for the chosen people and meal orders. The response carries an auth code
 * on success or an error message on failure.
 */
package com.welvoza.reserve.team_order.submit_team_order.submit_team.gateway;

import com.welvoza.reserve.pay.entity.CreateOrderData;
import com.welvoza.reserve.team_order.submit_team_order.submit_team.interactor.SubmitTeamOrderResponse;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.OrganizationModel;

import java.util.List;

public interface SubmitTeamOrderGateway {

    SubmitTeamOrderResponse submitTeamOrder(OrganizationModel organizationModel, List<CreateOrderData> datas);
}
