/*
 * Response envelope holding a success flag, a message and the version payload.
 */
package com.welvoza.reserve.setting_pager.checkUpdate.dto;

public class CheckUpdateDto {
    public boolean success;
    public String message;
    public VersionInfoDto data;
}
