/*
 * Holds one permission name string as a nested static constant.
 */
package com.welvoza.reserve;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.welvoza.reserve.permission.JPUSH_MESSAGE";
    }
}
