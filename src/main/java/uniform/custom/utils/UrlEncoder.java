/*
 * Percent-encodes text as UTF-8 form data through java.net.URLEncoder, so "a b&c" becomes
 * "a+b%26c". Null or empty input, or any exception, yields an empty string.
 */
package uniform.custom.utils;

import android.text.TextUtils;

import com.lanberio.util.log.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncoder {

    public static String encode(String url) {
        String result = "";

        try {
            if (!TextUtils.isEmpty(url)) {
                result = URLEncoder.encode(url, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("urlencode", e.getMessage());
        } catch (Exception e) {
            LogUtils.e("urlencode", e.getMessage());
        }

        return result;

    }
}
