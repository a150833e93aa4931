/*
 * Draws a filled curved band whose arc height and color come from XML attributes. The constructor
 * reads the attributes and prepares the paint, onMeasure records the exact width and height, and
 * onDraw fills the region between a cubic curve and the chord at arcHeight.
 */
package cn.com.alvobex.old.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.util.ResourceUtils;

public class ArcView extends View {

    private Paint paint;
    private int arcHeight;
    private int bgColor;
    private int width,height;

    public ArcView(Context context) {
        this(context, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();
        path.moveTo(0, arcHeight);
        // Both control points sit at arcHeight / 2, so with arcHeight 40 and width 400 they are
        // (100, 20) and (300, 20), and the curve's middle lies at y 25, 15 px above the ends.
        path.cubicTo(width / 4, arcHeight / 2, width / 4 * 3, arcHeight / 2, width, arcHeight);
        // Anti-aliasing is applied on the canvas as well as on the paint.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG));
        canvas.drawPath(path, paint);
    }


    /**
     * 只在 EXACTLY 模式下记录宽和高，
     * 测量之后调用setMeasuredDimension(width, height)
     */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        // AT_MOST and UNSPECIFIED keep the last recorded value, which is 0 before any exact spec,
        // so wrap_content measures as 0.
        if (widthMode ==MeasureSpec.EXACTLY){
            // 不管是给的具体数值或者是match_parent
            width = widthSize;
        }

        if (heightMode == MeasureSpec.EXACTLY){
            height = heightSize;
        }

        // 设置大小
        setMeasuredDimension(width,height);
    }


    public void setmBgColor(int bgColor) {
        this.bgColor = bgColor;
        paint.setColor(bgColor);
        invalidate();
    }

    public ArcView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
        // The default arcHeight of 0 puts every path point on y 0, so nothing visible is drawn.
        arcHeight = typedArray.getDimensionPixelSize(R.styleable.ArcView_arcHeight, 0);
        bgColor = typedArray.getColor(R.styleable.ArcView_bgColor, ResourceUtils.getColor(R.color.white));
        typedArray.recycle();

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        paint.setAntiAlias(true);
        paint.setDither(true);
    }
}
