package com.evrerel.phone;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
