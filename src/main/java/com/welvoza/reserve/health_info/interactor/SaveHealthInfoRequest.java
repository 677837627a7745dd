/*
 * Form values for a profile save; height and weight are strings here and are sent as given.
 */
package com.welvoza.reserve.health_info.interactor;

public class SaveHealthInfoRequest {


    public String userId;

    public String birthday;
    public String ethnicGroup;
    public String height;
    public String weight;
    public String labourIntensity;
    //健康标签id列表
    public String healthLabelIds;
    public int sex;
    public int healthGoal;
    public String email;

}
