package com.melvenex.canteen.http;

final public class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.melvenex.canteen.http";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "nexus";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.7.13";
}
