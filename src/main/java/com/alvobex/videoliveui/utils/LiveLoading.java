/*
 * Draws a fixed 100dp square loading ring. The ring is a 6dp stroke inset 10dp from each edge,
 * coloured by a sweep gradient around the view centre that runs from transparent to opaque purple.
 * A small filled dot sits on the ring's right edge. The rectangle and shader are built once in the
 * constructor, and onDraw reuses one Paint, resetting it between the ring and the dot so the
 * shader does not carry over.
 */
package com.alvobex.videoliveui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import component.toolkit.utils.DensityUtils;

public class LiveLoading extends View {
    private RectF arcRect;
    private Paint paint;
    private Shader shader;

    public LiveLoading(Context context) {
        this(context, null);
    }

    public LiveLoading(Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LiveLoading(Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.paint = new Paint();
        // The ring box spans 10dp to 90dp on both axes, so the stroke is centred on a circle of
        // radius 40dp around the point (50dp, 50dp).
        this.arcRect = new RectF(DensityUtils.dip2px(10.0f), DensityUtils.dip2px(10.0f), DensityUtils.dip2px(100.0f) - DensityUtils.dip2px(10.0f), DensityUtils.dip2px(100.0f) - DensityUtils.dip2px(10.0f));
        // The sweep starts at angle 0 (the right-hand side) with the transparent colour and
        // returns there fully opaque, so the fade ends where the dot is drawn.
        this.shader = new SweepGradient(DensityUtils.dip2px(50.0f), DensityUtils.dip2px(50.0f), new int[]{Color.argb(0, 96, 25, 134), Color.argb(255, 96, 25, 134)}, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        this.paint.reset();
        this.paint.setAntiAlias(true);
        this.paint.setStrokeWidth(DensityUtils.dip2px(6.0f));
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setShader(this.shader);
        // A -360 degree sweep from 0 closes the circle, and the gradient alone makes it look like
        // a tail.
        canvas.drawArc(this.arcRect, 0.0f, -360.0f, false, this.paint);
        this.paint.reset();
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.argb(255, 96, 25, 134));
        // (90dp, 50dp) is where the ring's angle 0 lies, so the 3dp dot covers the seam where the
        // opaque end of the gradient meets its transparent start.
        canvas.drawCircle(DensityUtils.dip2px(90.0f), DensityUtils.dip2px(50.0f), DensityUtils.dip2px(3.0f), this.paint);
    }

    @Override
    protected void onMeasure(int i, int i2) {
        // Both measure specs are ignored, so the view is always 100dp square, matching the
        // hard-coded drawing coordinates.
        setMeasuredDimension(DensityUtils.dip2px(100.0f), DensityUtils.dip2px(100.0f));
    }
}
