/*
 * Declares only a class-name tag and an empty nested listener interface.
 */
package cn.com.alvobex.old.cc.util;

public class SoftKeyboardUtil {
    private static final String TAG = SoftKeyboardUtil.class.getSimpleName();

    public interface OnSoftKeyboardChangeListener {
    }

}
