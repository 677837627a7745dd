/*
 * Dinner period result: code, error text (empty by default) and an initially empty entity list.
 */
package com.welvoza.reserve.shop.entity;

import java.util.ArrayList;
import java.util.List;

public class BookingTypeResponse {
    public int code;
    public String errorMessage = "";
    public List<BookingTypeEntity> bookingTypeEntitys = new ArrayList<>();
}
