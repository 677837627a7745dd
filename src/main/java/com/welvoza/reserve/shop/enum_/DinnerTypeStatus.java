package com.welvoza.reserve.shop.enum_;

/**
 * Booking state of a meal type; each constant explains itself inline.
 */
public enum DinnerTypeStatus {
    Overdue,//已过期
    Right_Time,//正在订餐
    Not_Yet,//尚未开始订餐
    Unreserved,//不可预定
}
