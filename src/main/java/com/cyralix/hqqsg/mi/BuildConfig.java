package com.cyralix.hqqsg.mi;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
