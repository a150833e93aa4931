/*
 * Declares the name of the app's custom JPush message permission as a constant.
 */
package cn.com.alvobex.bayuwen;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "cn.com.alvobex.bayuwen.permission.JPUSH_MESSAGE";
  }
}
