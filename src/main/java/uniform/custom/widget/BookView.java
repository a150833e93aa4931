/*
 * Draws an outlined open book centred in the view and, depending on animType, one, two or six page
 * leaves turned about the spine by angles held in fields. The constructor and onFinishInflate
 * derive the page geometry from screen density. onDraw fills the background, draws the book, lets
 * the chosen fold routine paint leaves through drawFoldFrame, and finally redraws the spine so
 * leaf fills never hide it. Leaf angles are degrees running from baseAngle (leaf flat on the right
 * page) to 180 - baseAngle (flat on the left page), and resetAnimations, also run on detach,
 * returns them all to baseAngle.
 */
package uniform.custom.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import uniform.custom.R;

public class BookView extends View {

    private Paint paint;

    /**
     * Screen density scale; the page sizes, stroke width and measured size are all multiples of
     * it.
     */
    private float density;

    private float pageWidth;

    private float pageHeight;

    /**
     * Upward bow of the page edges: a third of pageHeight scaled by cos(baseAngle).
     */
    private float curveHeight;

    /**
     * Angle in degrees of the page diagonal, atan(pageHeight / pageWidth); a leaf at this angle
     * lies exactly on the right page.
     */
    private float baseAngle;

    private int strokeColor;

    private int bgColor;

    /**
     * Scratch coordinates of the current leaf's outer top corner, set by drawFoldFrame on every
     * call.
     */
    private float pageX;

    private float pageY;

    /**
     * Distance from the spine centre to a page corner; a turning leaf's outer top corner moves on
     * a circle of this radius.
     */
    private float diagonal;

    private Path path;

    private AnimType animType;

    ValueAnimator oneAnimator;

    float angleOne;

    ValueAnimator twoAnimator;

    /**
     * Per-leaf angles for the two-leaf fold, rebuilt from angleTwo on each draw.
     */
    float[] angleTwoValues = new float[2];

    float angleTwo;

    ValueAnimator threeAnimator;

    /**
     * Per-leaf angles for the six-leaf fold, rebuilt from angleThree on each draw.
     */
    float[] angleThreeValues = new float[6];
    float angleThree;

    public BookView(Context context) {
        this(context, null);
    }

    public BookView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The gradient_start_color attribute becomes the stroke colour and gradient_end_color
        // becomes the background and page fill, each with a fixed default.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ReadBookView, defStyleAttr, 0);
        strokeColor = a.getColor(R.styleable.ReadBookView_gradient_start_color, Color.parseColor("#047DFE"));
        bgColor = a.getColor(R.styleable.ReadBookView_gradient_end_color, Color.parseColor("#ffffff"));
        a.recycle();

        this.density = getResources().getDisplayMetrics().density;

        this.pageWidth = 44 * density;
        this.pageHeight = 30 * density;
        // At density 1 this gives pageWidth 44, pageHeight 30, diagonal ≈ 53.25 and curveHeight ≈
        // 8.26.
        this.diagonal = (float) Math.sqrt(pageWidth * pageWidth + pageHeight * pageHeight);
        this.baseAngle = (float) (Math.atan(pageHeight / pageWidth) * 180 / Math.PI);
        this.curveHeight = pageHeight / 3 * (float) Math.cos(baseAngle * Math.PI / 180);
        this.angleOne = this.baseAngle;
        this.angleTwo = this.baseAngle;
        this.angleThree = this.baseAngle;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2.5f * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        path = new Path();
    }

    private void drawBook(Canvas canvas) {
        // Moves the origin to the view centre so the spine runs along x = 0; onDraw's save and
        // restore undo this translation.
        canvas.translate(getWidth() / 2, getHeight() / 2);

        path.reset();
        path.moveTo(-pageWidth, -pageHeight);
        path.quadTo(-pageWidth / 2, -pageHeight - curveHeight, 0, -pageHeight);
        path.quadTo(pageWidth / 2, -pageHeight - curveHeight, pageWidth, -pageHeight);
        path.lineTo(pageWidth, pageHeight);
        path.quadTo(pageWidth / 2, pageHeight - curveHeight, 0, pageHeight);
        path.quadTo(-pageWidth / 2, pageHeight - curveHeight, -pageWidth, pageHeight);
        path.close();
        // The outline is filled with the background colour first and stroked second, so the stroke
        // stays visible on top.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColor);
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(strokeColor);
        canvas.drawPath(path, paint);

        canvas.drawLine(0, pageHeight, 0, -pageHeight, paint);
    }

    ////////draw one page flip//
    private void drawOneFold(Canvas canvas) {
        drawFoldFrame(canvas, angleOne);
    }

    ///////draw Page flip with three///
    private void drawThreeFolds(Canvas canvas) {
        // Each of the six leaves trails the previous one by 15 degrees, and each angle is clamped
        // into [baseAngle, 180 - baseAngle], so leaves wait flat on the right page or stack on the
        // left.
        float start = 15;

        for (int i = 0; i < angleThreeValues.length; i++) {
            float v = angleThree - i * start;
            if (v > 180 - baseAngle) {
                v = 180 - baseAngle;
            }
            if (v < baseAngle) {
                v = baseAngle;
            }
            angleThreeValues[i] = v;
        }

        int startIndex = -1;

        // Leaves already past 90 lie on the left; they are drawn from index 0 upward, flattest
        // first, so the one nearest upright ends on top.
        for (int i = 0; i < angleThreeValues.length; i++) {
            float value = angleThreeValues[i];
            if (value > 90) {
                drawFoldFrame(canvas, value);
            } else {
                startIndex = i;
                break;
            }
        }

        // When every leaf is past 90, the first loop has already drawn them all.
        if (startIndex == -1) {
            return;
        }

        // Leaves still on the right are drawn from the flattest (last index) back to the one
        // nearest upright, which again ends on top. With angleThree = 100 and baseAngle ≈ 34.3 the
        // values are 100, 85, 70, 55, 40 and 34.3. The first loop draws 100 and stops at 85; this
        // loop draws 34.3, 40, 55, 70, 85.
        for (int i = angleThreeValues.length - 1; i >= startIndex; i--) {
            drawFoldFrame(canvas, angleThreeValues[i]);
        }
    }

    private void drawFoldFrame(Canvas canvas, float value) {
        // Places the leaf's outer top corner on the circle of radius diagonal. At value =
        // baseAngle this is (pageWidth, -pageHeight), the right page's corner; at 90 it is
        // straight above the spine at (0, -diagonal).
        pageX = (float) (diagonal * Math.cos(value * Math.PI / 180));
        pageY = (float) (diagonal * Math.sin(value * Math.PI / 180));

        path.reset();
        path.moveTo(0, -pageHeight);
        // The control point sits at the midpoint between the spine top and the corner, raised by a
        // bow. At value = baseAngle its y works out to -pageHeight - curveHeight, matching
        // drawBook, and the bow shrinks to nothing as the leaf reaches 90.
        path.quadTo(pageX / 2, (-pageY + pageHeight) / 2 - pageHeight - pageHeight / 3 *
                (float) Math.abs(Math.cos(value * Math.PI / 180)), pageX, -pageY);
        // The bottom edge is the top edge shifted down by 2 * pageHeight; the path is left open,
        // so its spine side is filled but not stroked.
        path.lineTo(pageX, -pageY + pageHeight * 2);
        path.quadTo(pageX / 2, (-pageY + pageHeight) / 2 - pageHeight - pageHeight / 3 *
                (float) Math.abs(Math.cos(value * Math.PI / 180)) + pageHeight * 2, 0, pageHeight);
        paint.setColor(bgColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        paint.setColor(strokeColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }

    //////draw Page flip with two////
    private void drawTwoFolds(Canvas canvas) {

        int startIndex = -1;
        for (int i = 0; i < angleTwoValues.length; i++) {
            // The two leaves are spaced 90 - baseAngle apart (≈ 55.7). With angleTwo = 120 the
            // values are 120 and ≈ 64.3, and the loops below draw them in that order, using the
            // same left-then-right ordering as drawThreeFolds.
            float v = angleTwo - i * (90 - baseAngle);
            if (v > 180 - baseAngle) {
                v = 180 - baseAngle;
            }
            if (v < baseAngle) {
                v = baseAngle;
            }
            angleTwoValues[i] = v;
        }

        for (int i = 0; i < angleTwoValues.length; i++) {
            float value = angleTwoValues[i];
            if (value > 90) {
                drawFoldFrame(canvas, value);
            } else {
                startIndex = i;
                break;
            }
        }

        if (startIndex == -1) {
            return;
        }

        for (int i = angleTwoValues.length - 1; i >= startIndex; i--) {
            drawFoldFrame(canvas, angleTwoValues[i]);
        }
    }

    /**
     * Each non-null animator is ended if running and then dropped, and every angle goes back to
     * baseAngle, so the next draw shows the leaves flat on the right page.
     */
    public void resetAnimations() {
        if (oneAnimator != null) {
            if (oneAnimator.isRunning()) {
                oneAnimator.end();
                oneAnimator.removeAllUpdateListeners();
            }

            oneAnimator = null;
        }

        if (twoAnimator != null) {
            if (twoAnimator.isRunning()) {
                twoAnimator.end();
                twoAnimator.removeAllUpdateListeners();
            }

            twoAnimator = null;
        }

        if (threeAnimator != null) {
            if (threeAnimator.isRunning()) {
                threeAnimator.end();
                threeAnimator.removeAllUpdateListeners();
            }

            threeAnimator = null;
        }


        angleOne = baseAngle;
        angleTwo = baseAngle;
        angleThree = baseAngle;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        resetAnimations();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(bgColor);
        // drawBook translates the canvas, so every exit from this method restores the saved state.
        canvas.save();

        drawBook(canvas);

        if (animType == null) {
            canvas.restore();
            return;
        }

        switch (animType) {
            case ONE:
                drawOneFold(canvas);
                break;

            case TWO:
                drawTwoFolds(canvas);
                break;

            case THREE:
                drawThreeFolds(canvas);
                break;
        }

        // Redraws the spine in the stroke colour because the leaf fills painted above cover the
        // line drawBook drew.
        paint.setColor(strokeColor);
        canvas.drawLine(0, pageHeight, 0, -pageHeight, paint);

        canvas.restore();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Geometry is also computed in the constructor; the framework calls this after inflation
        // from XML and the same values are set again. At density 2 this gives pageWidth 88,
        // pageHeight 60, diagonal ≈ 106.5 and curveHeight ≈ 16.5. baseAngle is atan(30/44) ≈ 34.3°
        // at any density.
        this.pageWidth = 44 * density;
        this.pageHeight = 30 * density;
        this.diagonal = (float) Math.sqrt(pageWidth * pageWidth + pageHeight * pageHeight);
        this.baseAngle = (float) (Math.atan(pageHeight / pageWidth) * 180 / Math.PI);
        this.curveHeight = pageHeight / 3 * (float) Math.cos(baseAngle * Math.PI / 180);

        this.angleOne = this.baseAngle;
        this.angleTwo = this.baseAngle;
        this.angleThree = this.baseAngle;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and uses a fixed square with side 2 * diagonal plus 3 density
        // units. That holds the circle swept by a leaf corner around the centre, with a little
        // room beyond; at density 1 the side is 109 px.
        setMeasuredDimension((int)(2 * diagonal + 3 * density), (int) (2 * diagonal + 3 * density));
    }

    public void setBgColor(int color) {
        // Only stores the colour; it shows on the next redraw.
        bgColor = color;
    }

    public enum AnimType {
        ONE,
        TWO,
        THREE
    }
}
