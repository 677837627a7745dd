/*
 * A user's health profile as the app uses it, either built empty or copied field by field from a
 * HealthInfoDto.
 */
package com.welvoza.reserve.health_info.entity;

import com.welvoza.reserve.health_info.dto.HealthInfoDto;

public class HealthInfoEntity {

    public String userId;
    public String yunpengUserId;
    public int supplierId;

    /**
     * --->个人健康信息
     */
    public String birthday;
    public String ethnicGroup;
    /**
     * Boxed Double, so height and weight stay null when the source has none.
     */
    public Double height;
    public Double weight;
    public String labourIntensity;
    //健康标签id列表
    public String healthLabelIds;
    public int sex;
    public int healthGoal;
    public String email;
    /**
     * <---个人健康信息
     */

    public HealthInfoEntity() {

    }

    /**
     * Copies all twelve dto fields unchanged, nulls included, with no checks. A null dto throws on
     * the first field read.
     */
    public HealthInfoEntity(HealthInfoDto dto) {
        this.userId = dto.userId;
        this.supplierId = dto.supplierId;
        this.birthday = dto.birthday;
        this.ethnicGroup = dto.ethnicGroup;
        this.email = dto.email;
        this.height = dto.height;
        this.weight = dto.weight;
        this.labourIntensity = dto.labourIntensity;
        this.yunpengUserId = dto.yunpengUserId;
        this.healthLabelIds = dto.healthLabelIds;
        this.sex = dto.sex;
        this.healthGoal = dto.healthGoal;
    }

}
