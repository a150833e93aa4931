/*
 * Drives the replay screen's overlay controls. It binds the title, time labels, seek bar and the
 * play, speed, full-screen and back buttons from a root view, passes taps and seeks on to the
 * ReplayActivity, and slides the top-left and bottom bars in and out. One Handler and hideRunnable
 * are shared by every path that shows the controls, so each show or click re-arms a 5-second hide,
 * while dragging the seek bar holds it off until release. The seek bar counts in milliseconds
 * rounded to whole seconds: updateDuration sets its max, updateCurrentTime its progress, and the
 * released value goes to seekPlayback.
 */
package cn.com.alvobex.old.cc.manage;

import android.os.Handler;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.cc.activity.ReplayActivity;
import cn.com.alvobex.old.cc.util.TimeFormatUtil;

import com.bokecc.sdk.mobile.live.model.o;
import com.bokecc.sdk.mobile.live.replay.a_2;

public class ReplayControlPanel implements View.OnClickListener {
    TextView signText;
    TextView titleText;
    ImageView backButton;
    TextView durationText;
    TextView currentTimeText;
    ImageView playIcon;
    Button speedButton;
    ImageView fullScreenButton;
    SeekBar progressBar;
    LinearLayout topControl, topLeftControl, bottomControl;
    /**
     * 控制栏5s内自动隐藏
     */
    Handler handler = new Handler();
    ReplayActivity activity;
    /**
     * Posted through handler by resetHideTimer and removed by cancelHideTask, so at most one
     * pending hide is meant to exist at a time.
     */
    Runnable hideRunnable = new Runnable() {
        public void run() {
            setControlsVisible(false, false);
        }
    };

    public ReplayControlPanel(ReplayActivity activity, View rootView, View fullScreenView) {
        this.activity = activity;
        initViews(rootView);
        // Both buttons start selected, so the first play tap pauses and the first full-screen tap
        // calls setOrientation(true).
        fullScreenButton.setSelected(true);

        playIcon.setSelected(true);

        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Holds the last value reported while dragging, so the seek happens once on release
            // rather than on every change.
            int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                progress = i;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Showing the controls arms the 5 s timer, so the removeCallbacks after it is what
                // keeps them up for the whole drag; swapping the two lines would let them hide
                // mid-drag.
                setControlsVisible(true, false);
                handler.removeCallbacks(hideRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                activity.seekPlayback(progress);
                // The 5 s countdown restarts only after the drag ends.
                resetHideTimer();
            }
        });
    }

    /**
     * Create translate animation for control bar
     */
    private TranslateAnimation createTranslateAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta, boolean fillAfter) {
        TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        translateAnimation.setFillAfter(fillAfter);
        translateAnimation.setDuration(300l);

        return translateAnimation;
    }

    /**
     * Initialize views
     */
    private void initViews(View rootView) {
        titleText = rootView.findViewById(R.id.replay_title);
        bottomControl = rootView.findViewById(R.id.replay_play_control_bottom);
        topControl = rootView.findViewById(R.id.replay_play_control_top);
        topLeftControl = rootView.findViewById(R.id.replay_play_control_top_left);
        currentTimeText = rootView.findViewById(R.id.replay_current_time);
        durationText = rootView.findViewById(R.id.replay_duration);
        signText = rootView.findViewById(R.id.replay_sign);
        backButton = rootView.findViewById(R.id.replay_back);
        playIcon = rootView.findViewById(R.id.replay_play_icon);
        progressBar = rootView.findViewById(R.id.replay_progressbar);
        speedButton = rootView.findViewById(R.id.replay_speed);
        fullScreenButton = rootView.findViewById(R.id.replay_full_screen);
        backButton.setOnClickListener(this);
        playIcon.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        speedButton.setOnClickListener(this);
    }

    private void resetHideTimer() {
        handler.removeCallbacks(hideRunnable);
        // Removing first means repeated calls restart the countdown instead of queueing several
        // hides.
        handler.postDelayed(hideRunnable, 5 * 1000);
    }

    public boolean toggleControls() {
        // Decides by the top-left bar alone and returns the new state: true when the controls are
        // now shown.
        if (topLeftControl.isShown()) {
            setControlsVisible(false, true);
            return false;
        } else {
            setControlsVisible(true, true);
            return true;
        }
    }

    public void setPlayIconSelected(boolean selected) {
        if (selected) {
            playIcon.setSelected(true);
        } else {
            playIcon.setSelected(false);
        }
    }

    public void switchPlaybackSpeed() {
        // Cycles 0.5 to 1.0 to 1.5 and back to 0.5; any other value read here is reset to 1.0.
        // Exact float comparison works because these three values are exactly representable.
        float speed = a_2.o().t();
        if (speed == 0.5f) {
            a_2.o().H(1.0f);
            speedButton.setText("1.0x");
        } else if (speed == 1.0f) {
            a_2.o().H(1.5f);
            speedButton.setText("1.5x");
        } else if (speed == 1.5f) {
            a_2.o().H(0.5f);
            speedButton.setText("0.5x");
        } else {
            speedButton.setText("1.0x");
            a_2.o().H(1.0f);
        }
    }

    public void togglePlay() {
        // The selected state of the icon is the only record of play or pause here, so it is
        // flipped before the activity is told.
        if (playIcon.isSelected()) {
            playIcon.setSelected(false);
            activity.setPlaying(false);
        } else {
            playIcon.setSelected(true);
            activity.setPlaying(true);
        }
    }

    /**
     * Toggle to full screen mode or normal screen mode
     */
    public void toggleFullScreen() {
        if (fullScreenButton.isSelected()) {
            activity.setOrientation(true);
        } else {
            activity.setOrientation(false);
        }
    }

    /**
     * Update title of controller
     */
    public void updateTitle() {
        o roomInfo = a_2.o().s();
        // If the room info is still null, the previous title text stays in place.
        if (roomInfo != null) {
            titleText.setText(roomInfo.f());
        }
    }

    /**
     * Go back to previous activity
     */
    public void goBack() {
        activity.onBackPressed();
    }

    /**
     * Set selection state of fullscreen button
     *
     * @param selected selection state which you want to set
     */
    public void setFullScreenSelected(boolean selected) {
        if (selected) {
            fullScreenButton.setSelected(true);
        } else {
            fullScreenButton.setSelected(false);
        }
    }

    /**
     * Remove the task which is in message queue and will run to hide the controls
     */
    public void cancelHideTask() {
        handler.removeCallbacks(hideRunnable);
    }

    public void showControlsWithSign() {
        signText.setVisibility(View.VISIBLE);
        setControlsVisible(true, true);
    }

    public void setBufferProgress(int bufferProgress) {
        // bufferProgress is a percentage scaled onto the seek bar's millisecond range: with a max
        // of 60000 and 25 it sets 15000 as secondary progress.
        progressBar.setSecondaryProgress((int) ((double) progressBar.getMax() * bufferProgress / 100.0));
    }

    @Override
    public void onClick(View view) {
        // Any tap on the panel keeps the controls up for another 5 s before the tapped action
        // runs.
        resetHideTimer();
        int i = view.getId();
        if (i == R.id.replay_back) {
            goBack();

        } else if (i == R.id.replay_play_icon) {
            togglePlay();

        } else if (i == R.id.replay_full_screen) {
            toggleFullScreen();

        } else if (i == R.id.replay_speed) {
            switchPlaybackSpeed();

        }
    }

    /**
     * Update time which shows on textView
     */
    public void updateCurrentTime(final long time) {
        // Posted to the UI thread, so this may be called from a player callback thread; the views
        // are only touched inside run.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Rounds to the nearest whole second: 12499 ms gives 12000 and 12500 gives 13000.
                long roundTimeInMilli = Math.round(time / 1000.0) * 1000;
                currentTimeText.setText(TimeFormatUtil.formatTime(roundTimeInMilli));
                progressBar.setProgress((int) roundTimeInMilli);
            }
        });
    }

    public void updateDuration(long duration) {
        // Uses the same whole-second rounding as updateCurrentTime so progress and max line up;
        // unlike that method it touches views directly, so it must be called on the UI thread.
        long roundedDuration = Math.round(duration / 1000.0) * 1000;
        durationText.setText(TimeFormatUtil.formatTime(roundedDuration));
        progressBar.setMax((int) roundedDuration);
    }

    /**
     * Mark the button to pause
     */
    public void markPlaying() {
        playIcon.setSelected(true);
    }

    /**
     * shouldAutoHide only decides whether the slide-in animations play; showing always re-arms the
     * 5 s hide, and hiding always animates.
     */
    public void setControlsVisible(boolean visibility, boolean shouldAutoHide) {
        handler.removeCallbacks(hideRunnable);
        if (visibility) {
            resetHideTimer();
            topLeftControl.setVisibility(View.VISIBLE);
            bottomControl.setVisibility(View.VISIBLE);
            if (shouldAutoHide) {
                // Slides in from one top-bar height above its resting place, and fillAfter keeps
                // the final position.
                topLeftControl.startAnimation(createTranslateAnimation(0, 0, topControl.getHeight() * (-1), 0, true));
                bottomControl.startAnimation(createTranslateAnimation(0, 0, bottomControl.getHeight(), 0, true));
            }
        } else {
            bottomControl.startAnimation(createTranslateAnimation(0, 0, 0, bottomControl.getHeight(), false));
            // The bottom bar becomes GONE but the top-left bar only INVISIBLE, so the top-left bar
            // keeps its layout space while hidden.
            bottomControl.setVisibility(View.GONE);

            // The top-left bar moves by the height of topControl, not its own height.
            topLeftControl.startAnimation(createTranslateAnimation(0, 0, 0, topControl.getHeight() * (-1), false));
            topLeftControl.setVisibility(View.INVISIBLE);
        }
    }
}
