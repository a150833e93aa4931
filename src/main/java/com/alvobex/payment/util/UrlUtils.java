/*
 * Encodes text with URLEncoder in UTF-8, so spaces become '+'. Null or empty input gives an empty
 * string, and so does any failure, which is logged.
 */
package com.alvobex.payment.util;

import android.text.TextUtils;

import com.lanberio.util.log.LogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlUtils {
    public static String urlEncode(String s) {
        try {
            if (!TextUtils.isEmpty(s)) {
                return URLEncoder.encode(s, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            LogUtils.e("urlencode", e.getMessage());
        } catch (Exception e) {
            LogUtils.e("urlencode", e.getMessage());
        }
        return "";
    }
}
