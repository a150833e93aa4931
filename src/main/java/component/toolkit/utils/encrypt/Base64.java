package component.toolkit.utils.encrypt;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of route parameters (UTF-8 text).
 */
public class Base64 {

    /**
     * The text a Base64 string holds; URL-safe and padded forms are both read.
     */
    public static String decode2String(String encoded) {
        String normal = encoded.trim().replace('-', '+').replace('_', '/');
        return new String(android.util.Base64.decode(normal, android.util.Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
