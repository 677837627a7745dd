/*
 * Wraps the arrears records found under the response data's list field.
 */
package com.welvoza.reserve.arrears_order.dto;

import java.util.List;

public class PaymentOrderListDto {
    public List<PaymentOrderDto> list;
}
