/*
 * Receives the outcome of a permission check once a PermissionCheckTask has run.
 */
package com.melvenex.canteen.permission;

public interface PermissionCheckCallback {
    public void onPermissionCheckResult(PermissionCheckResult checkResult);
}
