/*
 * Holds one integer range as start and end through plain setters, with no check that start comes
 * before end.
 */
package com.welvoza.reserve.order_pager;

/**
 * One slice start..end made by IntervalUtil.
 */
public class Intervaldata {
    private int start;
    private int end;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }
}
