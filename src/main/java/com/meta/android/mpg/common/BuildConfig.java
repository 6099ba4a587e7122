package com.meta.android.mpg.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "com.meta.android.mpg.common";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "product";
  public static final int VERSION_CODE = 10202;
  public static final String VERSION_NAME = "v1.2.2";
  public static final String LIBRARY_PACKAGE_NAME = "com.meta.android.mpg.common";
  public static final boolean debugMode = false;
  public static final String LOG_SERVER = "https://push.adsdk.example/intermodal";
  public static final String ROOT_URL = "https://www.adsdk.example/";
  public static final int devLv = 0;
}
