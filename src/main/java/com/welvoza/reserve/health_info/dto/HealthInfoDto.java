/*
 * Health profile fields as parsed from the server reply, copied one to one into HealthInfoEntity.
 */
package com.welvoza.reserve.health_info.dto;

public class HealthInfoDto {

    public String userId;
    public String yunpengUserId;
    public int supplierId;

    /**
     * --->个人健康信息
     */
    public String birthday;
    public String ethnicGroup;
    /**
     * Boxed, so height and weight can be null when not set.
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

}
