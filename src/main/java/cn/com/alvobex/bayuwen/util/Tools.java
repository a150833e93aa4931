package cn.com.alvobex.bayuwen.util;

import android.text.TextUtils;

import java.math.BigDecimal;

import cn.com.alvobex.old.util.DateUtil2;

/**
 * Amounts and course kinds of the order screens.
 */
public class Tools {

    /** Two decimals, half up: 1.005 gives "1.01". */
    public static String getTwoDecimal(double value) {
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * 1 face-to-face (not online), 2 recorded, 3 live, 4 a live course that has ended (replay).
     * source 1 is a live course.
     */
    public static int getCourseType(int online, int source, String endAt) {
        if (online == 0) {
            return 1;
        }
        if (source != 1) {
            return 2;
        }
        long end = DateUtil2.toMillis(endAt);
        if (end == 0 && !TextUtils.isEmpty(endAt) && TextUtils.isDigitsOnly(endAt)) {
            end = Long.parseLong(endAt) * 1000L;
        }
        return end > 0 && end < System.currentTimeMillis() ? 4 : 3;
    }
}
