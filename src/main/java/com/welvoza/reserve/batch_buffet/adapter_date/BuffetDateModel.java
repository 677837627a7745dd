/*
 * One day's entry in the outer list: its date and the meal types shown under it.
 */
package com.welvoza.reserve.batch_buffet.adapter_date;

import com.welvoza.reserve.shop.entity.BookingTypeEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BuffetDateModel {
    public Date date;
    public List<BookingTypeEntity> dinnerTypeVoList = new ArrayList<>();
}
