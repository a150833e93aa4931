/*
 * Small string helpers: checks for empty strings, joining a list with a separator, and reversing a
 * string. A static initializer also obtains an MD5 MessageDigest and logs the error message if the
 * algorithm is unavailable.
 */
package uniform.custom.utils;

import android.text.TextUtils;

import com.lanberio.util.log.LogUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

/**
 * <p>字串工具类</p>
 */
public class StringUtils2 {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * A null array counts as empty, as does any null or empty element; with zero arguments the
     * method returns false.
     */
    public static boolean isAnyEmpty(String... args) {
        if (args == null) return true;

        for (String arg : args) {
            if (TextUtils.isEmpty(arg)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 将列表中的元素全部按照给定的分割符连接在一起
     */
    public static String join(List<String> list, String seperator) {
        // A null list, a null separator or an empty list gives null, not an empty string. A
        // one-element list returns that element as it is, even when it is null.
        if (null == list || null == seperator || list.size() == 0) return null;
        if (list.size() == 1) return list.get(0);

        StringBuilder result = null;

        // The separator goes before every element but the first, so [a, b, c] with "," gives
        // "a,b,c"; a null element is appended as "null".
        for (String obj : list) {
            if (null == result) {
                result = new StringBuilder();
            } else {
                result.append(seperator);
            }
            result.append(obj);
        }
        return result.toString();
    }

    /**
     * 反转字符串
     *
     * @return 反转后的字符串
     */
    public static String reverse(String str) {
        if (null == str || str.length() == 0)
            return str;

        String result = "";

        // Builds the result by string concatenation, one char at a time from the end, so "abc"
        // gives "cba".
        for (int i = str.length() - 1; i >= 0; i--) {
            result += str.charAt(i);
        }

        return result;
    }

    /**
     * Created once in the static block below, and stays null if MD5 is unavailable.
     */
    private static MessageDigest mdInst;

    static {
        try {
            mdInst = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            LogUtils.e(e.getMessage());
        }
    }

}
