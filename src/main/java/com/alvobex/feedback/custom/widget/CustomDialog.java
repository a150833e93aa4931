/*
 * Base dialog with the common style that stores placement, animation and full-screen flags through
 * chained setters and applies gravity and animation in onCreate. T is the subclass type each
 * setter casts to, so chains keep access to the subclass methods. Static factories create the
 * three concrete dialogs.
 */
package com.alvobex.feedback.custom.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import com.alvobex.feedback.R;

public class CustomDialog<T> extends Dialog {
    /**
     * -1 means unset: no animation is applied and gravity falls back to center.
     */
    protected int mAnimId = -1;
    protected int mGravity = -1;
    /**
     * Read only by the subclasses' onCreate, which size the window from it.
     */
    protected boolean isFullScreen = false;
    protected Context mContext;

    public CustomDialog(Context context) {
        super(context, R.style.custom_common_dialog);
        mContext = context;
    }

    public static CustomBaseDialog createBase(Context context) {
        return new CustomBaseDialog(context);
    }

    public static CustomExtraDialog<CustomExtraDialog> createExtra(Context context) {
        return new CustomExtraDialog<>(context);
    }

    public static CustomWarnDialog createWarn(Context context) {
        return new CustomWarnDialog(context);
    }

    /**
     * Subclasses call this first, so gravity and animation are set before they inflate their
     * layouts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (mGravity != -1) {
            window.setGravity(mGravity);
        } else {
            window.setGravity(Gravity.CENTER);
        }
        if (mAnimId != -1) {
            window.setWindowAnimations(mAnimId);
        }
    }

    public T setWindowAnination(int aninId) {
        mAnimId = aninId;
        return (T) this;
    }

    public T setLocation(int gravity) {
        this.mGravity = gravity;
        return (T) this;
    }

    public T setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
        return (T) this;
    }

}
