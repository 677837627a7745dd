/*
 * Carries one page of orders as the reply gives it: total is a separate count and list holds the
 * rows of this page. Each ListBean row carries status codes, shop, dinner-slot, timing and amount
 * fields, read through getters. The app writes only isChecked, for selection, and shutdownTime,
 * for the payment countdown.
 */
package com.welvoza.reserve.order_pager.dto;

import java.util.List;

/**
 * One page of the user's orders (listForSupplierUser); times are epoch milliseconds, amounts fen.
 */
public class OrderListBean {
    /**
     * This count comes from the reply and is kept apart from the size of list.
     */
    private int total;
    /**
     * Nothing here swaps a missing list for an empty one, so this can be null.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One order row. All reply fields are read through getters only, and shutdownTime is the
     * single field with a setter.
     */
    public static class ListBean {
        /**
         * Selection in the list screens; not part of the reply.
         */
        public boolean isChecked;
        /**
         * Payment time left in milliseconds, kept by the list's countdown; not part of the reply.
         */
        private transient long shutdownTime;
        /**
         * allStatus and orderStatus are separate codes with separate getters, so check which one a
         * screen reads before changing either.
         */
        private int allStatus;//订单总状态：1待付款 2已付款 3已取餐 …，见 OrderStatusTextFormatter
        private int orderStatus;
        private int commentStatus;//0 未评价
        private int orderType;//取餐方式
        private int orderSource;//订单来源
        private String orderId;
        private int shopId;
        private String shopName;
        private String orderDetailDesc;//菜品摘要，如 "A(辣)x2,Bx1"
        private String dinnerCode;//取餐码
        private long dinnerDate;
        private int dinnerTimeStart;
        private int dinnerTimeEnd;
        private String dinnerTypeName;
        private long orderCreateTime;
        private long takeTime;
        private long takeEndTime;
        private long refundTime;
        /**
         * currentTime and expireTime both come from the server, so their difference gives the time
         * left to pay without using the phone's clock. For example, 1,000,900,000 − 1,000,000,000
         * = 900,000 ms, which is fifteen minutes.
         */
        private long currentTime;//服务器当前时间
        private long expireTime;//支付截止时间
        /**
         * Amounts are whole fen in an int, so 1250 means 12.50 yuan and no fractions of a fen can
         * occur.
         */
        private int totalAmount;//分
        private int totalPayAmount;//分
        private int orderDiscountAmount;//分
        private int serviceAmount;//分

        public int getAllStatus() {
            return allStatus;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public int getCommentStatus() {
            return commentStatus;
        }

        public int getOrderType() {
            return orderType;
        }

        public int getOrderSource() {
            return orderSource;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getShopId() {
            return shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getOrderDetailDesc() {
            return orderDetailDesc;
        }

        public String getDinnerCode() {
            return dinnerCode;
        }

        public long getDinnerDate() {
            return dinnerDate;
        }

        public int getDinnerTimeStart() {
            return dinnerTimeStart;
        }

        public int getDinnerTimeEnd() {
            return dinnerTimeEnd;
        }

        public String getDinnerTypeName() {
            return dinnerTypeName;
        }

        public long getOrderCreateTime() {
            return orderCreateTime;
        }

        public long getTakeTime() {
            return takeTime;
        }

        public long getTakeEndTime() {
            return takeEndTime;
        }

        public long getRefundTime() {
            return refundTime;
        }

        public long getCurrentTime() {
            return currentTime;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public int getTotalAmount() {
            return totalAmount;
        }

        public int getTotalPayAmount() {
            return totalPayAmount;
        }

        public int getOrderDiscountAmount() {
            return orderDiscountAmount;
        }

        public int getServiceAmount() {
            return serviceAmount;
        }

        /**
         * Nothing else assigns this field, so it stays 0 until the countdown first sets it.
         */
        public long getShutdownTime() {
            return shutdownTime;
        }

        public void setShutdownTime(long shutdownTime) {
            this.shutdownTime = shutdownTime;
        }
    }
}
