/*
 * Slides a view from (startX, startY) to a resting point (entranceEndX, entranceEndY) and later
 * out to (exitX, exitY), then removes it. show() attaches the view, registers it with
 * AnimationToastManager and builds four ValueAnimators that write the view's X and Y. The X
 * animators carry the listeners that decide what happens next. When the entrance X ends and
 * autoDismiss is set, the exit starts at once or after autoDismissDelay. The exit X end calls
 * cancel(), which detaches the view, unregisters it and notifies the dismiss listener.
 */
package uniform.custom.widget.AnimationToast;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import uniform.custom.widget.AnimationToastManager;

/**
 * 从起始位置滑入屏幕，滑入结束的位置可为任意位置，然后可自动消失
 */
public class SlideAnimationToast implements AnimationToastInterface {
    private Activity activity;
    private ViewGroup container;
    private View toastView;

    private int startX;//开始x,决定从哪里滑出来的
    private int entranceEndX;//中间停留的位置，进入动画结束位置
    private int exitX;//最后滑出到的位置

    private int startY;//y起始位置
    private int entranceEndY;//停留位置
    private int exitY;//滑出消失y位置

    /**
     * Only the X animators drive control flow; the Y animators share their durations and are
     * started and cancelled beside them.
     */
    private ValueAnimator entranceXAnimator;//入场x动画
    private ValueAnimator entranceYAnimator;//入场y动画
    private ValueAnimator exitXAnimator;//出场x动画
    private ValueAnimator exitYAnimator;//出场y动画

    //是否自动消失
    private boolean autoDismiss;

    private long autoDismissDelay;//自动消失等待延迟
    private long entranceDuration;    //入场动画持续时间
    private long exitDuration;    //退场动画持续时间

    private OnAnimationToastDismissListener dismissListener;

    public SlideAnimationToast(Activity activity,
                               ViewGroup container,
                               View view,
                               int startX,
                               int entranceEndX,
                               int exitX,
                               int startY,
                               int entranceEndY,
                               int exitY,
                               long entranceDuration,
                               long autoDismissDelay,
                               boolean autoDismiss,
                               long exitDuration,
                               boolean canCollapseMainActivity) {
        this.activity = activity;
        this.container = container;
        this.toastView = view;
        this.startX = startX;
        this.entranceEndX = entranceEndX;
        this.exitX = exitX;

        this.startY = startY;
        this.entranceEndY = entranceEndY;
        this.exitY = exitY;

        this.entranceDuration = entranceDuration;
        this.autoDismissDelay = autoDismissDelay;
        this.exitDuration = exitDuration;
        this.autoDismiss = autoDismiss;
    }

    /**
     * Stricter than isDismissed(): a view attached to some parent other than this container also
     * counts as detached.
     */
    private boolean isDetached() {
        if (container == null || toastView == null) {
            return true;
        }
        return toastView.getParent() != container;
    }


    /**
     * If the view has no ViewGroup parent nothing happens, not even the unregister from the
     * manager.
     */
    private void removeFromContainer() {
        if (toastView != null) {
            ViewParent parent = toastView.getParent();
            if (parent instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) parent;
                if (toastView != null) {
                    toastView.setAlpha(0);
                }
                group.removeView(toastView);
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

    @Override
    public void setOnDismissListener(OnAnimationToastDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * 移除所有的动画，并且直接移除自己
     */
    @Override
    public void cancel() {
        // Cancelling a running animator fires onAnimationCancel and then onAnimationEnd; the
        // canceled flags set in show() make those end callbacks return, so cancel() neither
        // re-enters itself through the exit listener nor starts the exit from the entrance
        // listener.
        if (entranceXAnimator != null && entranceXAnimator.isRunning()) {
            entranceXAnimator.cancel();
        }
        if (exitXAnimator != null && exitXAnimator.isRunning()) {
            exitXAnimator.cancel();
        }
        if (entranceYAnimator != null && entranceYAnimator.isRunning()) {
            entranceYAnimator.cancel();
        }
        if (exitYAnimator != null && exitYAnimator.isRunning()) {
            exitYAnimator.cancel();
        }
        removeFromContainer();
        // The listener is told on every cancel() call, including ones that find the view already
        // removed.
        if (dismissListener != null) {
            dismissListener.onDismissed(this);
        }
    }


    @Override
    public void dismiss() {
        if (isDetached()) return;
        // exitXAnimator is null only before the first show(), so removal is immediate.
        if (exitXAnimator == null) {
            cancel();
        } else {
            //入场动画进行中则直接移除
            if (entranceXAnimator.isRunning()) {
                cancel();
                return;
            }

            // A running exit is left alone, so repeated dismiss() calls do not restart it.
            if (!exitXAnimator.isRunning()) {
                exitXAnimator.start();
                exitYAnimator.start();
            }
        }
    }

    @Override
    public void show() {
        // 已经销毁，不执行操作:container、mToastContent
        if (container == null) return;
        if (toastView == null) return;
        // A show() during the entrance is ignored; one during the exit cancels the exit below and
        // replays the entrance from the start position.
        if (entranceXAnimator != null && entranceXAnimator.isRunning()) {
            return;
        }

        //终止正在进行的动画
        if (exitXAnimator != null && exitXAnimator.isRunning()) {
            exitXAnimator.cancel();
            exitYAnimator.cancel();
        }

        // Registering only when the view is newly added keeps one manager entry per attachment.
        if (toastView.getParent() != container) {
            container.addView(toastView);
            // 注册到管理器中
            AnimationToastManager.register(getActivity(), this);
        }

        //入场动画：x
        entranceXAnimator = ValueAnimator.ofFloat(startX * 1f, entranceEndX * 1f).setDuration(entranceDuration);
        entranceXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                toastView.setX((float) animation.getAnimatedValue());
            }
        });
        entranceXAnimator.addListener(new Animator.AnimatorListener() {
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Set when cancel() stopped this entrance; without it a cancelled entrance would
                // still schedule the exit.
                if (canceled) return;
                if (!autoDismiss) return;
                //正在退场动画就不重复退场了
                if (exitXAnimator.isRunning()) return;
                // A zero delay starts the exit directly; otherwise it waits and skips the exit if
                // the view was removed meanwhile.
                if (autoDismissDelay == 0) {
                    exitXAnimator.start();
                    exitYAnimator.start();
                } else {
                    toastView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDismissed()) {
                                exitXAnimator.start();
                                exitYAnimator.start();
                            }
                        }
                    }, autoDismissDelay);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });

        //入场动画：y
        entranceYAnimator = ValueAnimator.
                ofFloat(startY, entranceEndY)
                .setDuration(entranceDuration);
        entranceYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                toastView.setY((float) animation.getAnimatedValue());
            }
        });

        //退出动画：x
        exitXAnimator = ValueAnimator
                .ofFloat(entranceEndX, exitX)
                .setDuration(exitDuration);
        exitXAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                toastView.setX((float) animation.getAnimatedValue());
            }
        });
        //退出动画：y
        exitYAnimator = ValueAnimator
                .ofFloat(entranceEndY, exitY)
                .setDuration(exitDuration);
        exitYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                toastView.setY((float) animation.getAnimatedValue());
            }
        });

        exitXAnimator.addListener(new Animator.AnimatorListener() {
            private boolean canceled;

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // A cancelled exit, as from a show() during the exit or from cancel() itself, must
                // not remove the view.
                if (canceled) return;
                cancel();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                canceled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        //开始入场动画
        entranceXAnimator.start();
        entranceYAnimator.start();
    }
}
