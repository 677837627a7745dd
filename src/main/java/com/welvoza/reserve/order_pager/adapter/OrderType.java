package com.welvoza.reserve.order_pager.adapter;

/**
 * Order list filters. OrderTypeAdapter starts with UN_PAY selected, not ALL.
 */
public enum  OrderType {
    ALL(),//全部
    UN_PAY(),//待付款
    UN_PICK(),//待取餐
    COMPLETED(),//已完成
    TO_EVALUATE()//待评价
}
