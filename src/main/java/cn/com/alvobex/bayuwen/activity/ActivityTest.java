/*
 * Flies a copy of a tapped image along a curve toward another image in the same layout, then
 * removes the copy. onCreate inflates the layout, finds the views and wires taps on test_ap_bs1 to
 * addGoodsToCart. That method builds a quadratic path from the tapped image to test_book_case and
 * moves the copy along it over 500 ms. A separate method loads a Lottie composition from assets
 * into gesture_animation_view.
 */
package cn.com.alvobex.bayuwen.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.com.alvobex.bayuwen.R;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;

public class ActivityTest extends BaseActivity {
    ImageView test_ap_bs1;
    private RelativeLayout test_layout;
    private ImageView test_book_case;
    /**
     * Read by the update listener on every frame and replaced on each tap.
     */
    private PathMeasure mPathMeasure;
    /**
     * Reused buffer that getPosTan fills with the current point's x and y on each frame.
     */
    private float[] mCurrentPosition = new float[2];

    private LottieAnimationView gesture_animation_view;

    @Override
    public String getUMPageName() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        test_layout = ((RelativeLayout) findViewById(R.id.test_layout));
        test_ap_bs1 = ((ImageView) findViewById(R.id.test_ap_bs1));
        test_book_case = ((ImageView) findViewById(R.id.test_book_case));

        test_ap_bs1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addGoodsToCart(test_ap_bs1);
            }
        });

        gesture_animation_view =findViewById(R.id.gesture_animation_view);
    }

    private void playAnimation() {
        // Images referenced by the composition are resolved from the images asset folder.
        gesture_animation_view.setImageAssetsFolder("images");
        // The composition loads asynchronously. The view receives it only in the callback, and
        // playback resumes after that.
        LottieCompositionFactory.fromAsset(this,"gesture.json").addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition result) {
                gesture_animation_view.setComposition(result);
                gesture_animation_view.resumeAnimation();
            }
        });
    }

    private void addGoodsToCart(ImageView cover) {
        //1、创建小球
        final ImageView goods = new ImageView(this);
        goods.setImageDrawable(cover.getDrawable());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        //2、将小球要到父布局
        test_layout.addView(goods, params);
        //获取坐标
        int[] parentLoc = new int[2];
        // Window coordinates of the parent, source and target are subtracted to give positions
        // relative to test_layout.
        test_layout.getLocationInWindow(parentLoc);
        //获取商品位置
        int[] startLoc = new int[2];
        cover.getLocationInWindow(startLoc);
        //获取购物车位置
        int[] endLoc = new int[2];
        test_book_case.getLocationInWindow(endLoc);
        //3、计算坐标
        float startX = startLoc[0] - parentLoc[0] + cover.getWidth() / 2;
        float startY = startLoc[1] - parentLoc[1] + cover.getHeight() / 5;
        float toX = endLoc[0] - parentLoc[0] + test_book_case.getWidth() /2;
        // The end point is the horizontal centre of the target's top edge. For example, an 80-wide
        // case at (600,900) gives (640,800) with the same parent.
        float toY = endLoc[1] - parentLoc[1];
        //4、计算控制点
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point sits at half the target x and 500 px above the start, which bends the
        // path upward into an arc. With the example numbers above it is (320,-290).
        path.quadTo(toX / 2, startY - 500, toX, toY);
        //5、运行属性动画
        mPathMeasure = new PathMeasure(path, false);
        // Animates the distance along the path linearly from 0 to the path's full length, so the
        // speed is even along the whole curve.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Converts the distance into a point. The tangent is not needed, so null is
                // passed.
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();

        //6、动画结束后移除小球
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                test_layout.removeView(goods);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }
}
