/*
 * Reports a notch when the framework resource config_mainBuiltInDisplayCutout exists and is a
 * non-empty string.
 */
package uniform.custom.notch.impl;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Window;

import uniform.custom.notch2.StatusBarNotchHelper;

/**
 * Samsung before Android 9: the framework's built-in display cutout setting.
 */
public class SamsungNotchHelper extends StatusBarNotchHelper {

    @Override
    public boolean isNotchScreen(Window window) {
        Resources res = window.getContext().getResources();
        int id = res.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
        // getIdentifier returns 0 for an absent resource, so the id check keeps getString from
        // throwing Resources.NotFoundException.
        return id > 0 && !TextUtils.isEmpty(res.getString(id));
    }
}
