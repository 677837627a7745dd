/*
 * Copies one received period into a display entity. It adds the request's dinner date and a
 * formatted deadline. The entity passed to the constructor is filled in place, so make must run
 * before that entity is read; the gateway calls it right after construction.
 */
package com.welvoza.reserve.cabinet.ui;

import com.welvoza.reserve.cabinet.dto.PeriodConfig2CabinetGridDto;
import com.welvoza.reserve.cabinet.dto.RemainGridDto;
import com.welvoza.reserve.cabinet.entity.Cabinet;
import com.welvoza.reserve.cabinet.entity.CabinetGridEntity;
import com.welvoza.reserve.utils.TimeUtil;

import java.util.ArrayList;

public class AllCabinetInfoConvert {
    private PeriodConfig2CabinetGridDto dto;
    private CabinetGridEntity entity;
    private String dinnerDate;

    public AllCabinetInfoConvert(PeriodConfig2CabinetGridDto dto, CabinetGridEntity entity, String dinnerDate) {
        this.dto = dto;
        this.entity = entity;
        this.dinnerDate = dinnerDate;
    }

    public void make() {
        entity.dinnerDate = dinnerDate;
        entity.cabinetPeriodConfigId = dto.cabinetPeriodConfigId;
        entity.cabinetTakeEndTime = dto.cabinetTakeEndTime;
        // The presenter parses this text with an HH:mm pattern for its deadline check, and a value
        // that does not parse disables the period.
        entity.cabinetTakeEndTimeFormat = TimeUtil.getHour(dto.cabinetTakeEndTime);
        // A new list is built on each call. Cabinets keep the received order, and the presenter
        // uses that order as grid positions.
        entity.cabinetList = new ArrayList<>();
        for (RemainGridDto remainGridDto : dto.remainGridDtos) {
            Cabinet cabinet = new Cabinet();
            cabinet.cabinetId = remainGridDto.cabinetId;
            cabinet.cabinetName = remainGridDto.cabinetName;
            cabinet.remainGridCount = remainGridDto.remainGridCount;
            cabinet.cabinetStatus = remainGridDto.cabinetStatus;
            entity.cabinetList.add(cabinet);
        }
    }
}
