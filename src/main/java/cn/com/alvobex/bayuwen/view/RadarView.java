/*
 * Draws a radar chart from values stored by its setters: grid rings, one spoke and title per
 * title, then the data as a filled polygon with optional dots and value texts. Each point lies on
 * a spoke at angle(i, n), at r times value over maxValue, capped at r; polygon() builds both the
 * rings and the data shape by that rule. The spoke count comes from titles alone, so data shorter
 * than titles counts as zero and extra data is ignored.
 */
package cn.com.alvobex.bayuwen.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A radar chart: one axis per title, the data (0..maxValue) drawn as a filled polygon over
 * lableCount rings.
 */
public class RadarView extends View {

    private String[] titles = new String[0];
    private List<Float> data = new ArrayList<>();
    private float maxValue = 1f;
    private int lableCount = 5;
    private float circleRadius;
    private boolean drawLabels = true;
    private boolean showValueText = true;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.LTGRAY);
        areaPaint.setColor(Color.rgb(0xF5, 0xA6, 0x23));
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * These setters only store values and never call invalidate, so a change shows on the next
     * draw pass.
     */
    public void setTitles(String[] titles) { this.titles = titles; }
    public void setData(List<Float> data) { this.data = data; }
    public void setMaxValue(float maxValue) { this.maxValue = maxValue; }
    public void setStrokeWidth(float width) { linePaint.setStrokeWidth(width); }
    public void setCircleRadius(float radius) { circleRadius = radius; }
    public void setTextPaintTextSize(float size) { textPaint.setTextSize(size); }
    public void setInnerAlpha(int alpha) { areaPaint.setAlpha(alpha); }
    public void setLableCount(int count) { lableCount = count; }
    public void setDrawLabels(boolean draw) { drawLabels = draw; }
    public void setShowValueText(boolean show) { showValueText = show; }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = titles.length;
        // Fewer than three axes cannot form a polygon, so nothing is drawn, grid included.
        if (n < 3) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Example: a 400 by 300 view gives cx 200, cy 150 and r = 150 * 0.7 = 105, leaving room
        // outside the outer ring for titles.
        float r = Math.min(cx, cy) * 0.7f;
        for (int ring = 1; ring <= lableCount; ring++) {
            canvas.drawPath(polygon(cx, cy, r * ring / lableCount, null), linePaint);
            if (drawLabels) {
                // Each ring's label is its share of maxValue, drawn above the center at the ring's
                // top; maxValue 100 with 5 rings gives 20.0, 40.0 and so on up to 100.0.
                canvas.drawText(String.valueOf(maxValue * ring / lableCount), cx, cy - r * ring / lableCount, textPaint);
            }
        }
        for (int i = 0; i < n; i++) {
            double a = angle(i, n);
            canvas.drawLine(cx, cy, cx + (float) (r * Math.cos(a)), cy + (float) (r * Math.sin(a)), linePaint);
            // Titles sit one text size beyond the outer ring along their spoke, centered there by
            // the CENTER alignment.
            canvas.drawText(titles[i], cx + (float) ((r + textPaint.getTextSize()) * Math.cos(a)),
                    cy + (float) ((r + textPaint.getTextSize()) * Math.sin(a)), textPaint);
        }
        canvas.drawPath(polygon(cx, cy, r, data), areaPaint);
        for (int i = 0; i < n && i < data.size(); i++) {
            // Values above maxValue are capped at the outer ring; 150 against maxValue 100 lands
            // at r.
            float v = r * Math.min(1f, data.get(i) / maxValue);
            double a = angle(i, n);
            float x = cx + (float) (v * Math.cos(a)), y = cy + (float) (v * Math.sin(a));
            if (circleRadius > 0) {
                // circleRadius serves as the dot's diameter: 8 draws a dot of radius 4, and 0
                // draws none.
                canvas.drawCircle(x, y, circleRadius / 2, areaPaint);
            }
            if (showValueText) {
                canvas.drawText(String.valueOf(data.get(i)), x, y, textPaint);
            }
        }
    }

    /**
     * Axis i of n starts straight up at -90 degrees and moves clockwise, since screen y grows
     * downward; n = 5 puts axis 1 at -18 degrees.
     */
    private static double angle(int i, int n) {
        return -Math.PI / 2 + 2 * Math.PI * i / n;
    }

    private Path polygon(float cx, float cy, float r, List<Float> values) {
        Path path = new Path();
        int n = titles.length;
        for (int i = 0; i < n; i++) {
            // With values null the path is a regular ring of radius r; otherwise each vertex lies
            // at r * min(1, value / maxValue), a missing value counting as 0.
            float v = values == null ? r : r * Math.min(1f, (i < values.size() ? values.get(i) : 0f) / maxValue);
            double a = angle(i, n);
            float x = cx + (float) (v * Math.cos(a)), y = cy + (float) (v * Math.sin(a));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        path.close();
        return path;
    }
}
