/*
 * Returns the text URL-encoded through UrlEncoder only when needEncode is true and the text is
 * non-null; otherwise returns it unchanged.
 */
package uniform.custom.utils;

/**
 * <p>条件编码</p>
 */

public final class ConditionalEncoder {

    public static String encodeIfNeeded(String originalStr, boolean needEncode) {
        String result = originalStr;

        if (originalStr != null && needEncode) {
            result = UrlEncoder.encode(originalStr);
        }

        return result;
    }
}
