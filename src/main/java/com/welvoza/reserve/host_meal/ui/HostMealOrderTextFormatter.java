package com.welvoza.reserve.host_meal.ui;

import com.welvoza.reserve.host_meal.HostMealOrderType;

/**
 * Status label of a host meal order, from its entertainOrderStatus
 * (-1 cancelled, 1 reserved, 2 finished, 3 bill signed); any other code shows nothing.
 */
public class HostMealOrderTextFormatter {
    public String format(int entertainOrderStatus) {
        switch (entertainOrderStatus) {
            case -1:
                return HostMealOrderType.Cancelled.getContent();
            case 1:
                return HostMealOrderType.Reserved.getContent();
            case 2:
                return HostMealOrderType.Finished.getContent();
            case 3:
                return HostMealOrderType.BillSigned.getContent();
            default:
                return "";
        }
    }
}
