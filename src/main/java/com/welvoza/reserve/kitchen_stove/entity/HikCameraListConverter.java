/*
 * Copies the record fields of a HikCameraDto into an entity the caller supplies. The gateway
 * creates one converter for each listed camera and calls invoke once.
 */
package com.welvoza.reserve.kitchen_stove.entity;

import com.welvoza.reserve.kitchen_stove.dto.HikCameraDto;

public class HikCameraListConverter {
    private HikCameraDto dto;
    private HikCameraEntity entity;

    public HikCameraListConverter(HikCameraDto dto, HikCameraEntity entity) {
        this.dto = dto;
        this.entity = entity;
    }

    /**
     * Assigns field by field, so strings and boxed values are shared with the dto, and the
     * entity's view flags are left as they were.
     */
    public void invoke() {
        entity.kitchenVideoId = dto.kitchenVideoId;
        entity.kitchenCameraId = dto.kitchenCameraId;
        entity.supplierId = dto.supplierId;
        entity.cameraName = dto.cameraName;
        entity.cameraWay = dto.cameraWay;
        entity.cameraIp = dto.cameraIp;
        entity.cameraPort = dto.cameraPort;
        entity.cameraOrder = dto.cameraOrder;
        entity.cameraAddress = dto.cameraAddress;
        entity.cameraStatus = dto.cameraStatus;
        entity.cameraRunStatus = dto.cameraRunStatus;
    }
}
