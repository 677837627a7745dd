/*
 * One pickup period as received: its configuration id, its pickup deadline and the remaining grids
 * per cabinet.
 */
package com.welvoza.reserve.cabinet.dto;

import java.util.List;

public class PeriodConfig2CabinetGridDto {
    public int cabinetPeriodConfigId; // 储物柜配置ID
    public int cabinetTakeEndTime; // 取柜截止时间
    public List<RemainGridDto> remainGridDtos; // 储物柜信息
}
