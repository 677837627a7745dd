/*
 * Takes the system's answer to a permission request and returns whether it belonged to a pending
 * request.
 */
package com.melvenex.canteen.permission;

public interface PermissionResultHandler {
    public boolean onResult(int requestCode, String[] permissions, int[] grantResults);
}
