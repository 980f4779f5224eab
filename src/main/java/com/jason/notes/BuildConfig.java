package com.jason.notes;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.xiniu.note";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "qihoo360";
  public static final int VERSION_CODE = 25;
  public static final String VERSION_NAME = "2.5.0";
}
