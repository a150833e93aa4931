/*
 * Shows a view centred in a container, scaling it in from 10% to full size and later scaling it
 * out to nothing before removing it. show() adds the view, registers the toast with
 * AnimationToastManager, and keeps it centred with a global-layout listener. When autoDismiss is
 * set, the scale-in end callback starts the scale-out after autoOutDelay. Removal goes through
 * cancel(), which stops both animations, drops the layout listener, detaches the view and
 * unregisters it. A delayed fallback also calls cancel(), so removal happens even if an animation
 * end callback never arrives.
 */
package uniform.custom.widget.AnimationToast;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import com.component.XLogger;

import uniform.custom.widget.AnimationToastManager;

/**
 * 固定在屏幕最中间的位置，支持scalein、scaleout
 */

public class ScaleAnimationToast implements AnimationToastInterface {
    private Activity activity;
    private ViewGroup container;
    private View toastView;

    /**
     * When true, the toast scales out by itself after the scale-in and the fallback removal is
     * scheduled; when false it stays until dismiss() or cancel().
     */
    private boolean autoDismiss;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    /**
     * Non-null once show() has attached the view, which makes later show() calls return early;
     * scaleOutAnimation is built in the same pass, so dismiss() reads its null state as never
     * shown.
     */
    private ScaleAnimation scaleInAnimation;
    private ScaleAnimation scaleOutAnimation;
    /**
     * Milliseconds: autoOutDelay is the pause between the end of scale-in and the start of
     * scale-out; the other two are the scale-in and scale-out lengths.
     */
    private long autoOutDelay;
    private long showDuration;
    private long dismissDuration;

    public ScaleAnimationToast(Activity activity,
                               ViewGroup container,
                               View view,
                               long showDuration,
                               long autoOutDelay,
                               long dismissDuration,
                               boolean autoDismiss,
                               boolean canCollapseMainActivity) {
        this.activity = activity;
        this.container = container;
        this.toastView = view;
        this.showDuration = showDuration;
        this.autoOutDelay = autoOutDelay;
        this.autoDismiss = autoDismiss;
        this.dismissDuration = dismissDuration;
    }

    /**
     * Posts a fallback cancel() for when the whole sequence should be over plus 200 ms of slack,
     * e.g. 300 + 1500 + 300 + 200 = 2300 ms after show(). Each show() call posts one, even when
     * show() then returns early.
     */
    private void scheduleAutoDismiss() {
        if (!autoDismiss) return;
        if (container == null) return;
        //防止animationend 回调不进来的意外情况
        container.postDelayed(new Runnable() {
            @Override
            public void run() {
                XLogger.INSTANCE.debug(ScaleAnimationToast.class.getCanonicalName(), "forBadCase() " + System.currentTimeMillis());
                cancel();
            }
        }, showDuration + autoOutDelay + dismissDuration + 200);
    }

    /**
     * Registers at most one centring listener: while the field is set, later calls return without
     * adding another.
     */
    private void addLayoutListener() {
        if (layoutListener != null) return;
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Re-centres on every layout pass; e.g. a 1080-wide container and a 600-wide toast
                // give x = (1080 - 600) / 2 = 240.
                toastView.setX((container.getMeasuredWidth() - toastView.getMeasuredWidth()) / 2f);
                toastView.setY((container.getMeasuredHeight() - toastView.getMeasuredHeight()) / 2f);
            }
        };
        container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    private void removeLayoutListener() {
        if (container != null) {
            container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Acts only when the view sits in a ViewGroup; only then are the layout listener removed and
     * the toast unregistered, so a toast that was never added is never unregistered.
     */
    private void removeToastView() {
        XLogger.INSTANCE.debug(ScaleAnimationToast.class.getCanonicalName(), "remove() mToastContent: " + (toastView != null) + "  parent: " + (toastView.getParent() == null ? "null" : toastView.getParent().getClass().getCanonicalName()) + System.currentTimeMillis());
        if (toastView != null) {
            ViewParent parent = toastView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                if (toastView != null) {
                    toastView.setAlpha(0);
                }
                group.removeView(toastView);
                XLogger.INSTANCE.debug(ScaleAnimationToast.class.getCanonicalName(), "afterRemove() mToastContent: " + (toastView != null) + "  parent: " + (toastView.getParent() == null ? "null" : toastView.getParent().getClass().getCanonicalName()) + System.currentTimeMillis());
                group.requestLayout();
                // 移除layout的观察者
                removeLayoutListener();
                // 从管理器中移除
                AnimationToastManager.unregister(this);
            }
        }
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public boolean isDismissed() {
        return toastView == null || toastView.getParent() == null;
    }

    /**
     * 取消，立刻移除
     */
    @Override
    public void cancel() {
        XLogger.INSTANCE.debug(ScaleAnimationToast.class.getCanonicalName(), "\n   cancel(): " + "scalein: " + (scaleInAnimation != null) + "scaleOut: " + (scaleOutAnimation != null) + System.currentTimeMillis());
        if (scaleInAnimation != null) {
            scaleInAnimation.cancel();
        }
        if (scaleOutAnimation != null) {
            scaleOutAnimation.cancel();
        }
        removeLayoutListener();
        removeToastView();
    }


    @Override
    public void setOnDismissListener(OnAnimationToastDismissListener listener) {
    }

    @Override
    public void dismiss() {
        XLogger.INSTANCE.debug(ScaleAnimationToast.class.getCanonicalName(), "   dismiss() " + System.currentTimeMillis());
        // scaleOutAnimation is only built in show(), so a toast that was never shown is removed at
        // once; otherwise removal waits for the scale-out end callback, which calls cancel().
        if (scaleOutAnimation == null) {
            cancel();
        } else {
            toastView.startAnimation(scaleOutAnimation);
        }
    }

    @Override
    public void show() {
        scheduleAutoDismiss();
        XLogger.INSTANCE.debug(ScaleAnimationToast.class.getCanonicalName(), "show()" + System.currentTimeMillis());
        // 已经销毁，不执行操作:container、mToastContent
        if (container == null) {
            return;
        }
        if (toastView == null) {
            return;
        }
        // A scale-in already exists, so this toast has been shown; a second show() does nothing.
        if (scaleInAnimation != null) {
            return;
        }
        if (toastView.getParent() != container) {
            // Kept invisible until the posted runnable below has centred it, since its measured
            // size is not known until after layout.
            toastView.setVisibility(View.INVISIBLE);
            container.addView(toastView);
            // scale in
            scaleInAnimation = new ScaleAnimation(0.1f, 1f, 0.1f, 1f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleInAnimation.setDuration(showDuration);
            // 注册到管理器中
            AnimationToastManager.register(getActivity(), this);
            // 布局完成后居中显示并开始入场动画
            toastView.post(new Runnable() {
                @Override
                public void run() {
                    toastView.setX((container.getMeasuredWidth() - toastView.getMeasuredWidth()) / 2f);
                    toastView.setY((container.getMeasuredHeight() - toastView.getMeasuredHeight()) / 2f);
                    toastView.setVisibility(View.VISIBLE);
                    toastView.startAnimation(scaleInAnimation);
                }
            });
            // 布局变化时保持居中
            addLayoutListener();
            scaleInAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    XLogger.INSTANCE.debug(ScaleAnimationToast.class.getCanonicalName(), " anim in start " + System.currentTimeMillis());
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    XLogger.INSTANCE.debug(ScaleAnimationToast.class.getCanonicalName(), "anim in end needAudoOut: " + autoDismiss + "  " + System.currentTimeMillis());
                    // After autoOutDelay the scale-out starts unless the toast was removed
                    // meanwhile, e.g. by cancel() or the fallback timer.
                    if (autoDismiss) {
                        toastView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                XLogger.INSTANCE.debug(ScaleAnimationToast.class
                                                .getCanonicalName(), " anim out start isDismiss: " + isDismissed() + "  "
                                        + System.currentTimeMillis());
                                if (!isDismissed()) {
                                    toastView.startAnimation(scaleOutAnimation);
                                }
                            }
                        }, autoOutDelay);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // 初始化自动消失的动画
            scaleOutAnimation = new ScaleAnimation(1f, 0f, 1f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleOutAnimation.setDuration(dismissDuration);
            scaleOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    cancel();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

}
