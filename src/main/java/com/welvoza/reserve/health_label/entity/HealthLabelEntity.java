/*
 * Holds one health label as id, name and status. The constructor copies those three fields from a
 * HealthLabelDto, and the HTTP gateway builds one of these for each DTO it fetches.
 */
package com.welvoza.reserve.health_label.entity;

import com.welvoza.reserve.health_label.dto.HealthLabelDto;

public class HealthLabelEntity {

    /**
     foodHealthLabelId: 标签id
     foodHealthLabelName: 标签名称
     foodHealthLabelStatus: 标签状态
     */

    public int foodHealthLabelId;
    public String foodHealthLabelName;
    public int foodHealthLabelStatus;

    public HealthLabelEntity(HealthLabelDto healthLabelDto) {
        this.foodHealthLabelId = healthLabelDto.foodHealthLabelId;
        this.foodHealthLabelName = healthLabelDto.foodHealthLabelName;
        this.foodHealthLabelStatus = healthLabelDto.foodHealthLabelStatus;
    }
}
