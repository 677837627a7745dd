/*
 * Turns an OrderPayDto into a payment view. The constructor copies the status, ids, time, totals,
 * cash amount, pay type and five numbered subsidy slots field by field. It then builds
 * supplementList, a list of name/amount string maps holding only the slots that pass its filter.
 * The list is created by the field initializer, which runs before the constructor body, so it is
 * never null and is empty when no slot qualifies.
 */
package com.welvoza.reserve.order_pager.entity;

import com.welvoza.reserve.order_pager.dto.OrderPayDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPayEntity {
    /**
     * 支付状态
     */
    public int payStatus;
    /**
     * 订单id
     */
    public String orderId;
    /**
     * 第三方交易编号
     */
    public String orderThirdId;
    /**
     * 支付完成时间
     */
    public long payTime;
    /**
     * 支付信息
     */
    public String payInfo;

    /**
     * 实收总金额
     */
    public int totalPayAmount;
    /**
     * 补贴总金额
     */
    public int supplementAmount;

    /**
     * 补贴金额
     */
    public int supplementOneAmount;
    public String supplementOneName;
    public int supplementTwoAmount;
    public String supplementTwoName;
    public int supplementThreeAmount;
    public String supplementThreeName;
    public int supplementFourAmount;
    public String supplementFourName;
    public int supplementFiveAmount;
    public String supplementFiveName;

    public int cashAmount;
    /**
     * 支付方式
     */
    public int payType;

    /**
     * Each entry has exactly two keys, "name" and "amount", and both values are strings.
     */
    public List<Map<String, String>> supplementList = new ArrayList<>();

    /**
     * A null dto throws NullPointerException at the first field read.
     */
    public OrderPayEntity(OrderPayDto dto) {
        this.payStatus = dto.payStatus;
        this.orderId = dto.orderId;
        this.orderThirdId = dto.orderThirdId;
        this.payTime = dto.payTime;
        this.payInfo = dto.payInfo;

        this.totalPayAmount = dto.totalPayAmount;
        this.supplementAmount = dto.supplementAmount;
        this.supplementOneAmount = dto.supplementOneAmount;
        this.supplementOneName = dto.supplementOneName;

        this.supplementTwoAmount = dto.supplementTwoAmount;
        this.supplementTwoName = dto.supplementTwoName;
        this.supplementThreeAmount = dto.supplementThreeAmount;
        this.supplementThreeName = dto.supplementThreeName;
        this.supplementFourAmount = dto.supplementFourAmount;
        this.supplementFourName = dto.supplementFourName;
        this.supplementFiveAmount = dto.supplementFiveAmount;
        this.supplementFiveName = dto.supplementFiveName;

        this.cashAmount = dto.cashAmount;
        this.payType = dto.payType;

        // The two lists share index order, slot one through five, so index i in one matches index
        // i in the other.
        List<String> nameList = Arrays.asList(new String[]{supplementOneName, supplementTwoName, supplementThreeName, supplementFourName, supplementFiveName});
        // The int amounts are autoboxed to Integer here and unboxed again by the comparison below.
        List<Integer> subsidyList = Arrays.asList(new Integer[]{supplementOneAmount, supplementTwoAmount, supplementThreeAmount, supplementFourAmount, supplementFiveAmount});
        for (int i=0; i<subsidyList.size(); i++) {
            // Only negative amounts produce an entry. With amounts {-300, 0, 0, 0, 0}, only index
            // 0 matches, so the list gets one map: name is supplementOneName and amount is "-300".
            if(subsidyList.get(i) < 0) {
                Map<String, String> subsidyMap = new HashMap<>();
                // HashMap accepts null values, so a missing name is stored as null rather than
                // skipped.
                subsidyMap.put("name", nameList.get(i));
                // String concatenation turns the Integer into its decimal text, for example -300
                // becomes "-300".
                subsidyMap.put("amount", "" + subsidyList.get(i));
                supplementList.add(subsidyMap);
            }
        }
    }

}
