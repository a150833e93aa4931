/*
 * Draws an outlined book around the view's centre and, once startAnimation is called, loops pages
 * turning over its spine in three stages. Each stage has its own ValueAnimator that sweeps an
 * angle from startAngle to at least 180 - startAngle. Its start listener sets animType, which
 * picks what onDraw draws, and its end listener starts the next stage while looping is true; the
 * third stage hands back to the first. drawPageCurve turns an angle into one page outline, and the
 * second and third stages draw two and six pages trailing each other. resetAnimation stops the
 * chain and returns all angles to startAngle.
 */
package pass.uniform.custom.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.Nullable;

import pass.uniform.custom.R;

public class BookView extends View {

    /**
     * 开始和结束颜色值
     */
    private int startColor, endColor;

    /**
     * 书的宽度
     */
    private float bookWidth;
    /**
     * 书的长度
     */
    private float bookHeight;

    /**
     * 书的对角线
     */
    private float diagonal;

    /**
     * 初始角度
     */
    private float startAngle;

    /**
     * 右上角顶点坐标x
     */
    private float pageX;
    /**
     * 右上角顶点坐标y
     */
    private float pageY;

    /**
     * 第一阶段动画值
     */
    float firstAngle;
    /**
     * Each animator is created by its start method on first use and discarded by resetAnimation.
     */
    ValueAnimator firstAnimator;
    /**
     * 第二阶段动画值
     */
    float secondAngle;
    ValueAnimator secondAnimator;

    /**
     * 第三阶段动画值
     */
    float thirdAngle;
    ValueAnimator thirdAnimator;

    /**
     * Vertical bulge of the cover curves, bookHeight / 3 * cos(startAngle), about 8.3 dp.
     * drawPageCurve uses the same offset at startAngle, so a resting page lines up with the right
     * cover.
     */
    private float curveOffset;

    /**
     * Pixels per dp, used to turn the dp sizes into pixels.
     */
    private float density;

    /**
     * 第二阶段动画个角度值
     */
    float[] secondAngles = new float[2];
    /**
     * 第三阶段动画的各角度值
     */
    float[] thirdAngles = new float[6];

    /**
     * Null until the first stage starts, and then onDraw draws only the book; afterwards it keeps
     * the last stage, even across resetAnimation.
     */
    private AnimType animType;

    /**
     * True between startAnimation and resetAnimation; each end listener chains to the next stage
     * only while it is set.
     */
    private boolean looping = false;

    /**
     * 画笔
     */
    Paint paint;

    /**
     * 轨迹
     */
    Path path;

    public BookView(Context context) {
        this(context, null);
    }

    public BookView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // startColor strokes every outline, and endColor fills the pages and the background.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ReadBookView, defStyleAttr, 0);
        startColor = ta.getColor(R.styleable.ReadBookView_gradient_start_color, Color.parseColor("#047DFE"));
        endColor = ta.getColor(R.styleable.ReadBookView_gradient_end_color, Color.parseColor("#ffffff"));
        ta.recycle();

        density = getResources().getDisplayMetrics().density;
        bookWidth = 44 * density;
        bookHeight = 30 * density;
        diagonal = (float) Math.sqrt(bookWidth * bookWidth + bookHeight * bookHeight);
        // A page tip moves on a circle of radius diagonal around the centre; startAngle is the
        // angle at which that tip sits on the right cover's top corner (bookWidth, -bookHeight).
        startAngle = (float) (Math.atan(bookHeight / bookWidth) * 180.f / Math.PI);
        curveOffset = bookHeight / 3 * (float) Math.cos(startAngle * Math.PI / 180);
        firstAngle = startAngle;
        secondAngle = startAngle;
        thirdAngle = startAngle;
        paint = new Paint();
        paint.setAntiAlias(true);
        // Stroke width is 2.5 dp; the style is switched between FILL and STROKE for each draw
        // call.
        paint.setStrokeWidth(1.25f * 2 * density);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);

        path = new Path();
    }

    /**
     * 绘制书本
     * 由 一条直线+2组二阶贝塞尔曲线 构成
     */
    private void drawBook(Canvas canvas) {
        // The origin moves to the view's centre and is not moved back here; onDraw saves before
        // and restores after the stage drawing, which uses the same origin.
        canvas.translate(getWidth() / 2, getHeight() / 2);
        path.reset();
        // The outline goes from the top left corner over two top curves to the top right, down the
        // right edge, back along two bottom curves and up the left edge. Control points sit
        // curveOffset above each edge, so both edges bow upward.
        path.moveTo(-bookWidth, -bookHeight);
        path.quadTo(-bookWidth / 2, -bookHeight - curveOffset, 0, -bookHeight);
        path.quadTo(bookWidth / 2, -bookHeight - curveOffset, bookWidth, -bookHeight);
        path.lineTo(bookWidth, bookHeight);
        path.quadTo(bookWidth / 2, bookHeight - curveOffset, 0, bookHeight);
        path.quadTo(-bookWidth / 2, bookHeight - curveOffset, -bookWidth, bookHeight);
        path.close();

        // Filled first, so the stroke drawn second stays visible over the fill.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(endColor);
        canvas.drawPath(path, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(startColor);
        canvas.drawPath(path, paint);
        canvas.drawLine(0, bookHeight, 0, -bookHeight, paint);
    }

    /**
     * 绘制从右上角（与竖着放的时候书本的右上角重合）向左下方旋转的第一阶段动画
     */
    private void drawFirstStage(Canvas canvas) {
        drawPageCurve(canvas, firstAngle);
    }

    /**
     * 绘制第三阶段动画
     */
    private void drawThirdStage(Canvas canvas) {
        //为第三阶段各部分的角度赋值（相隔15度）
        int startPageIndex = -1;
        for (int i = 0; i < thirdAngles.length; i++) {
            // Pages trail each other by 15 degrees and are clamped to the cover angles. At
            // thirdAngle = 100 the six values are 100, 85, 70, 55, 40 and 34.3 (clamped from 25).
            thirdAngles[i] = thirdAngle - 15 * i;
            if (thirdAngles[i] > (180 - startAngle)) {
                thirdAngles[i] = 180 - startAngle;
            }
            if (thirdAngles[i] < startAngle) {
                thirdAngles[i] = startAngle;
            }
        }
        // Angles fall with the index, so pages past upright form a prefix. They are drawn first,
        // flattest first, and the rest follow from flattest to most upright, so pages nearer
        // vertical are painted over flatter ones.
        for (int i = 0; i < thirdAngles.length; i++) {
            if (thirdAngles[i] > 90) {
                //先绘制角度大于90度的部分
                float angle = thirdAngles[i];
                drawPageCurve(canvas, angle);
            } else {
                //记录第一个角度不大于90度的位置
                startPageIndex = i;
                break;
            }
        }
        // Every page is past 90 degrees, so all have already been drawn.
        if (startPageIndex == -1) {
            return;
        }
        //逆序绘制角度不大于90度的部分
        for (int i = thirdAngles.length - 1; i >= startPageIndex; i--) {
            drawPageCurve(canvas, thirdAngles[i]);
        }
    }

    /**
     * 以某个角度绘制页面本身
     *
     * @param canvas 画布
     * @param angle  角度
     */
    private void drawPageCurve(Canvas canvas, float angle) {
        // At startAngle the tip meets the right cover corner, at 90 degrees it stands straight
        // above the centre at (0, -diagonal), and at 180 - startAngle it meets the left corner.
        pageX = (float) (diagonal * Math.cos(angle * Math.PI / 180));
        pageY = (float) (diagonal * Math.sin(angle * Math.PI / 180));
        path.reset();
        // The page runs from the spine top along a curve to the tip, straight down by 2 *
        // bookHeight, and back along a parallel curve to the spine bottom. The control point bows
        // by bookHeight / 3 * |cos(angle)|, which matches the cover curve at the cover angles and
        // flattens to a straight edge when the page is upright.
        path.moveTo(0, -bookHeight);
        //注意计算X轴相对位移，需要除以2
        path.quadTo(pageX / 2, (-pageY + bookHeight) / 2 - bookHeight - bookHeight / 3 * (float) Math.abs(Math.cos(angle * Math.PI / 180)), pageX, -pageY);
        //注意计算Y轴相对位移，由于是中心原点，需要转一下坐标系
        path.lineTo(pageX, -pageY + 2 * bookHeight);
        // Same control point as the upper curve, shifted down by 2 * bookHeight, so the lower edge
        // parallels the upper one.
        path.quadTo(pageX / 2, (-pageY + bookHeight) / 2 - bookHeight - bookHeight / 3 * (float) Math.abs(Math.cos(angle * Math.PI / 180)) + 2 * bookHeight, 0, bookHeight);
        paint.setColor(endColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        paint.setColor(startColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }

    /**
     * 绘制第二阶段动画
     */
    private void drawSecondStage(Canvas canvas) {
        //为第二阶段各部分的角度赋值（相隔90度减初始角度）
        int startPageIndex = -1;
        for (int i = 0; i < secondAngles.length; i++) {
            // The two pages trail by 90 - startAngle, about 55.7 degrees, so when the first page
            // stands upright the second still lies flat on the right cover.
            secondAngles[i] = secondAngle - i * (90 - startAngle);
            if (secondAngles[i] > 180 - startAngle) {
                secondAngles[i] = 180 - startAngle;
            }
            if (secondAngles[i] < startAngle) {
                secondAngles[i] = startAngle;
            }
        }
        // Same drawing order as the third stage: pages past upright first, the rest in reverse.
        for (int i = 0; i < secondAngles.length; i++) {
            if (secondAngles[i] > 90) {
                //先绘制角度大于90度的部分
                float angle = secondAngles[i];
                drawPageCurve(canvas, angle);
            } else {
                //记录第一个角度不大于90度的位置
                startPageIndex = i;
                break;
            }
        }
        if (startPageIndex == -1) {
            return;
        }
        //逆序绘制角度不大于90度的部分
        for (int i = secondAngles.length - 1; i >= startPageIndex; i--) {
            drawPageCurve(canvas, secondAngles[i]);
        }
    }

    /**
     * 第一阶段动画，到达水平
     */
    private void startFirstAnimation() {
        //第一阶段动画，到达水平
        if (firstAnimator == null) {
            // One page sweeps from the right cover to the left cover over 1000 ms, with an
            // accelerating interpolator.
            firstAnimator = ValueAnimator.ofFloat(startAngle, 180 - startAngle).setDuration(1000);
            firstAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animType = AnimType.ONE;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (looping) {
                        startSecondAnimation();
                    }
                }
            });
            firstAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    firstAngle = (float) (animation.getAnimatedValue());
                    // postInvalidate schedules a redraw; the new angle is read only in onDraw.
                    postInvalidate();
                }
            });
            firstAnimator.setInterpolator(new AccelerateInterpolator());
        }
        firstAnimator.start();
    }

    private void startThirdAnimation() {
        if (thirdAnimator == null) {
            // The sweep ends 89 degrees past 180 - startAngle. The last of the six pages, 75
            // degrees behind, then reaches 180 - startAngle + 14 and is clamped onto the left
            // cover. The duration works out to 1899 ms.
            thirdAnimator = ValueAnimator.ofFloat(startAngle, 180 - startAngle + 15 * thirdAngles.length - 1).setDuration(1000 + 150 * thirdAngles.length - 1);
            thirdAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animType = AnimType.THREE;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (looping) {
                        // Ending the third stage restarts the first, which closes the loop.
                        startFirstAnimation();
                    }
                }
            });
            thirdAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    thirdAngle = (float) (animation.getAnimatedValue());
                    postInvalidate();
                }
            });
            thirdAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        thirdAnimator.start();
    }


    /**
     * 第二阶段动画，持续1.5秒
     */
    private void startSecondAnimation() {
        //第二阶段动画
        if (secondAnimator == null) {
            // Ends at 270 - 2 * startAngle, so the trailing page, 90 - startAngle behind, finishes
            // exactly at 180 - startAngle on the left cover.
            secondAnimator = ValueAnimator.ofFloat(startAngle, 180 - startAngle + (90 - startAngle)).setDuration(1500);
            secondAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    animType = AnimType.TWO;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (looping) {
                        startThirdAnimation();
                    }
                }
            });
            secondAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(final ValueAnimator animation) {
                    secondAngle = (float) (animation.getAnimatedValue());
                    postInvalidate();
                }
            });
            secondAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        secondAnimator.start();
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        // Resetting first discards any running chain, so calling this twice restarts from stage
        // one instead of running two chains.
        resetAnimation();
        looping = true;
        startFirstAnimation();
    }

    /**
     * 重置动画
     */
    public void resetAnimation() {
        // Cleared before end() because end() fires onAnimationEnd, which would otherwise start the
        // next stage.
        looping = false;
        if (firstAnimator != null) {
            if (firstAnimator.isRunning()) {
                firstAnimator.end();
                firstAnimator.removeAllUpdateListeners();
            }
            // Dropped whether or not it was running; the next start method builds a new animator
            // with new listeners.
            firstAnimator = null;
        }
        if (secondAnimator != null) {
            if (secondAnimator.isRunning()) {
                secondAnimator.end();
                secondAnimator.removeAllUpdateListeners();
            }
            secondAnimator = null;
        }
        if (thirdAnimator != null) {
            if (thirdAnimator.isRunning()) {
                thirdAnimator.end();
                thirdAnimator.removeAllUpdateListeners();
            }
            thirdAnimator = null;
        }
        // With the angles back at startAngle, any page still drawn lies on the right cover.
        firstAngle = startAngle;
        secondAngle = startAngle;
        thirdAngle = startAngle;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop when the view leaves the window, so the animators stop posting redraws.
        resetAnimation();
        super.onDetachedFromWindow();
    }

    /**
     * 书本阅读动画效果
     * 三个阶段的角度方式有不同的处理
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background uses endColor, the same colour as the page fills, so setBgColor changes
        // both.
        canvas.drawColor(endColor);
        // Saved here and restored on both return paths, because drawBook leaves the canvas
        // translated.
        canvas.save();
        drawBook(canvas);

        if (animType == null) {
            canvas.restore();
            return;
        }
        switch (animType) {
            case ONE:
                drawFirstStage(canvas);
                break;
            case TWO:
                drawSecondStage(canvas);
                break;
            case THREE:
                drawThirdStage(canvas);
                break;
            default:
                break;
        }
        // The spine is stroked again after the pages so that the page fills do not cover it.
        paint.setColor(startColor);
        canvas.drawLine(0, bookHeight, 0, -bookHeight, paint);
        canvas.restore();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Sizes are set in the constructor and again here once inflation finishes. The 44 x 30 dp half
        // extents give a diagonal of about 53.3 dp and a startAngle of atan(30 / 44), about 34.3
        // degrees.
        bookWidth = 44 * density;
        bookHeight = 30 * density;
        diagonal = (float) Math.sqrt(bookWidth * bookWidth + bookHeight * bookHeight);
        startAngle = (float) (Math.atan(bookHeight / bookWidth) * 180.f / Math.PI);
        curveOffset = bookHeight / 3 * (float) Math.cos(startAngle * Math.PI / 180);
        firstAngle = startAngle;
        secondAngle = startAngle;
        thirdAngle = startAngle;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure specs are ignored: the view is always a square of 2 * diagonal plus 3 dp, about
        // 110 dp, which leaves room for a page tip standing diagonal above the centre.
        setMeasuredDimension((int) (2 * diagonal + 3 * density), (int) (2 * diagonal + 3 * density));
    }

    public void setBgColor(int color) {
        // Only stores the colour; it shows on the next redraw, which this method does not request.
        endColor = color;
    }

    public enum AnimType {
        ONE, TWO, THREE
    }
}
