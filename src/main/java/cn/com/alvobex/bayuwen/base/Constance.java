/*
 * Shared constants: request codes 1101 and 1102 for overlay-permission requests, three distinct
 * Authentication result codes, and the app key, PID and DES key strings.
 */
package cn.com.alvobex.bayuwen.base;

public class Constance {

    public final static int OVERLAY_PERMISSION_REQ_CODE = 1101;
    public final static int OVERLAY_PERMISSION_REQ_CODE_RESUME = 1102;

    public static class Authentication {
        public final static int POSITIVE = 111;
        public final static int BACK = 112;
        public final static int HOLD = 113;
    }

    public static final String APPKEY = "YOUR_APP_KEY";
    public static final String PID = "YOUR_PID";

    public static final String DES_KEY = "YOUR_DES_KEY";
}
