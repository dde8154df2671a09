package com.ixrivio.base;

public final class BuildConfig {
  /** True for the test environment, false for production. */
  public static final boolean HTTP_DEBUG = false;
}
