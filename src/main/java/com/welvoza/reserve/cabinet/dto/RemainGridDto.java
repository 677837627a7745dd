/*
 * One cabinet as received: id, name, remaining grid count and status code.
 */
package com.welvoza.reserve.cabinet.dto;

public class RemainGridDto {
    public int cabinetId;
    public String cabinetName;
    public int remainGridCount; // 剩余格子数
    public int cabinetStatus; // 储物柜状态，2 为维护中
}
