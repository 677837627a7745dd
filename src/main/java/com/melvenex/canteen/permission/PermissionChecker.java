/*
 * Contract for checking one permission, or a list or array of them, against the current grant
 * state.
 */
package com.melvenex.canteen.permission;

import java.util.List;

@Deprecated
public interface PermissionChecker {
    public boolean checkPermission(String permission);
    public PermissionCheckResult checkPermission(List<String> permissions);
    public PermissionCheckResult checkPermission(String[] permissions);
}
