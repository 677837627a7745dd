/*
 * Holds one camera record decoded from the list reply. Its fields match those of HikCameraEntity,
 * and HikCameraListConverter copies them one to one.
 */
package com.welvoza.reserve.kitchen_stove.dto;

public class HikCameraDto {
    public Integer kitchenVideoId;
    /** 监控ID */
    public Integer kitchenCameraId;
    /** 店铺ID */
    public Integer supplierId;
    /** 监控名称 */
    public String cameraName;
    /** 视频来源(1硬盘录像机0摄像头) */
    public String cameraWay;
    /** 摄像机ip或硬盘录像机ip */
    public String cameraIp;
    /** 摄像机端口 */
    public String cameraPort;
    public Double cameraOrder;
    public String cameraAddress;
    public Byte cameraStatus;
    public boolean cameraRunStatus;
}
