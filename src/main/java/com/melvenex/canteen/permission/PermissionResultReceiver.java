/*
 * Gets the outcome of a permission request: names granted, names denied, or a cancel.
 */
package com.melvenex.canteen.permission;

public interface PermissionResultReceiver {
    public void onGranted(String[] permissions);
    public void onDenied(String[] permissions);
    public void onCanceled();
}
