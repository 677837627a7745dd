/*
 * Carries one page of wallet records and the reply's hasNextPage flag. RechargeBean turns its
 * codes into display text. getRecordInfoDic builds a map under the public key constants holding
 * the type label, the subtype name, income or expense, and a colour string. Both isCanJump and the
 * map's subtype entry use subTypeName, so a record opens a detail page exactly when its subtype
 * has a name.
 */
package com.welvoza.reserve.setting_pager.dto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One page of wallet records. Amounts are in fen.
 */
public class RechargeListBean {
    /**
     * Keys of RechargeBean.getRecordInfoDic(): the record type and subtype labels, "收入" or "支出",
     * and the amount colour.
     */
    public static final String RECORD_TYPE = "recordType";
    /**
     * Callers read the map through these constants, so renaming a value breaks every reader that
     * looks up the old key.
     */
    public static final String RECORD_SUBTYPE = "recordSubType";
    public static final String INCOME_TYPE = "incomeType";
    public static final String INCOME_COLOR = "incomeColor";

    private static final String INCOME = "收入";
    private static final String EXPENSE = "支出";
    private static final String INCOME_COLOR_VALUE = "#FF6A00";
    private static final String EXPENSE_COLOR_VALUE = "#333333";

    private List<RechargeBean> list;
    /**
     * This flag is taken from the reply as is; nothing here works it out from the size of list.
     */
    private boolean hasNextPage;

    public List<RechargeBean> getList() {
        return list;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    /**
     * One wallet record or recharge order. recordType: 1 充值, 2 消费, 3 扣款, 4 退款; recordSubType
     * 11 现金充值, 12 补贴发放, 21 食堂消费, 22 超市消费, 31 余额提现, 32 补贴扣除, 41 食堂退款,
     * 42 超市退款.
     */
    public static class RechargeBean {
        private String recordId;
        private String rechargeId;
        private String orderId;
        /**
         * recordType has no getter; it is read only inside getRecordInfoDic.
         */
        private int recordType;
        private int recordSubType;
        private int totalAmount;
        private int cashAmount;
        private int cashAfterBalance;
        private int supplementAfterBalance;
        private long createTime;
        private long payTime;
        private int payStatus;
        private int fundSource;
        private String tradTypeStr;
        public int supplementOneAmount;
        public int supplementTwoAmount;
        public int supplementThreeAmount;
        public int supplementFourAmount;
        public int supplementFiveAmount;
        /**
         * rechargeFee is a boxed Integer, so it can be null when absent, unlike the int fields,
         * which default to 0.
         */
        public Integer rechargeFee;
        public int cashReceiveAmount;
        public String orderSource;
        public String thirdTradeNo;
        public String shopName;

        public String getRecordId() {
            return recordId;
        }

        public String getRechargeId() {
            return rechargeId;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getRecordSubType() {
            return recordSubType;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public int getCashAmount() {
            return cashAmount;
        }

        public int getCashAfterBalance() {
            return cashAfterBalance;
        }

        public int getSupplementAfterBalance() {
            return supplementAfterBalance;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getPayTime() {
            return payTime;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public int getFundSource() {
            return fundSource;
        }

        public String getTradTypeStr() {
            return tradTypeStr;
        }

        /**
         * Canteen consumptions and refunds (21, 41); retail ones are 22 and 42.
         */
        public boolean isCanteen() {
            // Every subtype other than 21 and 41 gives false, whether it is a retail subtype or an
            // unknown one.
            return recordSubType == 21 || recordSubType == 41;
        }

        /**
         * Only records of a known subtype open a detail page.
         */
        public boolean isCanJump() {
            // For example, subtype 11 names "现金充值", so the record can open a detail page; subtype
            // 99 gets null and cannot.
            return subTypeName() != null;
        }

        public Map<String, String> getRecordInfoDic() {
            // Each call builds a new map, so callers may change it without touching the record.
            Map<String, String> dic = new HashMap<>();
            String type;
            switch (recordType) {
                case 1:
                    type = "充值";
                    break;
                case 2:
                    type = "消费";
                    break;
                case 3:
                    type = "扣款";
                    break;
                case 4:
                    type = "退款";
                    break;
                default:
                    // An unknown recordType still gets the label "其他" rather than null.
                    type = "其他";
                    break;
            }
            // Only recharge (1) and refund (4) count as income. For example, recordType 3 yields
            // "支出" with "#333333", and so does any unknown type.
            boolean income = recordType == 1 || recordType == 4;
            dic.put(RECORD_TYPE, type);
            // HashMap allows null values, so for an unknown subtype this entry is null and readers
            // must handle that.
            dic.put(RECORD_SUBTYPE, subTypeName());
            dic.put(INCOME_TYPE, income ? INCOME : EXPENSE);
            dic.put(INCOME_COLOR, income ? INCOME_COLOR_VALUE : EXPENSE_COLOR_VALUE);
            return dic;
        }

        private String subTypeName() {
            switch (recordSubType) {
                case 11:
                    return "现金充值";
                case 12:
                    return "补贴发放";
                case 21:
                    return "食堂消费";
                case 22:
                    return "超市消费";
                case 31:
                    return "余额提现";
                case 32:
                    return "补贴扣除";
                case 41:
                    return "食堂退款";
                case 42:
                    return "超市退款";
                default:
                    // null here is what isCanJump and the map's subtype entry test for.
                    return null;
            }
        }
    }
}
