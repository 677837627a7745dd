/*
 * Data object of the list reply; list may be null, which the gateway checks.
 */
package com.welvoza.reserve.kitchen_stove.dto;

import java.util.List;

public class HikCameraListDto {
    public List<HikCameraDto> list;
}
