/*
 * Draws a horizontal seek bar and lets the user drag its thumb. The thumb sits at
 * currentPosition/duration of the track length. setProgress feeds the playback position in from
 * outside and is ignored while a drag is under way. A drag starts only when the down event lands
 * within touchSlop of the thumb. Each later event maps x back to a position and reports it through
 * onPointMove, and up or cancel reports the final position through onPointUp. All geometry comes
 * from onSizeChanged, scaled by screen density.
 */
package com.alvobex.videoliveui.player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.alvobex.videoliveui.R;

/**
 * 可拖动的进度条
 */
public class VideoPlayerProgressView extends View {

    private long currentPosition;
    private long duration;

    private Paint linePaint;

    private float density;
    private float progressStartX;
    private float centerY;
    private float endX;
    private float lineEndY;
    private float touchX;
    private float touchY;
    private float thumbX;
    private float thumbY;

    private float horizontalPadding;
    private float thumbOffset;
    private boolean dragging;
    private Paint textPaint;

    private float strokeWidth;
    private float thumbRadiusSmall;
    private float thumbRadius;
    private float paddingEnd;
    private float trackLength;
    // 触摸误差
    private float touchSlop;

    public VideoPlayerProgressView(Context context) {
        this(context, null);
    }

    public VideoPlayerProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayerProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //线条工具
        density = context.getResources().getDisplayMetrics().density;

        // All sizes derive from a 2 dp stroke. Example at density 3: stroke 6 px, inner dot radius
        // 9 px, thumb radius 15 px, and touch slop 180 px each way.
        strokeWidth = density * 2;
        thumbRadiusSmall = strokeWidth * 1.5f;
        thumbRadius = strokeWidth * 2.5f;
        touchSlop = strokeWidth * 30;

        linePaint = new Paint();
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setAntiAlias(true);
        horizontalPadding = density * 0;

        //文字工具
        textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(density * 12);
        textPaint.setAntiAlias(true);

        paddingEnd = density * 2;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //未播放部分
        linePaint.setColor(getResources().getColor(R.color.white));
        linePaint.setShader(null);
        // The full track is drawn first, so the played segment and the thumb paint over it.
        canvas.drawLine(progressStartX, centerY, endX, lineEndY, linePaint);

        // A zero duration, as before the first setProgress, pins the thumb at the start and avoids
        // dividing by zero.
        if (duration == 0) {
            thumbOffset = 0;
        } else {
            // Example: trackLength 600 px, position 30000 and duration 120000 give an offset of
            // 150 px.
            thumbOffset = (trackLength * currentPosition / duration );
        }

        thumbX = progressStartX + thumbOffset;

        //已经播放部分
        LinearGradient shader = new LinearGradient(progressStartX - 10, centerY, thumbX, thumbY, getResources().getColor(R.color.color_progress_yellow), getResources().getColor(R.color.color_progress_yellow), Shader.TileMode.MIRROR);
        linePaint.setShader(shader);
        // The played segment stops one thumb radius before the thumb centre, so it ends at the
        // thumb's edge.
        canvas.drawLine(progressStartX, centerY, thumbX - thumbRadius, thumbY, linePaint);

        //进度圆点
        linePaint.setColor(getResources().getColor(R.color.white));
        linePaint.setShader(null);
        canvas.drawCircle(thumbX, thumbY, thumbRadius, linePaint);


        linePaint.setColor(getResources().getColor(R.color.white));
        linePaint.setShader(null);
        canvas.drawCircle(thumbX, thumbY, thumbRadiusSmall, linePaint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        //绘制起始x
        progressStartX = strokeWidth * 1.5f + horizontalPadding + paddingEnd;
        centerY = getHeight() / 2;
        endX = getWidth() - progressStartX;
        lineEndY = centerY;


        thumbX = progressStartX;
        thumbY = centerY;
        trackLength = getWidth() -  strokeWidth * 1.5f  * 2 - horizontalPadding * 2 - paddingEnd * 2;
    }

    private OnPointActionListener pointActionListener;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchX = event.getX();
        touchY = event.getY();

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Keeps a parent from taking over the gesture; interception is allowed again on up or
            // cancel.
            getParent().requestDisallowInterceptTouchEvent(true);
            dragging = false;
            // The hit area is a square 2 × touchSlop wide, centred on the thumb. A down outside it
            // starts no drag and does not move the thumb.
            if (touchX > thumbX + touchSlop || touchX < thumbX - touchSlop) {
            } else {
                if (touchY > thumbY + touchSlop || touchY < thumbY - touchSlop) {
                } else {
                    dragging = true;
                }
            }
        }

        // The down event itself never moves the thumb; only later events of an accepted drag do.
        if (dragging && event.getAction() != MotionEvent.ACTION_DOWN) {
            if (touchX < progressStartX) {
                touchX = progressStartX;
            }

            if (touchX > endX) {
                touchX = endX;
            }
            // Example: touchX 500 with start 15 and trackLength 970 gives progress 0.5, so a
            // duration of 120000 yields position 60000.
            float progress = (touchX - progressStartX) / trackLength;
            currentPosition = (long)(duration * progress);
            if (pointActionListener != null) {
                pointActionListener.onPointMove((long) (currentPosition), duration);
            }
            postInvalidate();
        }

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // onPointUp fires only for a gesture that began on the thumb; dragging and
            // interception are reset in every case.
            if (dragging) {
                if (pointActionListener != null) {
                    pointActionListener.onPointUp((long) (currentPosition));
                }
            }
            dragging = false;
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        return true;
    }


    public void setPointActionListener(VideoPlayerProgressView.OnPointActionListener pointActionListener) {
        this.pointActionListener = pointActionListener;
    }

    public void setProgress(long position, long duration) {
        // Outside updates are dropped while the finger is dragging, so playback ticks cannot pull
        // the thumb away from it.
        if (dragging) {
            return;
        }
        this.duration = duration;
        this.currentPosition = position;
        invalidate();

    }

    /**
     * onPointMove is called for each event of a drag, and onPointUp once when the drag ends by up
     * or cancel.
     */
    public interface OnPointActionListener {
        void onPointMove(long position, long duration);

        void onPointUp(long position);

    }


}
