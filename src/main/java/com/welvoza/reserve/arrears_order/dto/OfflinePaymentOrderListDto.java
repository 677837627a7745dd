/*
 * Wraps the offline records found under the response data's list field.
 */
package com.welvoza.reserve.arrears_order.dto;

import java.util.List;

public class OfflinePaymentOrderListDto {
    public List<OfflinePaymentOrderDto> list;
}
