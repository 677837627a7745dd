package com.melvenex.canteen.file_log;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melvenex.canteen.file_log";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "nexus";
  public static final int VERSION_CODE = 209;
  public static final String VERSION_NAME = "3.2.9";
}
