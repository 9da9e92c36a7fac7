package com.mivatix.xspk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.mivatix.xspk";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productIwangzhe";
  public static final int VERSION_CODE = 34;
  public static final String VERSION_NAME = "1.0.154";
  public static final String FLAVOR_channel = "iwangzhe";
  public static final String FLAVOR_env = "product";
  public static final String GITVERSION = "7039e8e";
}
