package com.teldevia.serve;

public final class AppFlags {
  /**
   * Parsed at class load. Only a case-insensitive "true" gives true.
   */
  public static final boolean isDebugEnabled = Boolean.parseBoolean("true");
}
