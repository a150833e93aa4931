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
 * Radar chart of a student's abilities: one axis per title, lableCount rings, and the data as a
 * filled polygon whose corners lie at value / maxValue along their axes.
 */
public class RadarView extends View {

    private String[] titles = new String[0];
    private List<Float> data = new ArrayList<>();
    private float maxValue = 1f;
    private float circleRadius = 10f;
    private int innerAlpha = 128;
    private int lableCount = 5;
    private boolean drawLabels = true;
    private boolean showValueText = true;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.GRAY);
        valuePaint.setColor(Color.rgb(0xff, 0x98, 0x00));
        textPaint.setColor(Color.DKGRAY);
    }

    public void setTitles(String[] titles) {
        this.titles = titles;
    }

    public void setData(List<Float> data) {
        this.data = data;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setStrokeWidth(float width) {
        linePaint.setStrokeWidth(width);
    }

    public void setCircleRadius(float radius) {
        this.circleRadius = radius;
    }

    public void setTextPaintTextSize(float size) {
        textPaint.setTextSize(size);
    }

    public void setInnerAlpha(int alpha) {
        this.innerAlpha = alpha;
    }

    public void setLableCount(int count) {
        this.lableCount = count;
    }

    public void setDrawLabels(boolean draw) {
        this.drawLabels = draw;
    }

    public void setShowValueText(boolean show) {
        this.showValueText = show;
    }

    private float[] corner(float cx, float cy, float r, int i, int n) {
        double angle = -Math.PI / 2 + 2 * Math.PI * i / n;
        return new float[]{(float) (cx + r * Math.cos(angle)), (float) (cy + r * Math.sin(angle))};
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = titles.length;
        if (n < 3) {
            return;
        }
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - textPaint.getTextSize() * 2;
        for (int ring = 1; ring <= lableCount; ring++) {
            Path path = new Path();
            for (int i = 0; i < n; i++) {
                float[] p = corner(cx, cy, radius * ring / lableCount, i, n);
                if (i == 0) {
                    path.moveTo(p[0], p[1]);
                } else {
                    path.lineTo(p[0], p[1]);
                }
            }
            path.close();
            canvas.drawPath(path, linePaint);
        }
        Path shape = new Path();
        for (int i = 0; i < n; i++) {
            float[] axis = corner(cx, cy, radius, i, n);
            canvas.drawLine(cx, cy, axis[0], axis[1], linePaint);
            float value = i < data.size() ? Math.min(data.get(i), maxValue) : 0f;
            float[] p = corner(cx, cy, radius * value / maxValue, i, n);
            if (i == 0) {
                shape.moveTo(p[0], p[1]);
            } else {
                shape.lineTo(p[0], p[1]);
            }
            valuePaint.setAlpha(255);
            canvas.drawCircle(p[0], p[1], circleRadius / 2, valuePaint);
            if (showValueText) {
                canvas.drawText(String.valueOf(value), p[0], p[1], textPaint);
            }
            float[] label = corner(cx, cy, radius + textPaint.getTextSize(), i, n);
            canvas.drawText(titles[i], label[0] - textPaint.measureText(titles[i]) / 2, label[1], textPaint);
        }
        shape.close();
        valuePaint.setAlpha(innerAlpha);
        canvas.drawPath(shape, valuePaint);
        if (drawLabels) {
            for (int ring = 1; ring <= lableCount; ring++) {
                canvas.drawText(String.valueOf(maxValue * ring / lableCount), cx, cy - radius * ring / lableCount, textPaint);
            }
        }
    }
}
