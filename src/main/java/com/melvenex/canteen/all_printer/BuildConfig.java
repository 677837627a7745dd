package com.melvenex.canteen.all_printer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melvenex.canteen.all_printer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "nexus";
  public static final int VERSION_CODE = 411;
  public static final String VERSION_NAME = "1.5.1";
}
