/*
 * Cabinet held for display, copied field by field from the received record.
 */
package com.welvoza.reserve.cabinet.entity;

public class Cabinet {
    public int cabinetId;
    public String cabinetName;
    public int remainGridCount;
    public int cabinetStatus; // 储物柜状态，2 为维护中
}
