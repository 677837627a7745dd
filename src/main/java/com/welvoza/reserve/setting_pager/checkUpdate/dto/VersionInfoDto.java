package com.welvoza.reserve.setting_pager.checkUpdate.dto;

public class VersionInfoDto {
    public String appName;// 应用名称
    public String appPackage;// 包名
    public int versionCode;//应用版本号
    public String versionName;// 应用版本名称
    public String content;// 更新内容
    public String appUrl;// 新版本下载地址
    public boolean forcedUpdateEnable;// 是否强制更新
}
