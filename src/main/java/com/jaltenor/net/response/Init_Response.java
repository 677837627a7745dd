package com.jaltenor.net.response;

/**
 * Answer to the device registration: the guid of this device.
 */
public class Init_Response {
    private boolean success;
    private ResultObject resultObject;

    public boolean isSuccess() {
        return success;
    }

    public ResultObject getResultObject() {
        return resultObject;
    }

    public static class ResultObject {
        private String guid;

        public String getGuid() {
            return guid;
        }
    }
}
