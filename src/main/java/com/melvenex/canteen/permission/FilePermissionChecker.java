/*
 * Contract for checking read and write access to external storage.
 */
package com.melvenex.canteen.permission;

@Deprecated
public interface FilePermissionChecker {
    /**
     * 是否拥有外部文件的读写权限
     */
    public PermissionCheckResult hasReadWritePermission();
}
