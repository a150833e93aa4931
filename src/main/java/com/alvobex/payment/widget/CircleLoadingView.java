/*
 * Draws a 270-degree arc and, while running, advances its start angle and schedules another frame
 * from each onDraw, so the animation lives only in the draw loop. start sets the flag and requests
 * the first frame; stop only clears the flag, so the next draw ends the loop.
 */
package com.alvobex.payment.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The cashier's loading spinner: an open ring in the start colour (the theme colour, teal when the
 * theme sets none) that turns between start and stop.
 */
public class CircleLoadingView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;
    private boolean running;

    public CircleLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 6 dp, turned into pixels; onDraw insets the arc by this same width.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        setStartColor(0);
    }

    public void setStartColor(int color) {
        // A colour of 0 stands for no colour, so a caller cannot choose fully transparent black; 0
        // falls back to teal.
        paint.setColor(color == 0 ? Color.rgb(0, 165, 168) : color);
        invalidate();
    }

    public void start() {
        running = true;
        postInvalidateOnAnimation();
    }

    public void stop() {
        running = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270, false, paint);
        if (running) {
            // Adds 8 degrees per frame and wraps with % 360: 356 becomes 4, so one full turn takes
            // 45 frames.
            angle = (angle + 8) % 360;
            postInvalidateOnAnimation();
        }
    }
}
