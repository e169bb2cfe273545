package ua.jalveria.dev.demolemur;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ua.jalveria.dev.demolemur";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 3130;
  public static final String VERSION_NAME = "@string/version";
}
