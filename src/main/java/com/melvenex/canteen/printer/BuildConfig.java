package com.melvenex.canteen.printer;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.melvenex.canteen.printer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "nexus";
  public static final int VERSION_CODE = 411;
  public static final String VERSION_NAME = "1.5.1";
}
