/*
 * Holds the device serial and guid, app id, package name and version, with the list of call
 * details reported alongside them. Fields have setters only and no getters.
 */
package com.jaltenor.modle;

import java.util.List;

/**
 * The envelope reported with each call chain: which device and app, and the calls.
 */
public class CallchainCommonModel {
    private String sn;
    private String guid;
    private int appId;
    private String packageName;
    private String version;
    /**
     * One detail per reported call, such as those built by CallChainTools.callChainConverter.
     */
    private List<CallchainDetailModel> contents;

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setContents(List<CallchainDetailModel> contents) {
        this.contents = contents;
    }
}
