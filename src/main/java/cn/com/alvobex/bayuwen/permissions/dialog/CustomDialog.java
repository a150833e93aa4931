/*
 * Base for the dialogs in this package: it applies the custom_common_dialog style, keeps gravity,
 * fullWidth and an animation resource set through chained setters, and in onCreate applies gravity
 * and animation to the window. The type parameter T lets each setter return the subclass type,
 * through an unchecked cast that holds only when T is the concrete class.
 */
package cn.com.alvobex.bayuwen.permissions.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import cn.com.alvobex.bayuwen.R;

public class CustomDialog<T> extends Dialog {

    public Context context;
    /**
     * -1 marks unset: gravity then falls back to centre and no window animation is applied.
     */
    public int gravity = -1, animationRes = -1;
    public boolean fullWidth = false;

    /**
     * Raw-typed so the result's setters return CustomExtraDialog.
     */
    public static CustomExtraDialog<CustomExtraDialog> createExtraDialog(Context context) {
        return new CustomExtraDialog<CustomExtraDialog>(context);
    }

    public static CustomBaseDialog createBaseDialog(Context context) {
        return new CustomBaseDialog(context);
    }

    public static CustomWarnDialog createWarnDialog(Context context) {
        return new CustomWarnDialog(context);
    }

    public CustomDialog(Context context) {
        super(context, R.style.custom_common_dialog);
        this.context = context;
    }

    public T setGravity(int gravity) {
        this.gravity = gravity;
        return (T) this;
    }

    public T setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
        return (T) this;
    }

    public T setAnimationRes(int animationRes) {
        this.animationRes = animationRes;
        return (T) this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        //设置显示位置
        if (gravity != -1) {
            window.setGravity(gravity);
        } else {
            window.setGravity(Gravity.CENTER);
        }
        //设置显示动画
        if (animationRes != -1) {
            window.setWindowAnimations(animationRes);
        }
    }
}
