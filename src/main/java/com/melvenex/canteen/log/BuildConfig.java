package com.melvenex.canteen.log;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "com.melvenex.canteen.log";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "nexus";
    public static final int VERSION_CODE = 209;
    public static final String VERSION_NAME = "3.2.9";
}
