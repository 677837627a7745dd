/*
 * Payment data for one order: order id, total paid split into cash and supplement amounts with up
 * to five named supplement parts, payment status, time and type, a third-party order id and a pay
 * info string.
 */
package com.welvoza.reserve.order_pager.dto;

public class OrderPayDto {

    public String orderId;
    public int totalPayAmount;
    public int cashAmount;
    public int supplementAmount;
    public String supplementOneName;
    public int supplementOneAmount;
    public String supplementTwoName;
    public int supplementTwoAmount;
    public String supplementThreeName;
    public int supplementThreeAmount;
    public String supplementFourName;
    public int supplementFourAmount;
    public String supplementFiveName;
    public int supplementFiveAmount;
    public int payStatus;
    public long payTime;
    public int payType;
    public String orderThirdId;
    public String payInfo;
}
