/*
 * Collects permission names into denied and granted lists and answers whether the whole set is
 * granted. Getters hand out new arrays, so callers cannot change the lists through them.
 */
package com.melvenex.canteen.permission;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionCheckResult {
    private List<String> deniedPermissions;
    private List<String> grantedPermissions;

    public PermissionCheckResult() {
        deniedPermissions = new ArrayList<String>();
        grantedPermissions = new ArrayList<String>();
    }

    public void addDeniedPermission(String deniedPermission) {
        deniedPermissions.add(deniedPermission);
    }

    public void addGrantedPermission(String grantedPermission) {
        grantedPermissions.add(grantedPermission);
    }

    /**
     * Needs no denied and at least one granted entry: [READ granted, WRITE denied] gives false,
     * and an empty result also gives false.
     */
    public boolean hasPermission() {
        return deniedPermissions.size() == 0 && grantedPermissions.size() > 0;
    }


    public String[] getDeniedPermissions() {
        if (deniedPermissions != null) {
            return deniedPermissions.toArray(new String[0]);
        }

        return new String[]{};
    }

    public String[] getGrantedPermissions() {
        if (grantedPermissions != null) {
            return grantedPermissions.toArray(new String[0]);
        }

        return new String[]{};
    }

    /**
     * Appends every entry; a null list throws NullPointerException from addAll, while the array
     * overload below ignores null.
     */
    public void addDeniedPermissions(List<String> deniedPermissions) {
        this.deniedPermissions.addAll(deniedPermissions);
    }

    public void addGrantedPermissions(List<String> grantedPermissions) {
        this.grantedPermissions.addAll(grantedPermissions);
    }

    public void addDeniedPermissions(String[] deniedPermissionsArr) {
        if (deniedPermissionsArr != null) {
            this.deniedPermissions.addAll(Arrays.asList(deniedPermissionsArr));
        }
    }
}
