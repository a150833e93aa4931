/*
 * Contract for a toast view animated inside an activity: show() adds and animates it, dismiss()
 * plays an exit animation before removal, cancel() removes it at once, and a listener can learn of
 * dismissal.
 */
package uniform.custom.widget.AnimationToast;

import android.app.Activity;

/**
 * 动画toast
 */
public interface AnimationToastInterface {


    Activity getActivity();

    /**
     * 判断是否dismiss了
     */
    boolean isDismissed();

    void setOnDismissListener(OnAnimationToastDismissListener listener);

    /**
     * 立刻从屏幕中移除
     */
    void cancel();

    /**
     * 播放消失动画，结束后移除
     */
    void dismiss();

    void show();



    interface OnAnimationToastDismissListener {
        void onDismissed(AnimationToastInterface toast);
    }
}
