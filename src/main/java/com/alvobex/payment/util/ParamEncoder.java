/*
 * Returns null for null; otherwise it URL-encodes the value through UrlUtils only when encode is
 * true.
 */
package com.alvobex.payment.util;

/**
 * 参数值 UTF-8 编码辅助。
 */
public final class ParamEncoder {

    public static String encodeIfNeeded(String value, boolean encode) {
        if (value == null) {
            return null;
        }
        return encode ? UrlUtils.urlEncode(value) : value;
    }
}
