/*
 * Bundles a request code, its permission names and a weakly held receiver.
 */
package com.melvenex.canteen.permission;

import java.lang.ref.WeakReference;

public class PermissionRequestModel {
    private String[] permissions;
    private WeakReference<PermissionResultReceiver> resultReceiverReference;
    private int requestCode;

    /**
     * The array is kept as given, not copied; the receiver is held weakly, so getResultReceiver
     * returns null after it has been collected.
     */
    public PermissionRequestModel(int requestCode, String[] permissions, PermissionResultReceiver resultReceiver) {
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.resultReceiverReference = new WeakReference<PermissionResultReceiver>(resultReceiver);
    }


    public int getRequestCode() {
        return requestCode;
    }

    public PermissionResultReceiver getResultReceiver() {
        return resultReceiverReference.get();
    }

    public String[] getPermissions() {
        return this.permissions;
    }
}
