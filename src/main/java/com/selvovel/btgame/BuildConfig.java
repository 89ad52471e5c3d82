package com.selvovel.btgame;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selvovel.btgame";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "default_channel";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "1.1.4";
  public static final boolean LOG_DEBUG = false;

}
