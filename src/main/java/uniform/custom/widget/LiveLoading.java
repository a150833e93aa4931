/*
 * Draws a fixed-size loading ring whose purple colour sweeps from transparent to opaque around the
 * circle, plus a solid dot of the same colour. Size, ring width, bounds and gradient are computed
 * once when the view is constructed, and onDraw reuses them on each frame.
 */
package uniform.custom.widget;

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

import uniform.custom.R;

public class LiveLoading extends View {

    /**
     * Used for both measured width and height and for the gradient centre.
     */
    private final int size = getResources().getDimensionPixelSize(R.dimen.loading_view_width);

    private Paint paint = new Paint();

    private Shader shader;

    private final int ringWidth =
        getResources().getDimensionPixelSize(R.dimen.loading_ring_width);
    /**
     * The ring's bounds are inset by 10 dp on every side of the square view.
     */
    private RectF bounds = new RectF(DensityUtils.dip2px(10), DensityUtils.dip2px(10), size - DensityUtils
        .dip2px(10), size - DensityUtils
        .dip2px(10));

    public LiveLoading(Context context) {
        this(context, null);
    }

    public LiveLoading(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveLoading(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int[] colors = {Color.argb(0, 96, 25, 134), Color.argb(255, 96, 25, 134)};

        // Centred at half the size, for example at 50 px when size is 100 px, so the gradient
        // turns around the ring's centre.
        shader = new SweepGradient(size >> 1, size >> 1, colors, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.reset();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(ringWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setShader(shader);
        // A sweep of -360 degrees draws the full circle counter-clockwise, starting at the
        // 0-degree position.
        canvas.drawArc(bounds, 0, -360, false, paint);

        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(255, 96, 25, 134));
        // The dot sits at x = size − 10 dp and y = 40 dp, with a radius of half the ring width.
        canvas.drawCircle(size - DensityUtils
            .dip2px(10), DensityUtils.dip2px(40), ringWidth >> 1, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs, so the view is always size by size pixels.
        setMeasuredDimension(size, size);
    }
}
