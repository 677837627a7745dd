/*
 * Delivery details for an order: address code and name, eater name and phone, address text and
 * planned arrival time.
 */
package com.welvoza.reserve.order_pager.dto;

public class ZysOrderDetailTakeoutDto {

    public String addressFullCode;
    public String addressFullName;
    public String eaterName;
    public String eaterMobile;
    public String addressDetails;
    public long planArriveTime;
}
