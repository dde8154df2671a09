package com.pelviro.kbdheart;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.solroro.kbdheart";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 11800;

  public static final String VERSION_NAME = "1.1.8";

  public static final String HUA_WEI_APP_ID = "YOUR_HUAWEI_APP_ID";
}
