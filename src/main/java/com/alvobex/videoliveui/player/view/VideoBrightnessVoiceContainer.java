/*
 * Touch layer that turns vertical drags into window-brightness changes on its left half and
 * music-stream volume changes on its right half, and reports taps as single or double taps.
 * onTouchEvent takes every event. A down event records the start point, picks the side and seeds a
 * popup progress bar from the current brightness or volume. A move event locks the gesture to one
 * axis after 5 px and steps the level by 4. An up event schedules hiding the popup and counts a
 * tap. While UiState reports fullscreen, down and move only record coordinates. The constructor
 * casts its Context to Activity, and the popup is inflated but left for callers to attach through
 * getVoiceAndLightView.
 */
package com.alvobex.videoliveui.player.view;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.alvobex.videoliveui.R;
import com.alvobex.videoliveui.event.UiState;

import component.toolkit.utils.DensityUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class VideoBrightnessVoiceContainer extends FrameLayout {

    /**
     * -1 means no brightness has been set through this view yet, so the system setting is read
     * instead; otherwise it holds a 0..255 value last applied to the window.
     */
    private int savedBrightness = -1;

    /**
     * Message 1 hides the popup. Each touch event removes any pending message 1, and onTouchUp
     * posts a new one 2000 ms later, so the popup stays up during a gesture. The Handler is bound
     * to the looper of the constructing thread.
     */
    private Handler hideHandler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                voiceAndLightView.setVisibility(GONE);
            }
        }
    };

    private float downY;
    private float mLastY = 0;
    private float downX;
    private int halfWidth;

    public VideoBrightnessVoiceContainer(Context context) {
        this(context, null);
    }

    private int getSystemBrightness() {
        int defVal = 0;
        try {
            // SCREEN_BRIGHTNESS is the system brightness on a 0..255 scale; if the setting is
            // missing, 0 is returned.
            defVal = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return defVal;
    }

    public VideoBrightnessVoiceContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private Activity activity;
    private Context context;
    private View voiceAndLightView;
    private ImageView iconView;
    private ProgressBar progressBar;

    public VideoBrightnessVoiceContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        activity = (Activity) context;
        this.context = context;

        // Inflated with this view as the parent for its LayoutParams but not attached to it.
        voiceAndLightView = LayoutInflater.from(context).inflate(R.layout.video_brightness_voice_layout, this, false);
        iconView = voiceAndLightView.findViewById(R.id.progress_iv);
        progressBar = voiceAndLightView.findViewById(R.id.progress_view);
        voiceAndLightView.setVisibility(View.GONE);
        // Touches that begin within 50 dp of the top or bottom edge start no slide.
        edgeMargin = DensityUtils.dip2px(50.0F);
    }

    public View getVoiceAndLightView() {
        return voiceAndLightView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // halfWidth splits brightness (left) from volume (right), and viewHeight bounds the slide
        // area; both are refreshed at every measure pass.
        halfWidth = getMeasuredWidth() / 2;
        viewHeight = getMeasuredHeight();


    }

    private int viewHeight;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        hideHandler.removeMessages(1);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (inSlideArea) {
                    onTouchMove(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (inSlideArea) {
                    onTouchUp(event);
                }
                break;
        }

        // Every action is consumed, so the whole gesture keeps coming here. Actions other than
        // down, move and up are passed over.
        return true;
    }


    private int edgeMargin;

    private boolean isInSlideArea(float y) {

        // Also stores the answer in inSlideArea, which gates move and up handling for the rest of
        // the gesture. Example: a 1000 px tall view with edgeMargin 150 px (50 dp at density 3)
        // accepts y from 150 to 850.
        inSlideArea = y >= edgeMargin && y <= (viewHeight - edgeMargin);
        return inSlideArea;
    }

    private boolean inSlideArea = false;

    private void onTouchDown(MotionEvent event) {
        downX = event.getX();
        downY = event.getY();
        mLastY = downY;

        // Runs before the fullscreen check, so in fullscreen a press inside the slide area still
        // reaches onTouchUp and is counted as a tap.
        isInSlideArea(downY);
        // 如果在全屏区，不做处理。
        if (UiState.getInstance().isFullscreen()) {
            return;
        }
        if (voiceAndLightView.getVisibility() == View.VISIBLE) {
            voiceAndLightView.setVisibility(View.GONE);
        }
        moveEvent = MOVE_EVENT.DEFAULT;
        // Left half: the bar uses a 0..255 brightness scale and starts at the last value set here,
        // or at the system value if nothing has been set yet.
        if (downX <= halfWidth) {
            iconView.setImageResource(R.drawable.ic_brightness);
            progressBar.setMax(255);
            if (savedBrightness == -1) {
                progressBar.setProgress(getSystemBrightness());
            } else {
                progressBar.setProgress(savedBrightness);
            }
            screen = SCREEN.LEFT;
        } else {
            iconView.setImageResource(R.drawable.ic_voice);
            // Volume uses a fixed 240-step bar whatever the stream's own maximum is. Example:
            // volume 5 of max 15 gives ratio 0.33, and progress (int)(240 × 0.33) = 79.
            progressBar.setMax(240);
            double ratio = calcVolumeRatio(getCurrentAudioVolume(), getMaxAudioVolume());
            progressBar.setProgress((int) (240 * ratio));
            screen = SCREEN.RIGHT;
        }
    }

    enum SCREEN {
        DEFAULT,
        LEFT,
        RIGHT
    }

    enum MOVE_EVENT {
        DEFAULT,
        HORIZONTAL,
        VERTICAL
    }

    private SCREEN screen = SCREEN.DEFAULT;
    private MOVE_EVENT moveEvent = MOVE_EVENT.DEFAULT;

    private void onTouchUp(MotionEvent event) {
        // Outside fullscreen, releasing the finger clears the chosen side and mLastY and schedules
        // the popup to hide after 2 s.
        if (!UiState.getInstance().isFullscreen()) {
            screen = SCREEN.DEFAULT;
            mLastY = 0;
            hideHandler.sendEmptyMessageDelayed(1, 2000);
        }
        // A gesture whose moves never passed the 5 px threshold counts as a tap. Each tap adds one
        // to clickCount and posts clickRunnable 300 ms later.
        if (moveEvent == MOVE_EVENT.DEFAULT) {
            clickCount++;
            voiceAndLightView.postDelayed(clickRunnable, 300);
        }
        moveEvent = MOVE_EVENT.DEFAULT;
    }

    private int clickCount = 0;
    /**
     * Example: two taps 200 ms apart post two runs. The first run sees clickCount 2, calls
     * onDoubleTap, zeroes the count and removes the second pending run. A lone tap fires with 1
     * and calls onSingleTap. Three taps inside the window match neither branch, and the count is
     * simply reset.
     */
    Runnable clickRunnable = new Runnable() {
        @Override
        public void run() {
            if (coverEventListener != null) {
                if (clickCount == 2) {
                    coverEventListener.onDoubleTap();
                } else if (clickCount == 1) {
                    coverEventListener.onSingleTap();
                }
            }
            clickCount = 0;
            voiceAndLightView.removeCallbacks(clickRunnable);
        }
    };

    private void onMoveY(float y) {
        // Moves of 0.7 px or less since the previous event change nothing, yet mLastY still
        // advances, so tiny steps never add up to a change.
        if (Math.abs(y - mLastY) > 0.7) {
            voiceAndLightView.setVisibility(View.VISIBLE);
            if (screen == SCREEN.LEFT) {
                adjustBrightness(y);
            } else if (screen == SCREEN.RIGHT) {
                adjustVoice(y);
            }
        }
        mLastY = y;
    }

    private void onMoveX(float x) {
    }

    private void onTouchMove(MotionEvent event) {
        if (UiState.getInstance().isFullscreen()) {
            return;
        }

        float y = event.getY();
        float x = event.getX();
        float x1 = Math.abs(x - downX);
        float y1 = Math.abs(y - downY);

        // The axis is chosen by the larger displacement from the down point once either exceeds 5
        // px. After VERTICAL or HORIZONTAL is set it stays for the gesture, so a vertical drag
        // that later drifts sideways still goes to onMoveY.
        if (x1 > 5 || y1 > 5) {

            if (x1 >= y1) {
                if (moveEvent != MOVE_EVENT.VERTICAL) {
                    moveEvent = MOVE_EVENT.HORIZONTAL;
                    onMoveX(x);
                } else {
                    onMoveY(y);
                }
            } else {
                if (moveEvent != MOVE_EVENT.HORIZONTAL) {
                    moveEvent = MOVE_EVENT.VERTICAL;
                    onMoveY(y);
                } else {
                    onMoveX(x);
                }
            }
        }
    }

    private void adjustBrightness(float y) {

        // Screen y grows downward, so a downward move dims by 4 and an upward move brightens by 4,
        // clamped to 0..255. Example: at 130, a downward move applies 126.
        if (y - mLastY > 0) {

            if (savedBrightness == -1) {
                savedBrightness = getSystemBrightness();
            }

            if (savedBrightness > 0) {
                savedBrightness -= 4;
                if (savedBrightness <= 0) {
                    savedBrightness = 0;
                    setBrightness(0);
                } else {
                    setBrightness(savedBrightness);
                }
            } else {
                setBrightness(0);
            }

        } else {


            if (savedBrightness == -1) {
                savedBrightness = getSystemBrightness();
            }
            if (savedBrightness >= 255) {
                savedBrightness = 255;
                setBrightness(255);
            } else {
                savedBrightness += 4;
                if (savedBrightness >= 255) {
                    savedBrightness = 255;
                    setBrightness(255);
                } else {
                    setBrightness(savedBrightness);
                }
            }
        }
    }

    /**
     * Stores the value, mirrors it in the bar and applies it to this window only; the system
     * brightness setting is not written.
     */
    public void setBrightness(int brightness) {
        this.savedBrightness = brightness;
        progressBar.setProgress(savedBrightness);
        setWindowBrightness(brightness);

    }

    private void adjustVoice(float y) {
        // Steps the 0..240 bar by 4 and converts the bar to a stream volume through the
        // two-decimal ratio. Example: progress 100 moving up gives 104, ratio 0.43, and with a
        // stream max of 15 the volume is (int)6.45 = 6.
        if (y - mLastY > 0) {
            if (progressBar.getProgress() > 0) {
                int progress = progressBar.getProgress() - 4;
                if (progress <= 0) {
                    setVoice(0);
                } else {
                    double ratio = calcVolumeRatio(progress, progressBar.getMax());
                    progressBar.setProgress(progress);
                    setAudioVolume((int) (ratio * getMaxAudioVolume()));
                }
            } else {
                setVoice(0);
            }
        } else {
            if (progressBar.getProgress() < 240) {
                int progress = progressBar.getProgress() + 4;
                if (progress < 240) {
                    double ratio = calcVolumeRatio(progress, progressBar.getMax());
                    int volume = (int) (ratio * getMaxAudioVolume());
                    progressBar.setProgress(progress);
                    setAudioVolume(volume);
                } else {
                    // Reaching or passing 240 fills the bar and sets the stream to its own
                    // maximum.
                    progressBar.setProgress(progressBar.getMax());
                    setAudioVolume(getMaxAudioVolume());
                }
            } else {
                progressBar.setProgress(progressBar.getMax());
                setAudioVolume(getMaxAudioVolume());
            }
        }
    }


    public void setVoice(int percent) {
        // Puts the same integer on the bar and into setAudioVolume, without any scaling between
        // the two.
        progressBar.setProgress(percent);
        setAudioVolume(percent);
    }

    /**
     * 根据 最大值和当前值计算 比值
     */
    public double calcVolumeRatio(int curPos, int maxPos) {
        DecimalFormat ratio = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Rounds curPos/maxPos to two decimals by formatting it to text. Locale.US forces a '.'
        // separator so Double.parseDouble can read the result. Example: 2/3 becomes "0.67", then
        // 0.67.
        return Double.parseDouble(ratio.format((float) curPos / maxPos));
    }

    /**
     * 设置系统音量
     */
    public void setAudioVolume(int volume) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A flags value of 0 changes the volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    /**
     * 获取手机当前系统音量
     */
    public int getCurrentAudioVolume() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 获取手机系统最大音量
     */
    public int getMaxAudioVolume() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }


    /**
     * 设置窗口亮度，-1 表示跟随系统
     */
    public void setWindowBrightness(int brightness) {
        // Uses the Activity from the constructor or from setActivity.
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // -1 hands brightness back to the system.
        if (brightness == -1) {
            lp.screenBrightness = -1;
        } else {
            // Any other value is mapped onto 0..1, with zero and negatives raised to 1 so the
            // window is never set to 0. Example: 0 becomes 1/255 ≈ 0.004, and 128 becomes about
            // 0.50.
            brightness = brightness <= 0 ? 1 : brightness;
            lp.screenBrightness = brightness / 255f;
        }
        window.setAttributes(lp);

    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }


    public void setOnCoverEventListener(OnCoverEventListener coverEventListener) {
        this.coverEventListener = coverEventListener;
    }

    private OnCoverEventListener coverEventListener;

    /**
     * Both callbacks are called from clickRunnable, after the 300 ms tap window has passed.
     */
    public interface OnCoverEventListener {
        void onDoubleTap();

        void onSingleTap();
    }

}
