/*
 * Per-dinner-type reservation figures as returned by the report endpoint; the gateway stores each
 * one under a date plus type key.
 */
package com.welvoza.reserve.batch_buffet.get_ordered_number.gateway.dto;

public class BookingTypeOrderedNumber {
    public int dinnerTypeId;
    public String dinnerTypeName;
    public long reservePersonCount;
    public long reserveNoTakeCount;
    public long reserveTakeCount;
    public long reserveNoTakeClosedCount;
}
