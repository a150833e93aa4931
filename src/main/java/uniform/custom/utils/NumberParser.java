/*
 * Converts text to an int or a long, returning -1 for null or empty text and for text that no
 * parser accepts. Each isX helper test-parses the string and prints the stack trace when it fails.
 * toInt and toLong then parse the text again with the first type that succeeded, and casting drops
 * any fraction toward zero.
 */
package uniform.custom.utils;

public final class NumberParser {
    private static boolean isInt(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isFloat(String str) {
        try {
            Float.parseFloat(str);
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isDouble(String str) {
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    private static boolean isLong(String str) {
        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static int toInt(String number) {
        // -1 is returned both for unparseable input and for the text "-1" itself.
        int result = -1;
        if (number == null || number.length() == 0) {
            return result;
        }

        if (isInt(number)) {
            result = Integer.parseInt(number);
        } else if (isFloat(number)) {
            result = (int) Float.parseFloat(number);
        } else if (isDouble(number)) {
            result = (int) Double.parseDouble(number);
        }

        return result;
    }

    public static long toLong(String number) {
        long result = -1;
        if (number == null || number.length() == 0) {
            return result;
        }

        if (isLong(number)) {
            result = Long.parseLong(number);
        } else if (isFloat(number)) {
            result = (long) Float.parseFloat(number);
        } else if (isDouble(number)) {
            result = (long) Double.parseDouble(number);
        } else if (isLong(number)) {
            result = Long.parseLong(number);
        }

        return result;
    }
}
