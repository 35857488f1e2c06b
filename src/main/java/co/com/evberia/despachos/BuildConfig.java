package co.com.evberia.despachos;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "co.com.evberia.despachos";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 463;
  public static final String VERSION_NAME = "4.63 18/03/2025 03:21 am";
}
