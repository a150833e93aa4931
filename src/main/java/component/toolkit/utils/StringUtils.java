package component.toolkit.utils;

public class StringUtils {

    /**
     * null becomes "", anything else is returned as it is.
     */
    public static String null2Length0(String s) {
        return s == null ? "" : s;
    }

    /**
     * The text URL-encoded (UTF-8), for use as one query value.
     */
    public static String encode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * The parts joined with the separator between them.
     */
    public static String join(Iterable<?> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (Object part : parts) {
            if (!first) {
                sb.append(separator);
            }
            sb.append(part);
            first = false;
        }
        return sb.toString();
    }
}
