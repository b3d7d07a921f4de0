package com.norsara.app.community;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.norsara.app.community";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "1.0.0";
  public static final String API_KEY = "YOUR_API_KEY";
  public static final String API_URL = "v1/";
  public static final String BASE_URL = "https://backend.example/";
  public static final String CLIENT_TYPE = "mobileApp";
}
