/*
 * Square view that draws a round-capped arc whose sweep is progress / max of a full circle,
 * starting at an angle chosen by the progress_location attribute. The constructor reads the
 * attributes and builds the paint. setProgress triggers a redraw, while the other setters only
 * change fields or the paint.
 */
package uniform.custom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import uniform.custom.R;
import uniform.custom.utils.AppUtils2;

//正方形边框的环形进度条
public class CircleProgressBar extends View {
    private Paint paint;
    private int progress = 0;//当前进度
    private int max = 100;//最大进度
    private float paintWidth;//画笔宽度
    private int paintColor = Color.RED;//画笔颜色
    /**
     * Canvas degrees, where 0 points right and angles grow clockwise.
     */
    private float startAngle;//画笔圆环起始点位置
    private int location;//画笔圆环起始点初始位置


    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircleProgressBar);
        location = array.getInt(R.styleable.CircleProgressBar_progress_location, 2);
        paintWidth = array.getDimension(R.styleable.CircleProgressBar_progress_paint_width, AppUtils2.dpToPx(4.0f));
        paintColor = array.getColor(R.styleable.CircleProgressBar_progress_paint_color, paintColor);
        array.recycle();
        initPaint();
    }

    //初始化画笔
    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(paintWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(paintColor);
        paint.setStrokeCap(Paint.Cap.ROUND);

        // Location 1 starts at the left, 2 (the default) at the top, 3 at the right and 4 at the
        // bottom; any other value leaves startAngle at 0.
        if (location == 1) {
            startAngle = -180;
        } else if (location == 2) {
            startAngle = -90;
        } else if (location == 3) {
            startAngle = 0;
        } else if (location == 4) {
            startAngle = 90;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke width so the stroke stays inside the view.
        RectF rectF = new RectF(paintWidth / 2, paintWidth / 2, getWidth() - paintWidth / 2, getHeight() - paintWidth / 2);
        // Computed in integer arithmetic before becoming a float, so progress 33 of max 100 gives
        // 11880 / 100 = 118 degrees, not 118.8.
        float sweepAngle = (progress * 360) / max;
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The side is the smaller of the two spec sizes; the spec modes are not consulted.
        int r = widthSize > heightSize ? heightSize : widthSize;
        setMeasuredDimension(r, r);
    }

    //设置进度的最大值
    public void setMax(int max) {
        // Zero is ignored because max is the divisor in onDraw.
        if (max != 0)
            this.max = max;
    }

    //设置当前进度
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    //设置进度条颜色
    public void setPaintColor(int paintColor) {
        this.paintColor = paintColor;
        // Changes only the paint, so the new colour shows on the next redraw.
        paint.setColor(this.paintColor);
    }

    //设置进度条画笔宽度
    public void setPaintWidth(int dp) {
        // The argument is in dp and is converted to pixels; like the colour, it shows on the next
        // redraw.
        paintWidth = AppUtils2.dpToPx(dp);
        paint.setStrokeWidth(paintWidth);
    }

}
