/*
 * URL-encodes text as UTF-8 form data, so "a b&c" becomes "a+b%26c". Null or empty input, or any
 * failure, returns an empty string, and failures are logged.
 */
package pass.uniform.custom.util;

import android.text.TextUtils;

import com.lanberio.util.log.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtils {

	public static String encodeUrl(String s) {

		try {
			if (!TextUtils.isEmpty(s)) {
				s = URLEncoder.encode(s, "utf-8");
				return s;
			}
		} catch (UnsupportedEncodingException e) {
			LogUtils.e("urlencode", e.getMessage());
		} catch (Exception e) {
			LogUtils.e("urlencode", e.getMessage());
		}
		return "";

	}


}
