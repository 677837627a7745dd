/*
 * One pickup period for a dinner date, holding the raw deadline, the text form the presenter
 * parses as HH:mm, and its cabinets.
 */
package com.welvoza.reserve.cabinet.entity;

import java.util.List;

public class CabinetGridEntity {
    public String dinnerDate; // yyyy-MM-dd
    public int cabinetPeriodConfigId; // 储物柜配置ID
    public int cabinetTakeEndTime; // 取柜截止时间
    public String cabinetTakeEndTimeFormat; // 取柜截止时间格式化
    public List<Cabinet> cabinetList;
}
