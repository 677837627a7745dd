/*
 * Extra order information holding only a serial number string.
 */
package com.welvoza.reserve.order_pager.dto;

public class OrderInfoExtDto {

    public String serialNumber;
}
