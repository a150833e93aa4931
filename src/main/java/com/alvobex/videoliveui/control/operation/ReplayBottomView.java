/*
 * Bottom bar for replay playback: it inflates a layout with play, progress, speed, list, position
 * and whole-screen controls, and forwards each user action to an optional listener. While the
 * progress point is dragged, only the position text changes; a seek is reported when the finger
 * lifts. The speed label cycles through a fixed table, and the whole-screen button flips the
 * activity's orientation. Callers push playback state back in through setPlayState and
 * setProgress.
 */
package com.alvobex.videoliveui.control.operation;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvobex.videoliveui.R;
import com.alvobex.videoliveui.control.operation.base.BaseBottomView;
import com.alvobex.videoliveui.player.view.VideoPlayerProgressView;
import com.alvobex.videoliveui.utils.TimeUtils;

public class ReplayBottomView extends BaseBottomView {
    /**
     * Cycled in order by the speed label; index 1 selects 1.0x, the starting speed.
     */
    private float[] speeds = {0.5F, 1.0F, 1.25F, 1.5F, 2.0F};
    private int speedIndex = 1;

    private ImageView playButton;
    private TextView speedView;
    private TextView listView;
    private TextView positionView;

    private ImageView wholeScreenButton;
    private VideoPlayerProgressView progressView;
    private View wholeScreenParent;
    private OnUserHandleListener userHandleListener;

    public ReplayBottomView(Context context) {
        super(context);
    }

    public ReplayBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReplayBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Uses wholeScreenParent, which init assigns, so init must run first. The container is visible
     * in landscape and gone in portrait.
     */
    @Override
    public void onOrientationChanged(boolean isLandscape) {
        if (isLandscape) {
            wholeScreenParent.setVisibility(VISIBLE);
        } else {
            wholeScreenParent.setVisibility(GONE);
        }
    }

    @Override
    public void init() {
        // Inflated with attachToRoot true. Every control is looked up before bindListeners runs,
        // because bindListeners dereferences each of them.
        View view = LayoutInflater.from(context).inflate(R.layout.replay_bottom_view_layout,this,true);
        playButton = view.findViewById(R.id.bottom_replay_play_iv);
        progressView = view.findViewById(R.id.bottom_replay_progress);
        speedView = view.findViewById(R.id.bottom_replay_speed_tv);
        listView = view.findViewById(R.id.bottom_replay_list_tv);
        positionView = view.findViewById(R.id.bottom_replay_position_tv);
        wholeScreenParent = view.findViewById(R.id.bottom_replay_whole_screen_parent);
        wholeScreenButton = view.findViewById(R.id.bottom_replay_whole_screen);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        bindListeners();
    }

    /**
     * Reads the current configuration orientation and requests the opposite one. It switches the
     * icon to small when moving to landscape and to whole when moving to portrait; any other
     * orientation value changes nothing.
     */
    private void toggleOrientation() {
        Configuration mConfiguration = context.getResources().getConfiguration();
        int ori = mConfiguration.orientation; //获取屏幕方向

        if ((context instanceof Activity)) {
            Activity activity = (Activity) context;
            if (ori == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                //设置为横屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                wholeScreenButton.setImageResource(R.drawable.bottom_small);
            } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                //设置竖屏
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                wholeScreenButton.setImageResource(R.drawable.bottom_whole);
            }
        } else {
            // Thrown when the view was built with a context that is not an Activity, because only
            // an Activity can request an orientation.
            throw new RuntimeException("mContext must be Activity");
        }
    }

    private void bindListeners() {
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userHandleListener != null) {
                    userHandleListener.playOrPause();
                }
            }
        });

        progressView.setPointActionListener(new VideoPlayerProgressView.OnPointActionListener() {
            @Override
            public void onPointMove(long position, long duration) {
                // While dragging, only the text changes: both values are formatted and joined as
                // position / duration, and no seek is sent until onPointUp.
                String pos = TimeUtils.formatDuration(position);
                String dur = TimeUtils.formatDuration(duration);
                positionView.setText(pos + " / " + dur);
            }

            @Override
            public void onPointUp(long position) {
                if (userHandleListener != null) {
                    userHandleListener.onSeek(position);
                }
            }
        });

        listView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userHandleListener != null) {
                    userHandleListener.onShowList();
                }
            }
        });

        speedView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Wraps from the last entry to the first: starting at index 1, taps give 1.25x,
                // 1.5x, 2.0x, then 0.5x and 1.0x, and then around again.
                if (speedIndex == speeds.length - 1) {
                    speedIndex = 0;
                } else {
                    speedIndex++;
                }

                float selectSpeed = speeds[speedIndex];
                // Float concatenation prints at least one decimal, so 2.0F shows as 2.0x and 1.25F
                // as 1.25x.
                speedView.setText(selectSpeed + "x");
                if (userHandleListener != null) {
                    userHandleListener.onSpeedChanged(selectSpeed);
                }
            }
        });

        wholeScreenParent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOrientation();
            }
        });
    }

    /**
     * Only sets the button's selected flag; no listener is called.
     */
    public void setPlayState(boolean isPlay) {
        playButton.setSelected(isPlay);
    }

    public void setProgress(long position, long duration) {
        // A zero or negative duration is ignored, so the bar and the text keep their last values.
        if (duration > 0) {
            progressView.setProgress(position, duration);
            String pos = TimeUtils.formatDuration(position);
            String dur = TimeUtils.formatDuration(duration);
            positionView.setText(pos + " / " + dur);
        }
    }

    public void setOnUserHandleListener(OnUserHandleListener handleListener) {
        this.userHandleListener = handleListener;
    }

    /**
     * Each handler checks for a null listener, so with none set every action is dropped, although
     * a speed tap still advances the index and the label.
     */
    public interface OnUserHandleListener {
        void playOrPause();
        void onSpeedChanged(float newSpeed);
        void onSeek(long position);
        void onShowList();
    }
}
