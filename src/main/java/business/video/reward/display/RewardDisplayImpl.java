/*
 * Shows reward, combo, answer and sign-in views as animated toasts inside one container through
 * AnimationToastManager. Positions are worked out from the container's measured size and from each
 * view measured at its natural size, so the container must already be laid out or the margins are
 * computed from zero. Combo and answer toasts are kept in fields: a new combo cancels the one on
 * screen, and a new answer is shown only when no earlier one is still up. Showing an answer sets
 * the UiState buffering flag, and dismissing it clears the flag.
 */
package business.video.reward.display;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import business.video.R;
import business.video.view.custom.AnswerRewardView;
import business.video.view.custom.AnswerView;
import business.video.view.custom.ComboView;
import business.video.view.custom.HeadGoodView;
import business.video.view.custom.MineStudentRewardView;
import business.video.view.custom.MultipleSitRewardView;
import business.video.view.custom.OtherStudentRewardView;
import business.video.view.custom.SignInRewardView;
import business.video.view.custom.SitRewardView;
import business.video.view.custom.SunshineAllView;
import business.video.view.custom.UpWallView;
import business.video.view.custom.WindListView;

import com.alvobex.videoliveui.event.UiState;

import uniform.custom.utils.AppUtils2;
import uniform.custom.utils.ViewScaleUtils;
import uniform.custom.widget.AnimationToastManager;
import uniform.custom.widget.AnimationToast.AnimationToastInterface;

/**
 * 签到 展示逻辑实现
 */

public class RewardDisplayImpl implements RewardDisplay {

    /**
     * Visible time in milliseconds for every toast except the answer toast, which uses the
     * duration passed to showAnswer.
     */
    private long displayDuration = 5000;

    private Activity activity;
    private ViewGroup container;

    /**
     * Kept so that a second answer is refused while the first is showing, and so that
     * dismissAnswer can close it.
     */
    private AnimationToastInterface answerToast;
    /**
     * Kept so that a new combo can cancel the one still on screen.
     */
    private AnimationToastInterface comboToast;

    public RewardDisplayImpl(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
    }

    private int dpToPx(float value) {
        return AppUtils2.dp2px(value);
    }

    @Override
    public void showMineStudentReward(MineStudentRewardView mineStudentReward) {
        AnimationToastInterface toast = AnimationToastManager.createBasicToast(activity, container, mineStudentReward, 200, displayDuration, 200, true, false);
        toast.show();
    }

    @Override
    public void showAnswerReward(AnswerRewardView answerRewardView) {
        AnimationToastInterface toast = AnimationToastManager.createBasicToast(activity, container, answerRewardView, 200, displayDuration, 200, true, false);
        toast.show();
    }

    @Override
    public void showUpWall(UpWallView upWallView) {
        int width = measureView(upWallView)[0];
        // Centers horizontally: a 1080 px container and a 400 px view give margins of 340 px on
        // each side.
        int leftMargin = (container.getMeasuredWidth() - width) / 2;
        int rightMargin = leftMargin;
        // Enters from a bottom offset of -100 dp and settles at -10 dp, or at 40 dp when auto-hide
        // is on and the UI is suspended.
        int fromBottom = -dpToPx(100);

        boolean isAutoHide = UiState.getInstance().isAutoHide();
        boolean suspended = UiState.getInstance().isSuspended();
        int hideHeightOffset = -dpToPx(10);
        if (isAutoHide && suspended) {
            hideHeightOffset = dpToPx(40);
        }
        int toBottom = hideHeightOffset;
        AnimationToastInterface toast = AnimationToastManager.createSymmetricToast(activity, container, upWallView
                , leftMargin, rightMargin, fromBottom, toBottom, 300, displayDuration, true, 300, false);
        toast.show();
    }

    @Override
    public void showMultipleSitReward(MultipleSitRewardView view) {
        int[] viewSize = measureView(view);
        int width = viewSize[0];
        int height = viewSize[1];
        // Centered on both axes. The start x is the container width, then centerX, then an exit x
        // of -width, which places the view just past the left edge. The y stays at the vertical
        // center in all three.
        int centerY = (container.getMeasuredHeight() - height) / 2;
        int centerX = (container.getMeasuredWidth() - width) / 2;
        int outX = -width;
        AnimationToastInterface toast = AnimationToastManager.createFullToast(activity, container, view
                , container.getMeasuredWidth(), centerX, outX, centerY, centerY, centerY
                , 300, displayDuration, true, 300, false);
        toast.show();
    }

    @Override
    public void showOtherStudentReward(OtherStudentRewardView otherStudentRewardView) {
        int width = measureView(otherStudentRewardView)[0];
        int leftMargin = (container.getMeasuredWidth() - width) / 2;
        int rightMargin = leftMargin;
        int fromBottom = -dpToPx(100);

        boolean isAutoHide = UiState.getInstance().isAutoHide();
        boolean suspended = UiState.getInstance().isSuspended();
        // Settles at bottom offset 0, or at 60 dp when auto-hide is on and the UI is suspended;
        // showUpWall uses -10 and 40 dp instead.
        int hideHeightOffset = 0;
        if (isAutoHide && suspended) {
            hideHeightOffset = dpToPx(60);
        }
        int toBottom = hideHeightOffset;
        AnimationToastInterface toast = AnimationToastManager.createSymmetricToast(activity, container, otherStudentRewardView
                , leftMargin, rightMargin, fromBottom, toBottom, 300, displayDuration, true, 300, false);
        toast.show();
    }

    @Override
    public void showHeadGood(HeadGoodView headGoodView) {
        AnimationToastInterface toast = AnimationToastManager.createBasicToast(activity, container, headGoodView, 200, displayDuration, 200, true, false);
        toast.show();
    }

    @Override
    public void showCombo(ComboView comboView) {

        // Cancels the previous combo so that two never stack.
        if (comboToast != null) {
            comboToast.cancel();
        }

        int width = measureView(comboView)[0];
        // The horizontal arguments are the container width and that width minus (view width + 5
        // dp). For example, a 1080 px container, a 200 px view and 15 px for 5 dp give 1080 and
        // 865. The vertical start and end both come from the combo_start_y dimension, so the view
        // moves only sideways.
        int rightMargin = width + dpToPx(5);

        int comboStartY = comboView.getContext().getResources().getDimensionPixelSize(R.dimen.combo_start_y);

        AnimationToastInterface toast = AnimationToastManager.createSymmetricToast(activity, container, comboView
                , container.getMeasuredWidth(), container.getMeasuredWidth() - rightMargin, comboStartY, comboStartY, 300, displayDuration, true, 300, false);
        toast.show();

        // Stored after show so that the next showCombo can cancel it.
        comboToast = toast;
    }

    @Override
    public void showSignInReward(SignInRewardView signInRewardView) {

        int width = measureView(signInRewardView)[0];
        int leftMargin = (container.getMeasuredWidth() - width) / 2;
        int rightMargin = leftMargin;
        int fromBottom = -dpToPx(100);
        // Follows the same slide as showUpWall's default, from -100 dp to -10 dp, with no
        // auto-hide adjustment.
        int toBottom = -dpToPx(10);

        AnimationToastInterface toast = AnimationToastManager.createSymmetricToast(activity, container, signInRewardView
                , leftMargin, rightMargin, fromBottom, toBottom, 300, displayDuration, true, 300, false);
        toast.show();
    }

    /**
     * Measures with UNSPECIFIED specs, so the size is the view's own desired size, not limited by
     * the container; returns {width, height}.
     */
    public int[] measureView(View view) {
        int[] parms = new int[2];
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        parms[0] = view.getMeasuredWidth();
        parms[1] = view.getMeasuredHeight();
        return parms;
    }


    @Override
    public void showSunshineAll(SunshineAllView sunshineAllView) {
        AnimationToastInterface toast = AnimationToastManager.createBasicToast(activity, container, sunshineAllView, 200, displayDuration, 200, true, false);
        toast.show();
    }

    @Override
    public void showWindList(final WindListView windListView) {
        // Fixed at 326x480 dp. If the container is shorter than 480 dp, the view is scaled by
        // min(container width, container height - 25 dp) / 480 dp. For example, with dp equal to
        // px, an 800x400 container gives min(800, 375) / 480 ≈ 0.78.
        int width = AppUtils2.dp2px(326);
        final int height = AppUtils2.dp2px(480);

        windListView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        windListView.measure(0, 0);

        // Scaling runs later through post, so it happens after the toast below has been created
        // and shown.
        windListView.post(new Runnable() {
            @Override
            public void run() {
                int screenWidth = container.getMeasuredWidth();
                int screenHeight = container.getMeasuredHeight();

                if (screenHeight < height) {
                    //需要屏幕尺寸缩放
                    int margin = AppUtils2.dp2px(25);
                    int maxWidth = Math.min(screenWidth, screenHeight - margin);

                    float scale = maxWidth / (height * 1.0f);
                    ViewScaleUtils.scaleView(scale, windListView);
                }
            }
        });

        AnimationToastInterface toast = AnimationToastManager.createBasicToast(activity, container, windListView, 200, displayDuration, 200, true, false);
        toast.show();
    }

    @Override
    public void showAnswer(AnswerView answerView, long duration) {
        // Ignores a new answer while the previous answer toast is not yet dismissed.
        if (answerToast != null && !answerToast.isDismissed()) {
            return;
        }

        int width = measureView(answerView)[0];
        // The vertical start is the container height and the end is that height minus 70 dp. For
        // example, a 720 px container with 70 dp = 210 px gives 720, then 510.
        int leftRightMargin = (container.getMeasuredWidth() - answerView.getMeasuredWidth()) / 2;
        int topBottomMargin = container.getMeasuredHeight() - AppUtils2.dp2px(70);

        AnimationToastInterface toast = AnimationToastManager.createSymmetricToast(activity, container, answerView
                , leftRightMargin, leftRightMargin, container.getMeasuredHeight(), topBottomMargin, 300, duration, true, 300, false);
        toast.setOnDismissListener(new AnimationToastInterface.OnAnimationToastDismissListener() {
            @Override
            public void onDismissed(AnimationToastInterface toast) {
                // Buffering is cleared only when the stored answer toast is null or already
                // dismissed.
                if (answerToast == null || answerToast.isDismissed()) {
                    UiState.getInstance().setBuffering(false);
                }
            }
        });
        toast.show();

        // Buffering stays true while the answer shows, until the dismiss listener or dismissAnswer
        // clears it.
        UiState.getInstance().setBuffering(true);

        answerToast = toast;
    }

    @Override
    public void dismissAnswer() {
        // Clears buffering even when no answer toast is showing.
        UiState.getInstance().setBuffering(false);

        if (answerToast != null && !answerToast.isDismissed()) {
            answerToast.dismiss();
        }
    }

    @Override
    public void showSitReward(SitRewardView view) {
        AnimationToastInterface toast = AnimationToastManager.createBasicToast(activity, container, view, 200, displayDuration, 200, true, false);
        toast.show();
    }
}
