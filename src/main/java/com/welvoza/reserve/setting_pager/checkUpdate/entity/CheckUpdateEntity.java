/*
 * Holds one version-update record, copied field by field from a VersionInfoDto so that the use
 * case and the dialog work with this class rather than the transport type.
 */
package com.welvoza.reserve.setting_pager.checkUpdate.entity;

import com.welvoza.reserve.setting_pager.checkUpdate.dto.VersionInfoDto;

/**
 * 更新信息实体,存储版本更新的相关信息,用于解耦VersionInfoDto
 */
public class CheckUpdateEntity {
    public String appName;// 应用名称
    public String appPackage;// 包名
    public int versionCode;//应用版本号
    public String versionName;// 应用版本名称
    public String content;// 更新内容
    public String appUrl;// 新版本下载地址
    public boolean forcedUpdate;// 是否强制更新

    /**
     * The dto must not be null; its forcedUpdateEnable flag is stored as forcedUpdate.
     */
    public CheckUpdateEntity(VersionInfoDto dto) {
        appName = dto.appName;
        appPackage = dto.appPackage;
        appUrl = dto.appUrl;
        versionCode = dto.versionCode;
        versionName = dto.versionName;
        content = dto.content;
        this.forcedUpdate = dto.forcedUpdateEnable;
    }
}
