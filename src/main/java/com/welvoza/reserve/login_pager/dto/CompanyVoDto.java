package com.welvoza.reserve.login_pager.dto;

/**
 * If never assigned, deploy stays 0, which the comment below defines as the merged platform.
 */
public class CompanyVoDto {
    /**
     * deploy : 企业部署方式，1: 新部署平台, 0: 合并平台
     * ifOnRemote : 是否代运营, true: 代运营, false: 当前企业的员工管理与食堂管理是在平台 CLOUD_CANTEEN_URL
     * implemetnAddress : 实施企业员工管理平台地址
     */
    public int deploy;
    public String meName;
    public String meSupplierCode;
    public String meSupplierId;
    public boolean ifOnRemote;
    public String implemetnAddress;
}
