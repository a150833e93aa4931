package cn.com.alvobex.bayuwen;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.com.alvobex.bayuwen";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zwwl";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "1.0";
  public static final boolean LOG_FLAG = false;
}
