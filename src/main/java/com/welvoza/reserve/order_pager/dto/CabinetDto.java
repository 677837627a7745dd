/*
 * Plain data holder describing a cabinet: identity, status, type, grid count, and a screen area
 * given by start and end rows and columns. It also carries creation and update user fields. Boxed
 * types let absent values stay null.
 */
package com.welvoza.reserve.order_pager.dto;

public class CabinetDto {

    public Integer supplierId;
    public Integer cabinetId;
    public String cabinetName;
    public Byte cabinetStatus;
    public Integer screenStartRow;
    public Integer screenStartColumn;
    public Integer screenEndRow;
    public Integer screenEndColumn;
    public Integer cabinetRow;
    public Integer cabinetColumn;
    public Byte cabinetType;
    public String cabinetSnCode;
    public Integer cabinetGridNum;
    public Boolean cabinetRunStatus;
    public String cabinetPort;
    public Long createTime;
    public Long updateTime;
    public String createUserId;
    public String createUserName;
    public String updateUserId;
    public String updateUserName;
}
