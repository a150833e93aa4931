/*
 * Draws the view's image cropped into a circle, with an optional solid circle behind it and a ring
 * border around it. Each image setter turns the current drawable into a bitmap. setup() then
 * builds a clamped BitmapShader, the paints and two squares inside the padding,
 * updateShaderMatrix() scales and centers the bitmap over the inner square, and onDraw() paints up
 * to three circles. Setup is held back through setupDone and pendingSetup until init() runs, and
 * it needs a nonzero size, so onSizeChanged repeats it. The scale type is fixed to center crop,
 * and with circular transformation disabled the normal ImageView drawing is used instead.
 */
package cn.com.alvobex.bayuwen.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.com.alvobex.bayuwen.R;

public class CircleImageView extends AppCompatImageView {
    public static final int DEFAULT_VALUE = 0;
    public static final int DEFAULT_BORDER_WIDTH = 2;
    public static final int DEFAULT_BORDER_COLOR = Color.BLACK;
    public static final int DEFAULT_FILL_COLOR = 0;
    public static final ScaleType DEFAULT_SCALE_TYPE = ScaleType.CENTER_CROP;
    public static final Bitmap.Config DEFAULT_BITMAP_CONFIG = Bitmap.Config.ARGB_8888;
    public static final boolean DEFAULT_DISABLE_CIRCULAR = false;
    /**
     * Square the image circle is drawn in: borderRect itself when the border overlays the image,
     * otherwise borderRect inset by borderWidth on every side.
     */
    public final RectF imageRect = new RectF();
    /**
     * Largest square centered in the padded content area; the border stroke runs along a circle of
     * borderRadius centered in it.
     */
    public final RectF borderRect = new RectF();
    /**
     * Rebuilt on every setup; maps bitmap pixels onto imageRect in canvas coordinates.
     */
    public final Matrix shaderMatrix = new Matrix();
    public final Paint bitmapPaint = new Paint();
    public final Paint borderPaint = new Paint();
    public final Paint fillPaint = new Paint();
    public int borderColor;
    /**
     * Border stroke width in pixels; 0 means onDraw draws no border.
     */
    public int borderWidth;
    /**
     * Color of the circle drawn under the bitmap; 0 makes onDraw skip that circle.
     */
    public int fillColor;
    /**
     * Bitmap form of the current drawable, or null when there is no drawable, conversion failed or
     * circular drawing is disabled; while it is null in circle mode, onDraw draws nothing.
     */
    public Bitmap bitmap;
    public BitmapShader shader;
    public int bitmapWidth;
    public int bitmapHeight;
    public float circleRadius;
    public float borderRadius;
    /**
     * Kept here and set only on bitmapPaint, because the setColorFilter override never passes it
     * to ImageView.
     */
    public ColorFilter colorFilter;
    public boolean borderOverlay;
    public boolean disableCircularTransformation;
    /**
     * setupDone becomes true in init(); before that, setup() only sets pendingSetup, and init()
     * replays it once.
     */
    public boolean setupDone;
    public boolean pendingSetup;

    /**
     * Built without attributes, so the border width stays 0 and no border shows until
     * setBorderWidth is called.
     */
    public CircleImageView(Context context) {
        super(context);
        this.borderColor = DEFAULT_BORDER_COLOR;
        this.borderWidth = DEFAULT_VALUE;
        this.fillColor = DEFAULT_FILL_COLOR;
        this.init();
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, DEFAULT_VALUE);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.borderColor = DEFAULT_BORDER_COLOR;
        this.borderWidth = DEFAULT_VALUE;
        this.fillColor = DEFAULT_FILL_COLOR;
        // The four attributes are read by index from the styleable array, with the class defaults
        // as fallbacks; the border width is taken as a pixel size.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageViewOverlay, defStyle, DEFAULT_VALUE);
        this.borderWidth = a.getDimensionPixelSize(2, DEFAULT_VALUE);
        this.borderColor = a.getColor(0, DEFAULT_BORDER_COLOR);
        this.borderOverlay = a.getBoolean(1, false);
        this.fillColor = a.getColor(3, DEFAULT_FILL_COLOR);
        a.recycle();
        // init() runs last so that any setup requested earlier runs with the attribute values
        // already stored.
        this.init();
    }

    private void updateColorFilter() {
        // bitmapPaint is a final field, but it is still null if this runs from the superclass
        // constructor, before field initializers have run.
        if (this.bitmapPaint != null) {
            this.bitmapPaint.setColorFilter(this.colorFilter);
        }
    }

    /**
     * Returns the largest square centered inside the padding; for a 200x100 view with no padding,
     * size is 100, left is 50 and top is 0, giving (50, 0, 150, 100).
     */
    private RectF calculateDrawableRect() {
        int viewWidth = this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
        int viewHeight = this.getHeight() - this.getPaddingTop() - this.getPaddingBottom();
        int size = Math.min(viewWidth, viewHeight);
        float left = (float) this.getPaddingLeft() + (float) (viewWidth - size) / 2.0F;
        float top = (float) this.getPaddingTop() + (float) (viewHeight - size) / 2.0F;
        return new RectF(left, top, left + (float) size, top + (float) size);
    }

    private void updateBitmap() {
        // Dropping the bitmap makes setup() only invalidate, and onDraw then falls back to
        // ImageView's own drawing.
        if (this.disableCircularTransformation) {
            this.bitmap = null;
        } else {
            this.bitmap = this.drawableToBitmap(this.getDrawable());
        }
        this.setup();
    }

    /**
     * Builds everything onDraw needs from the current bitmap, border settings and size; every
     * change to geometry or bitmap must pass through here.
     */
    private void setup() {
        if (!this.setupDone) {
            this.pendingSetup = true;
        } else if (this.getWidth() != 0 || this.getHeight() != 0) {
            if (this.bitmap == null) {
                this.invalidate();
            } else {
                // A new shader is made each time because a BitmapShader is bound to one bitmap.
                this.shader = new BitmapShader(this.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                this.bitmapPaint.setAntiAlias(true);
                this.bitmapPaint.setShader(this.shader);
                this.borderPaint.setStyle(Paint.Style.STROKE);
                this.borderPaint.setAntiAlias(true);
                this.borderPaint.setColor(this.borderColor);
                this.borderPaint.setStrokeWidth((float) this.borderWidth);
                this.fillPaint.setStyle(Paint.Style.FILL);
                this.fillPaint.setAntiAlias(true);
                this.fillPaint.setColor(this.fillColor);
                this.bitmapHeight = this.bitmap.getHeight();
                this.bitmapWidth = this.bitmap.getWidth();
                this.borderRect.set(this.calculateDrawableRect());
                // The stroke is centered on its path, so subtracting the width keeps its outer
                // edge on the square; for a 100 square and width 4, the radius is 48 and the
                // stroke covers 46 to 50.
                this.borderRadius = Math.min((this.borderRect.height() - (float) this.borderWidth) / 2.0F, (this.borderRect.width() - (float) this.borderWidth) / 2.0F);
                this.imageRect.set(this.borderRect);
                if (!this.borderOverlay) {
                    // With the same numbers the image square shrinks to 92, so circleRadius is 46
                    // and the image meets the inner edge of the stroke.
                    this.imageRect.inset((float) this.borderWidth, (float) this.borderWidth);
                }

                this.circleRadius = Math.min(this.imageRect.height() / 2.0F, this.imageRect.width() / 2.0F);
                this.updateColorFilter();
                // Must come after imageRect, the bitmap sizes and the shader are set, since the
                // matrix is computed from them and stored in the shader.
                this.updateShaderMatrix();
                this.invalidate();
            }
        }
    }

    /**
     * Applies center-crop scaling: the bitmap is scaled evenly until it covers imageRect, and the
     * overflow is split equally on both sides. Aspect ratios are compared by cross-multiplying, so
     * no division is done.
     */
    private void updateShaderMatrix() {
        float scale = 0.0F;
        float dx = 0.0F;
        float dy = 0.0F;
        this.shaderMatrix.set(null);
        // Bitmap relatively wider than the square, so fit its height and shift it left; a 200x100
        // bitmap over a 100 square gives scale 1 and dx -50.
        if ((float) this.bitmapWidth * this.imageRect.height() > this.imageRect.width() * (float) this.bitmapHeight) {
            scale = this.imageRect.height() / (float) this.bitmapHeight;
            dx = (this.imageRect.width() - (float) this.bitmapWidth * scale) * 0.5F;
        } else {
            scale = this.imageRect.width() / (float) this.bitmapWidth;
            dy = (this.imageRect.height() - (float) this.bitmapHeight * scale) * 0.5F;
        }

        this.shaderMatrix.setScale(scale, scale);
        // dx and dy are rounded to whole pixels by adding 0.5 and truncating, then offset by the
        // square's corner because the shader works in canvas coordinates.
        this.shaderMatrix.postTranslate((float) (int) (dx + 0.5F) + this.imageRect.left, (float) (int) (dy + 0.5F) + this.imageRect.top);
        this.shader.setLocalMatrix(this.shaderMatrix);
    }

    private void init() {
        // Calls super directly because this class's setScaleType override only checks its argument
        // and never applies it.
        super.setScaleType(DEFAULT_SCALE_TYPE);
        this.setupDone = true;
        if (this.pendingSetup) {
            this.setup();
            this.pendingSetup = false;
        }

    }

    public boolean isBorderOverlay() {
        return this.borderOverlay;
    }

    public boolean isDisableCircularTransformation() {
        return this.disableCircularTransformation;
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    @Override
    public ColorFilter getColorFilter() {
        return this.colorFilter;
    }

    public int getFillColor() {
        return this.fillColor;
    }

    @Override
    public ScaleType getScaleType() {
        // Always reports center crop, the only mode the circle drawing implements.
        return DEFAULT_SCALE_TYPE;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (this.disableCircularTransformation) {
            // Disabled mode draws the drawable the normal ImageView way, with no circle, fill or
            // border.
            super.onDraw(canvas);
        } else if (this.bitmap != null) {
            // Fill goes first so that transparent parts of the bitmap show it.
            if (this.fillColor != 0) {
                canvas.drawCircle(this.imageRect.centerX(), this.imageRect.centerY(), this.circleRadius, this.fillPaint);
            }

            canvas.drawCircle(this.imageRect.centerX(), this.imageRect.centerY(), this.circleRadius, this.bitmapPaint);
            if (this.borderWidth != 0) {
                // Border is drawn last so it sits on top of the image edge.
                canvas.drawCircle(this.borderRect.centerX(), this.borderRect.centerY(), this.borderRadius, this.borderPaint);
            }

        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes both squares and the matrix, so everything is rebuilt.
        this.setup();
    }

    @Override
    public void setAdjustViewBounds(boolean adjustViewBounds) {
        // Only true is rejected; false is accepted without calling super.
        if (adjustViewBounds) {
            throw new IllegalArgumentException("adjustViewBounds not supported.");
        }
    }

    public void setBorderColor(int borderColor) {
        // Color alone changes no geometry, so updating the paint and redrawing is enough.
        if (borderColor != this.borderColor) {
            this.borderColor = borderColor;
            this.borderPaint.setColor(this.borderColor);
            this.invalidate();
        }
    }

    public void setBorderColorResource(@ColorRes int borderColorRes) {
        this.setBorderColor(this.getContext().getResources().getColor(borderColorRes));
    }

    public void setBorderOverlay(boolean borderOverlay) {
        if (borderOverlay != this.borderOverlay) {
            this.borderOverlay = borderOverlay;
            // Overlay changes the size of imageRect, so a full setup is needed.
            this.setup();
        }
    }

    public void setBorderWidth(int borderWidth) {
        if (borderWidth != this.borderWidth) {
            this.borderWidth = borderWidth;
            // Width changes both radii and the inset, so a full setup is needed.
            this.setup();
        }
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        // Filters are compared by reference, so setting the same instance again does nothing.
        if (cf != this.colorFilter) {
            this.colorFilter = cf;
            this.updateColorFilter();
            this.invalidate();
        }
    }

    public void setDisableCircularTransformation(boolean disableCircularTransformation) {
        if (this.disableCircularTransformation != disableCircularTransformation) {
            this.disableCircularTransformation = disableCircularTransformation;
            // Rebuilding the bitmap either clears it for plain drawing or makes it again from the
            // current drawable.
            this.updateBitmap();
        }
    }

    public void setFillColor(int fillColor) {
        if (fillColor != this.fillColor) {
            this.fillColor = fillColor;
            this.fillPaint.setColor(fillColor);
            this.invalidate();
        }
    }

    public void setFillColorResource(@ColorRes int fillColorRes) {
        this.setFillColor(this.getContext().getResources().getColor(fillColorRes));
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // The bitmap is rebuilt after super has stored the new image, so getDrawable returns it;
        // the other three setters below do the same.
        this.updateBitmap();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.updateBitmap();
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        this.updateBitmap();
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        this.updateBitmap();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        if (scaleType != DEFAULT_SCALE_TYPE) {
            // CENTER_CROP passes without effect, and any other type throws.
            throw new IllegalArgumentException(String.format("ScaleType %s not supported.", new Object[]{scaleType}));
        }
    }

    /**
     * Returns a bitmap for the drawable, or null when there is none or rendering fails.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }else if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is returned as is.
            return ((BitmapDrawable) drawable).getBitmap();
        } else
        try {
            Bitmap bitmap;
            if (drawable instanceof ColorDrawable) {
                // A ColorDrawable has no intrinsic size, so it is drawn into a 2x2 bitmap that the
                // shader then stretches over the circle.
                bitmap = Bitmap.createBitmap(2, 2, DEFAULT_BITMAP_CONFIG);
            } else {
                // Bitmap.createBitmap throws for a width or height of 0 or less, such as a
                // drawable with no intrinsic size; the catch below handles that.
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), DEFAULT_BITMAP_CONFIG);
            }

            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the view keeps a null bitmap and draws nothing in circle mode.
            return null;
        }
    }
}
