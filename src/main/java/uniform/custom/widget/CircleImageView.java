/*
 * Image view that paints its drawable through a scaled BitmapShader, as a circle when type is 0 or
 * a rounded rectangle when type is 1. onMeasure forces type 0 into a square and sets viewSize and
 * radiusPx, while onSizeChanged and setType build rect for type 1. onDraw rebuilds the shader from
 * the current drawable on every draw via toBitmap and updateShader. Type and borderRadius are
 * saved to and restored from a Bundle that wraps the superclass state.
 */
package uniform.custom.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import uniform.custom.R;

public class CircleImageView extends AppCompatImageView {

    private BitmapShader shader;
    private Matrix matrix = new Matrix();
    private Paint fillPaint = new Paint();
    private Paint borderPaint;      //描边的画笔
    private int viewSize;         //控件大小
    private int radiusPx;           //圆的半径
    private int type;
    private int borderRadius;
    private int borderWidth;         //描边的宽度
    private RectF rect;//绘制矩形
    /**
     * When true in circle mode, a ring borderWidth wide in borderPaint's white is drawn around the
     * image.
     */
    private boolean isEdge = false;


    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        // borderRadius defaults to 10 dp converted to pixels, and the border width defaults to 0.
        borderRadius = ta.getDimensionPixelSize(R.styleable.CircleImageView_borderRadius,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, getResources().getDisplayMetrics()));
        type = ta.getInt(R.styleable.CircleImageView_type, 0);//默认为Circle
        borderWidth = ta.getDimensionPixelSize(R.styleable.CircleImageView_storke, 0);
        isEdge = ta.getBoolean(R.styleable.CircleImageView_isEdge, false);
        ta.recycle();
    }

    /**
     * A non-bitmap drawable is rendered into a new bitmap at its intrinsic size, or at the view's
     * size (at least 1px) when it has no intrinsic size.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        w = w > 0 ? w : Math.max(getWidth(), 1);
        h = h > 0 ? h : Math.max(getHeight(), 1);

        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);

        return bitmap;
    }


  private void  updateShader() {
        Drawable drawable = getDrawable();
        if (null == drawable) {
            return;
        }
        Bitmap bitmap = toBitmap(drawable);
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Scale stays 1 unless a branch below changes it. Type 1 takes the larger ratio so the
        // bitmap covers the whole rectangle: a 100x100 bitmap in a 300x200 view gets max(3, 2) =
        // 3, and a bitmap exactly the view's size keeps scale 1.
        float scale = 1.0f;
        if (type == 0) {
            // 拿到bitmap宽或高的小值
            int bSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Circle mode scales the bitmap's shorter side to the view side. The matrix only
            // scales, so the image is anchored at its top-left and the excess is cropped: a
            // 200x300 bitmap in a 100 px view gets scale 0.5 and shows the top 100x100 of a
            // 100x150 image.
            scale = viewSize * 1.0f / bSize;
        } else if (type == 1 && (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight())) {
            // 如果图片的宽或者高与view的宽高不匹配，计算出需要缩放的比例；缩放后的图片的宽高，一定要大于我们view的宽高；所以我们这里取大值；
            scale = Math.max(getWidth() * 1.0f / bitmap.getWidth(), getHeight() * 1.0f / bitmap.getHeight());
        }
        // shader的变换矩阵，我们这里主要用于放大或者缩小
        matrix.setScale(scale, scale);
        // 设置变换矩阵
        shader.setLocalMatrix(matrix);
        // 设置shader
        fillPaint.setShader(shader);
    }

    public int dpToPx(int dp) {//dp单位转换
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (null == getDrawable()) {
            return;
        }
        // super.onDraw is never called here, so the drawable appears only through these shader
        // shapes.
        updateShader();
        if (type == 1) {
            // rect comes from onSizeChanged or setType, so type 1 draws rely on one of them having
            // run.
            canvas.drawRoundRect(rect, borderRadius, borderRadius, fillPaint);
        } else {
            if (isEdge) {
                // The full circle in borderPaint is drawn first, then the image circle inset by
                // borderWidth over it, leaving a ring borderWidth wide.
                canvas.drawCircle(radiusPx, radiusPx, radiusPx, borderPaint);
                canvas.drawCircle(radiusPx, radiusPx, radiusPx - borderWidth, fillPaint);
            } else {
                canvas.drawCircle(radiusPx, radiusPx, radiusPx, fillPaint);
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only circle mode is forced square; type 1 keeps the superclass measurement. updateShader
        // and onDraw take viewSize and radiusPx from here.
        if (type == 0) {
            // 拿到控件的边长
            viewSize = Math.min(getMeasuredWidth(), getMeasuredHeight());
            radiusPx = viewSize / 2;
            setMeasuredDimension(viewSize, viewSize);
        }

    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            // Reads back the values onSaveInstanceState wrote under the same keys; any state that
            // is not a Bundle goes straight to the superclass.
            super.onRestoreInstanceState(bundle.getParcelable("state_instance"));
            this.type = bundle.getInt("state_type");
            this.borderRadius = bundle.getInt("state_border_radius");
        }else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("state_instance",super.onSaveInstanceState());
        bundle.putInt("state_type",type);
        bundle.putInt("state_border_radius",borderRadius);

        return bundle;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // rect is created here and in setType, only for type 1, and the rounded-rectangle draw
        // depends on it.
        if (type == 1) {
            rect = new RectF(0, 0, w, h);
        }
    }

    public void setBorderRadius(int borderRadius) {
        // The argument is in dp and is stored in pixels, so 10 at density 3 becomes 30. The view
        // redraws only when the pixel value changes.
        int pxVal = dpToPx(borderRadius);
        if (this.borderRadius != pxVal) {
            this.borderRadius = pxVal;
            invalidate();
        }
    }

    public void setType(int type) {
        if (this.type != type) {
            this.type = type;
            // Any type other than 0 or 1 falls back to circle mode.
            if (type != 1 && type != 0) {
                this.type = 0;
            }
            if (this.type == 1) {
                rect = new RectF(0, 0, getWidth(), getHeight());
            }
            // A relayout is needed because circle mode changes the measured size.
            requestLayout();
        }
    }
}
