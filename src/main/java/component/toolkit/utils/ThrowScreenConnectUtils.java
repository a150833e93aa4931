package component.toolkit.utils;

import android.text.TextUtils;

import component.toolkit.bean.ThrowScreenSearchDetailBean;

/**
 * Whether two found TVs are the same one: the same id, else the same address and name.
 */
public class ThrowScreenConnectUtils {

    public static boolean isContains(ThrowScreenSearchDetailBean selected, ThrowScreenSearchDetailBean item) {
        if (selected == null || item == null) {
            return false;
        }
        if (selected.getUid() != null && TextUtils.equals(selected.getUid(), item.getUid())) {
            return true;
        }
        return TextUtils.equals(selected.getIp(), item.getIp()) && TextUtils.equals(selected.getName(), item.getName());
    }
}
