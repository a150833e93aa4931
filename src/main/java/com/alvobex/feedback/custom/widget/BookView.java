/*
 * Draws an animated book outline: a fixed two-sided cover with a center spine, over which page
 * shapes swing about the spine from the right half to the left half. start() runs three
 * ValueAnimators in a chain of one page, then two pages, then six pages, repeating while isRunning
 * stays true. Each animator writes its angle field and requests a redraw, and its start listener
 * sets mAnimType so onDraw picks the matching draw routine. All geometry comes from a 44 by 30 dp
 * half-size and the angle startAlpha at which a page lies flat on the right half. stop() breaks
 * the chain and resets the angles, and detaching from the window calls it.
 */
package com.alvobex.feedback.custom.widget;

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

import com.alvobex.feedback.R;

public class BookView extends View {

    /**
     * Each animator's end listener starts the next stage only while this is true, so clearing it
     * before ending the animators stops the loop.
     */
    private boolean isRunning = false;

    private int mGradientStartColor;
    private int mGradientEndColor;

    public enum AnimType {
        ONE,    // 一每页动画
        TWO,    // 一组动画
        THREE   // 一整本动画
    }

    /**
     * Null until the first animator starts, and then onDraw draws only the cover. stop() does not
     * clear it.
     */
    private AnimType mAnimType;                     // 当前执行的动画类型
    private float mDensity;                 // 屏幕密度
    Paint mPaint;                               // 画笔
    Path mBookPath;                            // 书的矩形路径
    /**
     * Page angles are in degrees. startAlpha lays a page over the right half and 180 - startAlpha
     * lays it over the left half.
     */
    float mOnceAlpha;                      // 一页书翻转动画进展
    ValueAnimator mOnceAnimator;           // 动画
    float mTwoAlpha;                       // 翻书组动画进展
    ValueAnimator mTwoAnimator;            // 动画
    /**
     * Each page's clamped angle, recomputed from mTwoAlpha on every draw.
     */
    float[] mTwoAlphas = new float[2];     // 2页动画进及赋值
    float mThreeAlpha;                     // 翻书组动画进展
    ValueAnimator mThreeAnimator;          // 动画
    float[] mThreeAlphas = new float[6];   // 6页动画进及赋值
    /**
     * x and y are half the book's width and height: the cover path spans -x..x and -y..y around
     * the view center.
     */
    private float x;                          // 矩形显示区域的宽度长度
    private float y;                          // 矩形显示区域的高度高度
    /**
     * Distance from the center to a cover corner, so a page of this reach at startAlpha ends
     * exactly on the right-hand corners.
     */
    private float radius;                     // 矩形显示区域的的对角线长度
    private float pageX;                       // 每页的X轴坐标
    private float pageY;                       // 每页的Y轴坐标
    private float startAlpha;                   // 书页起始翻转角度
    /**
     * Control-point lift that bows the top and bottom edges upward. A quadratic curve rises half
     * its control offset, so the edges peak about 4.1 dp above the corners.
     */
    private float dy;

    public BookView(Context context) {
        this(context, null);
    }

    public BookView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BookView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Defaults apply when the attributes are absent. The start color strokes outlines and the
        // spine, and the end color paints the background and every fill.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ReadBookView, defStyleAttr, 0);
        mGradientStartColor = ta.getColor(R.styleable.ReadBookView_gradient_start_color, Color.parseColor("#047DFE"));
        mGradientEndColor = ta.getColor(R.styleable.ReadBookView_gradient_end_color, Color.parseColor("#ffffff"));
        ta.recycle();

        mDensity = getResources().getDisplayMetrics().density; // 屏幕密度
        x = 44 * mDensity;
        y = 30 * mDensity;
        radius = (float) Math.sqrt(x * x + y * y);
        // Angle of the cover diagonal in degrees, about 34.3 for a 44 by 30 half-size.
        startAlpha = (float) (Math.atan(y / x) * 180 / Math.PI);
        dy = y / 3 * (float) Math.cos(startAlpha * Math.PI / 180);
        mOnceAlpha = mTwoAlpha = mThreeAlpha = startAlpha;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(2.5f * mDensity);   // 笔宽2.5dp
        mPaint.setStyle(Paint.Style.STROKE);//描边
        mPaint.setStrokeJoin(Paint.Join.ROUND);   // 转角是圓弧
        mPaint.setStrokeCap(Paint.Cap.ROUND);      // 线头是圓弧
        mBookPath = new Path();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Ending the animators here stops further update callbacks and redraw requests once the
        // view leaves the window.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Painted before drawBook translates the canvas, so it covers the whole view.
        canvas.drawColor(mGradientEndColor);

        // save/restore bracket the center translation made inside drawBook, and both exit paths
        // restore it.
        canvas.save();

        drawBook(canvas);      // 绘制书

        if (mAnimType == null) {
            canvas.restore();
            return;
        }
        switch (mAnimType) {
            case ONE:
                drawOne(canvas);
                break;
            case TWO:
                drawTwo(canvas);
                break;
            case THREE:
                drawThree(canvas);
                break;
        }

        // The spine is redrawn last because filled pages drawn over it would otherwise hide it.
        mPaint.setColor(mGradientStartColor);
        canvas.drawLine(0, y, 0, -y, mPaint);
        canvas.restore();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The book is 88 x 60 dp. So radius is about 53.3 dp, startAlpha = atan(30 / 44) is about
        // 34.3 degrees, and dy is about 8.3 dp. These values are also set in the constructor, so
        // a view created in code gets the same sizes.
        x = 44 * mDensity;
        y = 30 * mDensity;
        //圆半径
        radius = (float) Math.sqrt(x * x + y * y);
        startAlpha = (float) (Math.atan(y / x) * 180 / Math.PI);
        dy = y / 3 * (float) Math.cos(startAlpha * Math.PI / 180);
        mOnceAlpha = mTwoAlpha = mThreeAlpha = startAlpha;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the measure specs and returns a square of 2 * radius + 3 dp. At density 2,
        // radius is about 106.5 px and the side is (int) 219.02 = 219 px.
        setMeasuredDimension((int) (radius * 2 + mDensity * 3), (int) (radius * 2 + mDensity * 3));
    }

    /**
     * 静态书
     */
    private void drawBook(Canvas canvas) {
        // This translation is not undone here. onDraw's restore undoes it, and the page routines
        // rely on it to draw around the center.
        canvas.translate(getWidth() / 2, getHeight() / 2);

        mBookPath.reset();
        mBookPath.moveTo(-x, -y);
        // Starts at the top-left corner, reaches the spine top and then the top-right corner along
        // curves lifted by dy. It drops to the bottom-right and returns along matching lifted
        // curves.
        mBookPath.quadTo(-x / 2, -y - dy, 0, -y);
        mBookPath.quadTo(x / 2, -y - dy, x, -y);
        mBookPath.lineTo(x, y);
        mBookPath.quadTo(x / 2, y - dy, 0, y);
        mBookPath.quadTo(-x / 2, y - dy, -x, y);
        mBookPath.close();

        // Filling before stroking keeps the outline on top. The paint is left in STROKE style for
        // the spine line and later calls.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mGradientEndColor); // 填充颜色

        canvas.drawPath(mBookPath, mPaint);

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mGradientStartColor); // 线条颜色

        canvas.drawPath(mBookPath, mPaint);
        canvas.drawLine(0, y, 0, -y, mPaint);
    }

    /**
     * 翻完一页书 mOnceAlpha = startAlpha - (180 - startAlpha)
     */
    private void drawOne(Canvas canvas) {
        // mOnceAlpha sweeps from startAlpha to 180 - startAlpha, carrying one page from the right
        // half to the left.
        drawTime(canvas, mOnceAlpha);
    }

    /**
     * 翻动一组书
     */
    private void drawTwo(Canvas canvas) {
        int showIndex = -1;
        for (int i = 0; i < mTwoAlphas.length; i++) {
            // Each page trails the previous one by 90 - startAlpha, about 55.7 degrees, clamped to
            // the flat positions. With mTwoAlpha at 100, the pages sit at 100 and 44.3.
            float a = mTwoAlpha - i * (90 - startAlpha);
            if (a > 180 - startAlpha) {
                a = 180 - startAlpha;
            }
            if (a < startAlpha) {
                a = startAlpha;
            }
            mTwoAlphas[i] = a;
        }
        // 已翻过中线的页按顺序绘制，其余页从后往前绘制
        for (int i = 0; i < mTwoAlphas.length; i++) {
            // Painter's order: pages past 90 degrees are drawn from the farthest-turned inward,
            // and the rest from the flattest up. The pages nearest upright end on top. If every
            // page is past 90, the first loop draws them all.
            if (mTwoAlphas[i] <= 90) {
                showIndex = i;
                break;
            }
            drawTime(canvas, mTwoAlphas[i]);
        }
        if (showIndex == -1) {
            return;
        }
        for (int i = mTwoAlphas.length - 1; i >= showIndex; i--) {
            drawTime(canvas, mTwoAlphas[i]);
        }
    }

    /**
     * 翻动组合动画
     */
    private void drawThree(Canvas canvas) {
        int showIndex = -1;
        // Degrees between successive pages. startThree uses the same 15 so the last page still
        // reaches the left side.
        int thisCount = 15;
        for (int i = 0; i < mThreeAlphas.length; i++) {
            float a = mThreeAlpha - i * thisCount;
            if (a > 180 - startAlpha) {
                a = 180 - startAlpha;
            }
            if (a < startAlpha) {
                a = startAlpha;
            }
            mThreeAlphas[i] = a;
        }
        // 已翻过中线的页按顺序绘制，其余页从后往前绘制
        for (int i = 0; i < mThreeAlphas.length; i++) {
            if (mThreeAlphas[i] <= 90) {
                showIndex = i;
                break;
            }
            drawTime(canvas, mThreeAlphas[i]);
        }
        if (showIndex == -1) {
            return;
        }
        for (int i = mThreeAlphas.length - 1; i >= showIndex; i--) {
            drawTime(canvas, mThreeAlphas[i]);
        }
    }

    /**
     * 绘制一页书
     */
    private void drawTime(Canvas canvas, float alpha) {
        // The page's outer top corner lies on a circle of radius around the spine center. At
        // startAlpha it is (x, -y), and at 180 - startAlpha it is (-x, -y).
        pageX = (float) (radius * Math.cos((Math.PI * alpha) / 180));
        pageY = (float) (radius * Math.sin((Math.PI * alpha) / 180));

        mBookPath.reset();

        mBookPath.moveTo(0, -y);
        // Lifting the control point by (y / 3) * |cos(alpha)| reproduces the cover's -y - dy curve
        // when the page lies flat. It shrinks to no lift when the page stands upright at 90
        // degrees.
        mBookPath.quadTo(pageX / 2, (-pageY + y) / 2 - y - (y / 3) * (float) Math.abs(Math.cos(Math.PI * alpha / 180)), pageX, -pageY);
        // The bottom edge is the top edge shifted down 2y, so the page keeps the cover's height.
        // The open spine side is closed only by the fill, and onDraw strokes it with the spine
        // line.
        mBookPath.lineTo(pageX, -pageY + 2 * y);
        mBookPath.quadTo(pageX / 2, (-pageY + y) / 2 - y - (y / 3) * (float) Math.abs(Math.cos(Math.PI * alpha / 180)) + 2 * y, 0, y);

        mPaint.setColor(mGradientEndColor); // 填充颜色
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(mBookPath, mPaint);

        mPaint.setColor(mGradientStartColor); // 线条颜色
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(mBookPath, mPaint);
    }

    /**
     * 循环动画一
     */
    private void startOne() {
        // Built once and reused until stop() nulls it.
        if (mOnceAnimator == null) {
            mOnceAnimator = ValueAnimator.ofFloat(startAlpha, 180 - startAlpha).setDuration(1000);
            mOnceAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mAnimType = AnimType.ONE;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // The chain runs one, two, three, then back to one. It halts once isRunning is
                    // false, including when stop() calls end().
                    if (isRunning) {
                        startTwo();
                    }
                }
            });

            mOnceAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mOnceAlpha = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            mOnceAnimator.setInterpolator(new AccelerateInterpolator());
        }
        mOnceAnimator.start();
    }

    /**
     * 循环动画二
     */
    private void startTwo() {
        if (mTwoAnimator == null) {
            // The end value adds the second page's lag so it also lands flat on the left. With
            // startAlpha 34.3, that gives 145.7 + 55.7 = 201.4.
            mTwoAnimator = ValueAnimator.ofFloat(startAlpha, 180 - startAlpha + (90 - startAlpha)).setDuration(1500);
            mTwoAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mAnimType = AnimType.TWO;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isRunning) {
                        startThree();
                    }
                }
            });

            mTwoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mTwoAlpha = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            mTwoAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        mTwoAnimator.start();
    }

    /**
     * 循环动画三
     */
    private void startThree() {
        if (mThreeAnimator == null) {
            int count = mThreeAlphas.length * 15 - 1;
            // Six pages at 15 degrees give count 89. The animator runs from startAlpha to about
            // 145.7 + 89 = 234.7, so the last page (lag 75) passes 145.7 and is clamped there. The
            // duration is 1000 + 900 - 1 = 1899 ms.
            mThreeAnimator = ValueAnimator.ofFloat(startAlpha, 180 - startAlpha + count).setDuration(1000 + mThreeAlphas.length * 150 - 1);
            mThreeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    mAnimType = AnimType.THREE;
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (isRunning) {
                        startOne();
                    }
                }
            });

            mThreeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mThreeAlpha = (float) animation.getAnimatedValue();
                    postInvalidate();
                }
            });
            mThreeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        }
        mThreeAnimator.start();
    }

    /**
     * Sets the color used for the background and all fills. It appears on the next draw.
     */
    public void setBgColor(int color) {
        mGradientEndColor = color;
    }

    public void start() {
        // Clears any earlier animators so the sequence always restarts from the single-page stage.
        stop();
        isRunning = true;
        startOne();
    }

    public void stop() {
        // Cleared first so that end() below, which fires the end listeners, does not start the
        // next stage.
        isRunning = false;
        if (mOnceAnimator != null) {
            if (mOnceAnimator.isRunning()) {
                mOnceAnimator.end();
                mOnceAnimator.removeAllUpdateListeners();
            }
            // Dropping the reference makes the next start() build a fresh animator and listeners.
            mOnceAnimator = null;
        }
        if (mTwoAnimator != null) {
            if (mTwoAnimator.isRunning()) {
                mTwoAnimator.end();
                mTwoAnimator.removeAllUpdateListeners();
            }
            mTwoAnimator = null;
        }
        if (mThreeAnimator != null) {
            if (mThreeAnimator.isRunning()) {
                mThreeAnimator.end();
                mThreeAnimator.removeAllUpdateListeners();
            }
            mThreeAnimator = null;
        }
        // Restores the resting angle, so any pages drawn before a restart lie flat over the right
        // half.
        mOnceAlpha = mTwoAlpha = mThreeAlpha = startAlpha;
    }
}
