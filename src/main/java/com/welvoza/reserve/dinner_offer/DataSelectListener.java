/*
 * Callback that receives the date picked in a date picker.
 */
package com.welvoza.reserve.dinner_offer;

import java.util.Date;

/**
 * 日期选择回调
 */
public interface DataSelectListener {
    void onSelect(Date date);
}
