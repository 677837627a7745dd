package com.welvoza.reserve.health_label.dto;

/**
 * Wire format of one health label; HealthLabelEntity copies it field by field.
 */
public class HealthLabelDto {

    /**
     foodHealthLabelId: 标签id
     foodHealthLabelName: 标签名称
     foodHealthLabelStatus: 标签状态
     */

    public int foodHealthLabelId;
    public String foodHealthLabelName;
    public int foodHealthLabelStatus;
}
