package cn.com.alvobex.old.util;

import java.math.BigDecimal;

/**
 * Number texts for counts.
 */
public class NumberFormatUtil {

    /**
     * value rounded half up to scale decimals, e.g. (1.25f, 1) gives "1.3".
     */
    public static String formatDecimal(float value, int scale) {
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
