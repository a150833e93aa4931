/*
 * A horizontal seek bar that draws a grey track, an orange filled part with a ringed knob, and the
 * current and total time labels at either end, and lets the user drag the knob. The bar's geometry
 * is fixed in onSizeChanged, onDraw turns the 0..1 progress fraction into a knob position, and
 * onTouchEvent turns finger movement back into that fraction. Playback code pushes progress and
 * times in through setProgress, which is ignored while a drag is running. The final fraction goes
 * to the OnPointActionListener only when the finger lifts.
 */
package service.tsui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

public class ThrowScreenProgressView extends View {
    /**
     * 默认线的宽度
     */
    private float width;
    /**
     * 中心圆点半径
     */
    private float radius;
    /**
     * 外圆半径
     */
    private float radiusOutside;
    /**
     * 触摸圆点的判定范围
     */
    private float dX;

    /**
     * 进度条的长度
     */
    private float barLength;
    /**
     * 进度条的进度
     */
    private float progress = 0;
    /**
     * 触摸点位置
     */
    private float pointX, pointY;
    /**
     * Previous finger x for the current move; each move event shifts the knob by the difference
     * from this value.
     */
    private float lastX, lastY;
    private float startX, startY, endX, endY;
    private float progressX, progressY, progressLen;
    /**
     * True only while a drag that began near the knob is in progress; it blocks setProgress and
     * enables the move handling.
     */
    private boolean isAction;
    private Paint mLinePaint;

    public ThrowScreenProgressView(Context context) {
        this(context, null);
    }

    public ThrowScreenProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThrowScreenProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;

        width = 2f * density;
        radius = 1.5f * width;
        radiusOutside = 2.5f * width;
        // Half-size of the square hit area around the knob: 15 line widths, so 30dp at the default
        // 2dp line.
        dX = 15 * width;

        mLinePaint = new Paint();
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mLinePaint.setStrokeWidth(width);
        mLinePaint.setStyle(Paint.Style.FILL);
        mLinePaint.setAntiAlias(true);

        textAreaWidth = 35 * density;
        mTextPaint = new TextPaint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(12 * density);
        mTextPaint.setAntiAlias(true);
        padding = 2 * density;
    }

    private Paint mTextPaint;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The track is inset by the time label area, the padding and the knob overhang. For
        // example, at density 2 the line width is 4px and startX = 6 + 70 + 4 = 80, so a 500px
        // view gives endX 420.
        startX = width * 1.5f + textAreaWidth + padding;
        startY = getHeight() / 2;
        endX = getWidth() - startX;
        endY = startY;
        progressX = startX;
        progressY = startY;
        // Equals endX - startX (340px in the example above), so progress 1.0 lands the knob
        // exactly on endX.
        barLength = getWidth() - width * 3 - textAreaWidth * 2 - padding * 2;
    }

    private long currentTime;
    private long wholeTime;
    private float textAreaWidth;
    private float padding;
    private String currentTimeStr = "00:00";
    private String wholeTimeStr = "00:00";
    private Rect rect = new Rect();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mLinePaint.setColor(getResources().getColor(R.color.color_10FFFFFF));
        canvas.drawLine(startX, startY, endX, endY, mLinePaint);
        // The knob position is derived from progress on every draw, so a new value from
        // setProgress or a drag shows up after the next invalidate.
        progressLen = barLength * progress;
        progressX = progressLen + startX;
        mLinePaint.setColor(getResources().getColor(R.color.color_30FF6E07));
        canvas.drawCircle(progressX, progressY, radiusOutside, mLinePaint);
        mLinePaint.setColor(getResources().getColor(R.color.color_FF6E07));
        canvas.drawLine(startX, startY, progressX, progressY, mLinePaint);
        canvas.drawCircle(progressX, progressY, radius, mLinePaint);

        //绘制当前播放时间
        mTextPaint.getTextBounds(currentTimeStr, 0, currentTimeStr.length(), rect);
        // The baseline is set half the text height below the vertical centre, which centres the
        // digits on the track; both values use integer division.
        canvas.drawText(currentTimeStr, 0 + padding, getHeight() / 2+rect.height()/2, mTextPaint);
        mTextPaint.getTextBounds(wholeTimeStr, 0, wholeTimeStr.length(), rect);
        //绘制总播放时间
        canvas.drawText(wholeTimeStr, getWidth() - rect.width() - padding, getHeight() / 2+rect.height()/2, mTextPaint);
    }


    /**
     * 按下圆点附近时拖动圆点调整进度
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            getParent().requestDisallowInterceptTouchEvent(true);
            isAction = false;
            pointX = event.getX();
            pointY = event.getY();
            if (pointX <= progressX + dX && pointX >= progressX - dX) {
                if (pointY <= progressY + dX && pointY >= progressY - dX) {
                    isAction = true;
                }
            }
        }
        // ACTION_UP also passes through here, so the lift position is applied before onSeek
        // reports the progress.
        if (isAction && event.getAction() != MotionEvent.ACTION_DOWN) {
            lastX = pointX;
            pointX = event.getX();
            // Movement is relative: only the horizontal change since the last event is added, and
            // the knob is then clamped to the track ends.
            progressX += pointX - lastX;
            if (progressX < startX) {
                progressX = startX;
            }
            if (progressX > endX) {
                progressX = endX;
            }
            progress = (progressX - startX) / barLength;
            currentTime = (long) (wholeTime * progress);

            currentTimeStr=parseMin(currentTime)+":"+parseSec(currentTime);

            postInvalidate();
        }
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (isAction) {
                if (listener != null) {
                    listener.onSeek(progress);
                }
            }
            isAction = false;
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        // Always consumes the event, so the view keeps receiving moves and the lift even when the
        // press missed the knob.
        return true;
    }

    /**
     * Treats time as seconds. Minutes are padded to two digits but are not wrapped into hours, so
     * 125 gives "02" and 6000 gives "100".
     */
    public String parseMin(long time) {
        String timeStr;
        time = time / 60;
        if (time == 0) {
            timeStr = "00";
        } else {
            if(time<10){
                timeStr="0"+time;
            }else {
                timeStr = time + "";
            }
        }
        return timeStr;
    }

    /**
     * Returns the seconds within the minute, padded to two digits: 125 gives "05".
     */
    public String parseSec(long sec) {
        String secStr;
        sec = sec % 60;
        if(sec<10){
            secStr="0"+sec;
        }else {
            secStr = sec + "";
        }
        return secStr;
    }


    private OnPointActionListener listener;

    public void setPointActionListener(OnPointActionListener listener) {
        this.listener = listener;
    }

    public void setProgress(float progress, long currentTime, long wholeTime) {
        // Returns early while dragging so playback updates do not pull the knob away from the
        // finger.
        if (isAction)
            return;//正在拖动进度条 则不更新进度

        this.currentTime = currentTime;
        this.wholeTime = wholeTime;

        currentTimeStr=parseMin(currentTime)+":"+parseSec(currentTime);
        wholeTimeStr=parseMin(wholeTime)+":"+parseSec(wholeTime);

        this.progress = progress;
        invalidate();
    }

    public interface OnPointActionListener {
        void onSeek(float progress);
    }
}
