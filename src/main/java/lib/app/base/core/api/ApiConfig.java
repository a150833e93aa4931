package lib.app.base.core.api;

import java.util.regex.Pattern;

import cn.com.alvobex.old.api.ApiUrls;
import service.passport.PassportManager;

/**
 * The bayuwen screens' api and web addresses: ApiUrls under the names they use. The HTTP client
 * sends the api calls to the host of the setting server_host_address when it is set.
 */
public class ApiConfig extends ApiUrls {

    public static String baseUrl = "https://api.school.example/v2";
    public static String mallUrl = "https://api.store.example";

    public static final String WEB_URL = "https://m.school.example/";
    public static final String VIP_URL = "https://m.school.example/vip";
    public static final String CAMPUS_INFO_URL = "https://m.school.example/campus";
    public static String activationVipUrl = "https://m.school.example/vip/activation";
    public static String welcomeCouponUrl = "https://m.school.example/coupon/welcome";

    public static void init() {
        initUrls();
        apiBaseUrl = baseUrl;
        mallBaseUrl = mallUrl;
    }

    /** The captcha image for uuid. */
    public static String getCodePicUrl(String uuid) {
        return captchaUrl(uuid);
    }

    public static String getAuthToken() {
        return PassportManager.getInstance().getAuthorization();
    }

    /** An 11-digit mainland mobile number. */
    public static boolean checkPhone(String tel) {
        return tel != null && Pattern.matches("1\\d{10}", tel);
    }

    public static String getFmHistoryUrl() {
        return baseUrl + "/history";
    }

    public static String getFmMyCourseUrl() {
        return baseUrl + "/fm/buylist";
    }
}
