/*
 * Entry point for asking for one or several permissions, with outcomes delivered to a
 * PermissionResultReceiver.
 */
package com.melvenex.canteen.permission;

public interface PermissionRequestDelegate {
    public void requestPermission(String permission, PermissionResultReceiver resultReceiver);
    public void requestPermissions(String[] permissions, PermissionResultReceiver resultReceiver);
}
