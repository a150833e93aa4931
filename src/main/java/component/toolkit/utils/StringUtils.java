package component.toolkit.utils;

public class StringUtils {

    /**
     * null becomes "", anything else is returned as it is.
     */
    public static String null2Length0(String s) {
        return s == null ? "" : s;
    }
}
