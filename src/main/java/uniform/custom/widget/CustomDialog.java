/*
 * A Dialog base using the custom_common_dialog style whose setters record a gravity, a window
 * animation and a full-screen flag and return this cast to T for chaining. onCreate applies the
 * gravity (center when unset) and the animation to the window, so the setters take effect only if
 * called before the dialog is first created. show declines when there is no context, when the
 * context is a finishing Activity, or when the dialog is already showing.
 */
package uniform.custom.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import uniform.custom.R;

public class CustomDialog<T> extends Dialog {
    /**
     * -1 marks both mAnimId and mGravity as unset; onCreate checks for it before touching the
     * window.
     */
    protected int mAnimId = -1;
    protected Context mContext;
    protected int mGravity = -1;
    protected boolean isFullScreen = false;

    public static BuilderDialog<BuilderDialog> createExtra(Context context){
        return new BuilderDialog<>(context);
    }

    public static CustomBaseDialog createBase(Context context){
        return new CustomBaseDialog(context);
    }

    public CustomDialog(Context context) {
        super(context, R.style.custom_common_dialog);
        mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window win = getWindow();
        if (mGravity != -1) {
            if (win != null) {
                win.setGravity(mGravity);
            }
        } else {
            if (win != null) {
                win.setGravity(Gravity.CENTER);
            }
        }

        if (mAnimId != -1 && win != null) {
            win.setWindowAnimations(mAnimId);
        }
    }

    public T setFullScreen(boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        // Unchecked cast: T must be the runtime class or a supertype of it, otherwise the caller
        // fails with ClassCastException where it stores the result.
        return ((T) this);
    }

    public T setLocation(int gravity) {
        this.mGravity = gravity;
        return ((T) this);
    }

    public T setWindowAnination(int animInt) {
        this.mAnimId = animInt;
        return ((T) this);
    }

    /**
     * 宿主Activity正在结束或对话框已显示时不再显示
     */
    @Override
    public void show() {
        if (mContext == null) {
            return;
        }
        // Only Activity contexts get the finishing check; any other non-null context goes straight
        // to the showing check.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            if (activity.isFinishing()) {
                return;
            }
        }
        if (isShowing()) {
            return;
        }
        super.show();
    }
}
