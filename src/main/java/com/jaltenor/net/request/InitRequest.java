/*
 * Write-only request body: callers set each field and RetrofitUtils serializes the object with
 * Gson. Under Gson's default naming, the field names are the JSON keys, so renaming a field
 * changes what the server receives.
 */
package com.jaltenor.net.request;

/**
 * Body of the request that registers this device and gets its guid.
 */
public class InitRequest {
    private String androidId;
    private String appId;
    private String appSecret;
    private String deviceModel;
    private String imei;
    /**
     * An int, so it is sent as 0 when never set.
     */
    private int platform;
    private String sn;
    private String sysVersion;
    private String versionCode;
    private String versionName;

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Lists every field in declaration order, appSecret and imei included.
     */
    @Override
    public String toString() {
        return "InitRequest{" +
                "androidId='" + androidId + '\'' +
                ", appId='" + appId + '\'' +
                ", appSecret='" + appSecret + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                ", imei='" + imei + '\'' +
                ", platform=" + platform +
                ", sn='" + sn + '\'' +
                ", sysVersion='" + sysVersion + '\'' +
                ", versionCode='" + versionCode + '\'' +
                ", versionName='" + versionName + '\'' +
                '}';
    }
}
