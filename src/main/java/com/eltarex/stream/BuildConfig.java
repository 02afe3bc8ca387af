package com.eltarex.stream;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.eltarex.stream";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 272;
  public static final String VERSION_NAME = "1.2.26";
  public static final String SENTRY_DSN = "YOUR_SENTRY_DSN";
  public static final String FLAVOR = "tv";
}
