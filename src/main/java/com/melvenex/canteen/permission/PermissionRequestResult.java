/*
 * Splits the permissions and result codes Android returns into granted and denied lists, pairing
 * them by index.
 */
package com.melvenex.canteen.permission;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统返回的权限申请结果。申请被取消时系统给出空数组。
 */
public class PermissionRequestResult {
    private List<String> grantedPermissions = new ArrayList<String>();
    private List<String> deniedPermissions = new ArrayList<String>();

    public PermissionRequestResult(String[] permissions, int[] grantResults) {
        // Null arrays leave both lists empty, and pairing stops at the shorter array, so three
        // permissions with two results record only the first two.
        if (permissions != null && grantResults != null) {
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                // Any code other than PERMISSION_GRANTED counts as denied.
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[i]);
                } else {
                    deniedPermissions.add(permissions[i]);
                }
            }
        }
    }

    /**
     * 结果里是否有权限（取消时没有）
     */
    public boolean hasPermission() {
        return grantedPermissions.size() + deniedPermissions.size() > 0;
    }

    public String[] getGrantedPermissions() {
        // toArray builds a new array on each call, so callers can't change the stored lists.
        return grantedPermissions.toArray(new String[0]);
    }

    public String[] getDeniedPermissions() {
        return deniedPermissions.toArray(new String[0]);
    }
}
