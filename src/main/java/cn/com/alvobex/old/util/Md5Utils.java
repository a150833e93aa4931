/*
 * Hashes a string with MD5 and writes the 16-byte digest as 32 lowercase hex characters.
 */
package cn.com.alvobex.old.util;

import java.security.MessageDigest;

public class Md5Utils {
    private static final String[] HEX_DIGITS = { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f"
    };


    public static String md5(String psw){

        String md5Text = null;
        try {
            // getBytes uses the platform default charset, so non-ASCII text is hashed in that
            // encoding. Any exception, including one from a null psw, leaves null as the result.
            String text = new String(psw);
            MessageDigest md5 = MessageDigest.getInstance("MD5");
			String stringValue = bytesToHex(md5.digest(text.getBytes()));
			md5Text = stringValue;
		} catch (Exception e) {
		}
        return md5Text;
    }

    public static String bytesToHex(byte[] bytes)
    {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成16进制连成md5字符串
        for (int i = 0; i < bytes.length; i++)
        {
            md5str.append(byteToHex(bytes[i]));
        }
        return md5str.toString();
    }

    private static String byteToHex(byte b) {
        // A negative byte is shifted into 0..255. For example, -1 becomes 255, which splits into
        // digits 15 and 15, giving "ff".
        int n = b;
        if (n < 0)
            n += 256;
        int d1 = n / 16;
        int d2 = n % 16;
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }
}
