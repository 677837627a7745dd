/*
 * One meal slot, by dinner type and date, with the orders that failed for it.
 */
package com.welvoza.reserve.team_order.submit_team_order.query_result.gateway.dto;

import java.util.List;

public class FailedDinnerInfo {

    public String dinnerTypeName;
    public String dinnerDate;
    public String foodDesc;
    public List<FailedOrderInfo> failedOrderInfoList;
}
