package com.gardator;

/**
 * Build settings of the app (what the Android build would generate).
 */
public final class BuildConfig {
  /** The languages the app's resources are written in. */
  public static final String[] SUPPORTED_LOCALES = { "en" };
}
