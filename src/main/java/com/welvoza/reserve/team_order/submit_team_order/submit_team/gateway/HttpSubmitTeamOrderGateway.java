/*
 * Builds a flat form of indexed keys describing a group order, the selected people and every meal
 * order with its dishes and set items, then posts it to the group order pay endpoint. The
 * OrganizationModel supplies the people, and its structure name decides both the userMode code and
 * which group id and name keys each person carries. Contact and address fields come from the first
 * order only. An HTTP 200 reply is returned as success with the raw body as authCode; any other
 * reply returns the first listed error or the response's own error message.
 */
package com.welvoza.reserve.team_order.submit_team_order.submit_team.gateway;

import android.text.TextUtils;

import com.welvoza.reserve.pay.entity.CreateOrderData;
import com.welvoza.reserve.team_order.submit_team_order.submit_team.interactor.SubmitTeamOrderResponse;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.EmployeeModel;
import com.welvoza.reserve.team_order.team_select_user.adapter_structure.OrganizationModel;
import com.melvenex.canteen.http.response.StringResponse;
import com.melvenex.http.all.singleton.HttpTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpSubmitTeamOrderGateway implements SubmitTeamOrderGateway {

    private String API_CREATE_TEAM_ORDER = "/pay/api/v1/groupReserve/orderInfo/pay";

    @Override
    public SubmitTeamOrderResponse submitTeamOrder(OrganizationModel organizationModel, List<CreateOrderData> datas) {
        // A raw map, so values of the order fields' own types go in beside strings. Keys use
        // bracketed indices and dotted field names; for example, the second person's name goes
        // under userList[1].userName.
        Map params = new HashMap<>();
        String userMode = "";
        // Maps the three recognised structure names to userMode 1, 2 and 3. Any other name leaves
        // userMode as the empty string.
        switch (organizationModel.getStructureName()) {
            case "班组":
                userMode = "1";
                break;
            case "用户分类":
                userMode = "2";
                break;
            case "组织架构":
                userMode = "3";
                break;
        }
        params.put("userMode", userMode);
        // Each selected employee adds its id under both userId and userCode, its name, and its
        // superior's id and name under keys chosen by the structure type.
        List<EmployeeModel> employeeModels = organizationModel.getSelectEmployees();
        for (int i = 0; i < employeeModels.size(); i++) {
            EmployeeModel employeeModel = employeeModels.get(i);
            params.put(String.format("userList[%s].userId", i), employeeModel.getStructureId());
            params.put(String.format("userList[%s].userCode", i), employeeModel.getStructureId());
            params.put(String.format("userList[%s].userName", i), employeeModel.getStructureName());
            String groupIdStr = "";
            String groupNameStr = "";
            // The same three names pick group, class or org keys. For example, with the third name
            // and i = 0, the superior goes under userList[0].orgId and userList[0].orgName.
            switch (organizationModel.getStructureName()) {
                case "班组":
                    groupIdStr = String.format("userList[%s].groupId", i);
                    groupNameStr = String.format("userList[%s].groupName", i);
                    break;
                case "用户分类":
                    groupIdStr = String.format("userList[%s].classId", i);
                    groupNameStr = String.format("userList[%s].className", i);
                    break;
                case "组织架构":
                    groupIdStr = String.format("userList[%s].orgId", i);
                    groupNameStr = String.format("userList[%s].orgName", i);
                    break;
            }
            params.put(groupIdStr, employeeModel.getSuperiorStructureId());
            params.put(groupNameStr, employeeModel.getSuperiorStructureName());
        }
        // One requestList entry per order, in list order. Index i ties the order's fields to its
        // nested infos and setItem lists.
        for (int i = 0; i < datas.size(); i++) {
            CreateOrderData orderData = datas.get(i);

            params.put(String.format("requestList[%s].orderType", i), orderData.orderType);
            params.put(String.format("requestList[%s].orderSource", i), orderData.orderSource);
            params.put(String.format("requestList[%s].shopId", i), orderData.shopId);
            params.put(String.format("requestList[%s].shopName", i), orderData.shopName);
            params.put(String.format("requestList[%s].dinnerTypeId", i), orderData.dinnerTypeId);
            params.put(String.format("requestList[%s].dinnerTypeName", i), orderData.dinnerTypeName);
            params.put(String.format("requestList[%s].dinnerDate", i), orderData.dinnerDate);
            params.put(String.format("requestList[%s].reserveRemark", i), orderData.reserveRemark);
            params.put(String.format("requestList[%s].dinnerTimeStart", i), orderData.dinnerTimeStart);
            params.put(String.format("requestList[%s].dinnerTimeEnd", i), orderData.dinnerTimeEnd);
            // The meal money is cast to int before being sent as text. requestAmount is sent for
            // every order.
            params.put(String.format("requestList[%s].requestAmount", i), String.valueOf((int)orderData.dinnerMoney));
            // A buffet order sends the same amount as noFoodAmount and no dish entries. Other
            // orders list each dish in listBean under infos[j].
            if (orderData.isBuffet) {
                params.put(String.format("requestList[%s].noFoodAmount", i), "" + (int)orderData.dinnerMoney);
            } else {
                for (int j = 0; j < orderData.listBean.size(); j++) {
                    params.put(String.format("requestList[%s].infos[%s].foodId", i, j), orderData.listBean.get(j).foodId);
                    params.put(String.format("requestList[%s].infos[%s].specId", i, j), orderData.listBean.get(j).specId);
                    params.put(String.format("requestList[%s].infos[%s].foodClassName", i, j), orderData.listBean.get(j).foodClassName);
                    params.put(String.format("requestList[%s].infos[%s].foodClassId", i, j), orderData.listBean.get(j).foodClassId);
                    params.put(String.format("requestList[%s].infos[%s].foodName", i, j), orderData.listBean.get(j).foodName);
                    params.put(String.format("requestList[%s].infos[%s].foodType", i, j), orderData.listBean.get(j).foodType);
                    params.put(String.format("requestList[%s].infos[%s].foodNum", i, j), orderData.listBean.get(j).foodNum);
                    params.put(String.format("requestList[%s].infos[%s].foodSpec", i, j), orderData.listBean.get(j).foodSpec);
                    // Set items of dish j become setItem[k] entries under that dish. For example,
                    // the first set item of the second dish of the first order uses
                    // requestList[0].infos[1].setItem[0].
                    for (int k = 0; k < orderData.listBean.get(j).itemBean.size(); k++) {
                        params.put(String.format("requestList[%s].infos[%s].setItem[%s].foodId", i, j, k), orderData.listBean.get(j).itemBean.get(k).foodId);
                        params.put(String.format("requestList[%s].infos[%s].setItem[%s].specId", i, j, k), orderData.listBean.get(j).itemBean.get(k).specId);
                        params.put(String.format("requestList[%s].infos[%s].setItem[%s].foodClassName", i, j, k), orderData.listBean.get(j).itemBean.get(k).foodClassName);
                        params.put(String.format("requestList[%s].infos[%s].setItem[%s].foodClassId", i, j, k), orderData.listBean.get(j).itemBean.get(k).foodClassId);
                        params.put(String.format("requestList[%s].infos[%s].setItem[%s].foodName", i, j, k), orderData.listBean.get(j).itemBean.get(k).foodName);
                        // Every set item is sent with foodType "4", regardless of its own type
                        // field.
                        params.put(String.format("requestList[%s].infos[%s].setItem[%s].foodType", i, j, k), "4");
                        params.put(String.format("requestList[%s].infos[%s].setItem[%s].parentId", i, j, k), orderData.listBean.get(j).itemBean.get(k).parentId);
                        params.put(String.format("requestList[%s].infos[%s].setItem[%s].foodNum", i, j, k), orderData.listBean.get(j).itemBean.get(k).foodNum);
                        params.put(String.format("requestList[%s].infos[%s].setItem[%s].foodSpec", i, j, k), orderData.listBean.get(j).itemBean.get(k).foodSpec);
                    }
                }
            }
        }
        // Delivery and diner details come from the first order only, so datas must not be empty.
        // Each is added only when non-empty, since TextUtils.isEmpty treats null and "" alike.
        if (!TextUtils.isEmpty(datas.get(0).addressFullCode)) {
            params.put("addressFullCode", datas.get(0).addressFullCode);
        }
        if (!TextUtils.isEmpty(datas.get(0).addressDetails)) {
            params.put("addressDetails", datas.get(0).addressDetails);
        }
        if (!TextUtils.isEmpty(datas.get(0).eaterName)) {
            params.put("eaterName", datas.get(0).eaterName);
        }

        if (!TextUtils.isEmpty(datas.get(0).eaterMobile)) {
            params.put("eaterMobile", datas.get(0).eaterMobile);
        }
        // post returns the StringResponse directly, so this method waits for the reply.
        StringResponse response = HttpTools.getInstance().post(API_CREATE_TEAM_ORDER, params);
        SubmitTeamOrderResponse result = new SubmitTeamOrderResponse();
        // Only HTTP 200 counts as success. The body is then returned as the authCode as it is,
        // without parsing.
        result.success = response.httpCode == 200;
        if (result.success) {
            result.success = true;
            result.authCode = response.response;
        } else {
            result.success = false;
            // On failure, the first entry of the response's error list is preferred. It falls back
            // to errorMessage when that list is null or empty.
            if (response.getErrors() != null && response.getErrors().size() > 0) {
                result.errorMessage = response.getErrors().get(0);
            } else {
                result.errorMessage = response.errorMessage;
            }
        }
        return result;
    }
}
