/*
 * Decides whether a discovered cast receiver and a stored search result are the same device: equal
 * non-null uids match at once, and otherwise both ip and name must be equal, so differing uids can
 * still match by address and name. Null arguments, or an exception thrown by any getter, give
 * false.
 */
package service.throwscreen.lebo.match;

import android.text.TextUtils;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import component.toolkit.bean.ThrowScreenSearchDetailBean;

public class ThrowScreenDeviceMatcher {

    public static boolean isSameDevice(ThrowScreenSearchDetailBean detailBean, LelinkServiceInfo info) {
        if (detailBean == null || info == null) {
            return false;
        }
        try {
            if (info.getUid() != null && detailBean.getUid() != null &&
                    TextUtils.equals(info.getUid(), detailBean.getUid())) {
                return true;
            }
            return TextUtils.equals(info.getIp(), detailBean.getIp()) &&
                    TextUtils.equals(info.getName(), detailBean.getName());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
}
