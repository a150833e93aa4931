/*
 * A loading bar that inflates its layout in the constructor. On startLoading it starts the pig
 * frame animation and runs a Handler message chain in which each message's what is the step,
 * posting the next step every 10 ms until step 150 (maxRatio times 100). Every step calls
 * setProgress, which widens the progress image and moves the pig along the background width. At
 * the last step the chain stops the animation, drops the handler and notifies the end listener.
 * startLoading builds a new handler when the old one was dropped, so loading can run again.
 */
package uniform.custom.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import uniform.custom.R;
import uniform.custom.utils.AppUtils2;

public class VideoLoadingProgressView extends LinearLayout {
    private ImageView pigImage;        private AnimationDrawable pigAnimation;
    private ImageView progressImage;   private View progressBgView;
    private int pigOffset = 1;
    private int progressWidth;   private OnprogressEndListener endListener;
    /**
     * The handler created here is replaced by initHandler in the constructor.
     */
    private Handler handler = new Handler();    private float maxRatio = 1.5f;

    public VideoLoadingProgressView(Context context) {
        this(context, null);
    }

    public VideoLoadingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoLoadingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        View view = LayoutInflater.from(getContext()).inflate(R.layout.video_loading_progress, this, false);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pigImage= view.findViewById(R.id.iv_pig);
        // The pig's background in the layout must be an AnimationDrawable or this cast fails.
        pigAnimation = (AnimationDrawable) pigImage.getBackground();
        progressImage = view.findViewById(R.id.iv_progress);
        progressBgView = view.findViewById(R.id.view_progress_bg);
        initHandler();
    }

    @SuppressLint("HandlerLeak")
    private void initHandler(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) { // 通过一个handler 连续发送消息推进进度
                super.handleMessage(msg);
                // Steps 1 to 149 schedule the next step; at step 150 the chain ends, so a full run
                // takes at least about 1.5 s.
                if(msg.what < maxRatio * 100) {
                    if (handler != null) {
                        // ++msg.what changes this message too, so setProgress below draws the next
                        // value: message 1 draws 2, and message 149 draws 150, which message 150
                        // then draws again.
                        handler.sendEmptyMessageDelayed(++msg.what, 10);
                    }
                } else {
                    pigAnimation.stop();
                    // Nulling the handler ends the chain and lets startLoading create a fresh one
                    // next time.
                    handler = null;
                    if (endListener!= null) {
                        endListener.onProgressEnd();
                    }
                }
                setProgress(msg.what);
            }
        };
    }

    public void startLoading(){
        pigAnimation.start();
        if (handler == null) {
            initHandler();
        }
        handler.sendEmptyMessage(1);
    }

    public void setListener(OnprogressEndListener endListener) {
        this.endListener = endListener;
    }

    /**
     * Computed once, when the class is loaded.
     */
    private static final int margin = AppUtils2.dp2px(5.0f);

    public void setProgress(int ratio) {
        // Cached on the first step from the background's measured width minus pigOffset and
        // margin, so the background must be laid out by then.
        if (progressWidth == 0) {
            progressWidth = progressBgView.getMeasuredWidth() - pigOffset - margin;
        }

        // Maps step onto pixels, e.g. progressWidth 300 at step 75 gives 150 and at step 150 gives
        // 300; the pig is placed 10 px past that.
        int width = (int) ((progressWidth * ratio) / (maxRatio * 100));
        pigImage.setX(width+10);
        progressImage.getLayoutParams().width = width;
        progressImage.requestLayout();
    }

    public interface OnprogressEndListener{
        void onProgressEnd();
    }
}
