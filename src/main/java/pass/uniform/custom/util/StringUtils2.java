/*
 * String helpers for date formatting, empty checks, joining and reversing. Each handles null or
 * empty input by returning a fixed value.
 */
package pass.uniform.custom.util;

import android.content.Context;
import android.text.TextUtils;

import com.lanberio.util.log.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class StringUtils2 {
    static {
        try {
            MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(e.getMessage());
        }
    }

    public static String formatDate(Context context, long time, String pattern) {
        try {
            Date date = null;
            // A zero or negative time formats the current moment instead. A bad pattern is caught
            // and gives an empty string.
            if (time <= 0) {
                date = new Date();
            } else {
                date = new Date(time);
            }
            return new SimpleDateFormat(pattern).format(date);

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public static boolean isAnyEmpty(String... strs) {
        // A null array counts as empty, and so does any null or empty element. A zero-length array
        // returns false.
        if (strs == null)
            return true;
        for (String str : strs) {
            if (TextUtils.isEmpty(str))
                return true;
        }
        return false;
    }

    public static String join(List<String> list, String separator) {
        // A null list, a null separator or an empty list gives null, and a single element is
        // returned as is. Otherwise, for example, [a, b, c] with "," gives "a,b,c".
        if (list == null || separator == null || list.size() == 0) {
            return null;
        }
        if (list.size() == 1) {
            return list.get(0);
        }
        StringBuilder sb = null;
        for (String str : list) {
            if (sb == null) {
                sb = new StringBuilder();
            } else {
                sb.append(separator);
            }
            sb.append(str);
        }
        return sb.toString();
    }

    public static String reverse(String string) {
        if (string == null || string.length() == 0) {
            return string;
        }
        // Appends characters from the end, so "abc" becomes "cba". Null or empty input is returned
        // unchanged.
        String reverseStringBuffer = "";
        for (int i = string.length() - 1; i >= 0; i--) {
            reverseStringBuffer += string.charAt(i);
        }
        return reverseStringBuffer;
    }

}
