/*
 * Immutable pair of a caller's receiver and the caller's own request code, so onResult can hand
 * back the code that was passed in rather than the internal one.
 */
package com.melvenex.canteen.activity;

/**
 * 活动请求模型
 */
public class ActivityRequestModel {
    private final ActivityResultReceiver resultReceiver;
    private final int requestCode;

    public ActivityRequestModel(ActivityResultReceiver resultReceiver, int requestCode) {
        this.resultReceiver = resultReceiver;
        this.requestCode = requestCode;
    }

    public ActivityResultReceiver getResultReceiver() {
        return resultReceiver;
    }

    public int getRequestCode() {
        return requestCode;
    }
}
