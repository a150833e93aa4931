/*
 * Covers the lesson with two door halves inflated from open_door. startOpen, or its alias
 * openDoor, shows the view and slides the halves out to either side over 600 ms. When the slide
 * ends it clears the opening flag, then calls the finish listener if one is set. The view stays
 * visible after the halves part until hide sets it GONE. The listener is read only when the slide
 * ends, so setting it any time before then still takes effect.
 */
package business.video.view.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import business.video.R;

/**
 * The classroom door shown over the lesson until the pupil has picked a role: its two halves
 * slide apart, then the listener hears that the door is open.
 */
public class OpenDoorView extends FrameLayout {

    private View leftDoor, rightDoor;
    private OnOpenDoorFinishListener listener;
    private boolean opening;

    public OpenDoorView(Context context) {
        this(context, null);
    }

    public OpenDoorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpenDoorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot true puts the layout inside this FrameLayout, and the call returns this
        // view itself, so the lookups search its children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.open_door, this, true);
        leftDoor = rootView.findViewById(R.id.iv_door_left);
        rightDoor = rootView.findViewById(R.id.iv_door_right);
    }

    public void setOnOpenDoorFinishListener(OnOpenDoorFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Opens once; a second call while the door is opening is ignored.
     */
    public void startOpen() {
        // The flag guards against restarting mid-slide; after the end clears it, a new call runs
        // the whole slide again.
        if (opening) {
            return;
        }
        opening = true;
        setVisibility(VISIBLE);
        // Each half moves half the current width: a 720 px wide view moves each 360 px. Before
        // layout the width is 0, so the halves move only 1 px.
        int half = Math.max(getWidth() / 2, 1);
        AnimatorSet set = new AnimatorSet();
        // Both animators start from 0, so a door left open by an earlier run snaps shut before
        // sliding again.
        set.playTogether(ObjectAnimator.ofFloat(leftDoor, "translationX", 0, -half),
                ObjectAnimator.ofFloat(rightDoor, "translationX", 0, half));
        set.setDuration(600);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is cleared before the listener runs, so a listener that calls startOpen
                // again starts a fresh slide.
                opening = false;
                if (listener != null) {
                    listener.onOpenDoorFinish();
                }
            }
        });
        set.start();
    }

    public void openDoor() {
        startOpen();
    }

    /**
     * Only hides the view; the halves keep their offsets until the next startOpen resets them to
     * 0.
     */
    public void hide() {
        setVisibility(GONE);
    }

    public interface OnOpenDoorFinishListener {
        void onOpenDoorFinish();
    }
}
