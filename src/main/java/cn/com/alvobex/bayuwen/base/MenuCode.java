package cn.com.alvobex.bayuwen.base;

/**
 * Distinct int codes 0 through 4, one per menu action, so each value must stay unique.
 */
public class MenuCode {
    public static final int SUBMIT = 0;
    public static final int HIDE_CLASS = 1;
    public static final int SIGN = 2;
    public static final int HIDE_CANCEL = 3;
    public static final int REPLAY = 4;

}
