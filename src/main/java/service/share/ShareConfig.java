/*
 * Global mutable settings that ShareSdk.init overwrites before ThirdPartyShareApi reads the app
 * ids.
 */
package service.share;

public class ShareConfig {
    public static String wxAppId = "WX_APP_ID_PLACEHOLDER";
    public static String qqAppId = "QQ_APP_ID_PLACEHOLDER";
    public static boolean nightMode = false;
    public static boolean enabled = true;
}
