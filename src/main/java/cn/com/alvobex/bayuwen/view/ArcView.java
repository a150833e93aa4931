/*
 * Fills a curved band in bgColor. onMeasure records the exact size, and onDraw fills a cubic curve
 * from (0, arcHeight) to (width, arcHeight), closed along the straight line y = arcHeight, so the
 * shape bulges upward.
 */
package cn.com.alvobex.bayuwen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import cn.com.alvobex.bayuwen.R;

import cn.com.alvobex.bayuwen.util.ResourceUtil;

public class ArcView extends View {
	public Paint paint;
	public int width;
	public int height;
	public int arcHeight;
	public int bgColor;
	public Context context;

	public ArcView(Context context) {
		this(context,null);
	}
	public ArcView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs,0);

	}


	public ArcView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ArcView);
		// Indices 0 and 1 of the ArcView styleable; an arcHeight of 0 puts every point at y 0, so
		// nothing is drawn.
		arcHeight = typedArray.getDimensionPixelSize(0,0);
		bgColor = typedArray.getColor(1, ResourceUtil.getColor(R.color.white));
		typedArray.recycle();
		this.context = context;
		// Must run after bgColor is read, because the Paint copies the color when it is set.
		init();
	}

	private void init(){
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(bgColor);
		paint.setAntiAlias(true);
		paint.setDither(true);
	}
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Path path = new Path();
		path.moveTo(0, arcHeight );
		// Both control points are at arcHeight / 2, so the peak is at 0.625 × arcHeight: with
		// arcHeight 80 the ends are at y 80 and the top at y 50. Integer division truncates, so
		// width 1081 gives control x values 270 and 810.
		path.cubicTo(width / 4, arcHeight / 2, width / 4 * 3,
				arcHeight / 2, width, arcHeight );
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG));
		canvas.drawPath(path, paint);

	}
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);

		// Only EXACTLY specs update the size; otherwise the previous width or height (0 at first)
		// is kept and replaces what super.onMeasure chose.
		if(widthMode == MeasureSpec.EXACTLY){
			width = widthSize;
		}

		if(heightMode == MeasureSpec.EXACTLY){
			height = heightSize;
		}
		setMeasuredDimension(width,height);
	}

	public void setmBgColor(int mBgColor) {
		this.bgColor = mBgColor;
		// The Paint holds its own copy of the color, so both must change before invalidate
		// schedules the redraw.
		paint.setColor(mBgColor);
		invalidate();
	}
}
