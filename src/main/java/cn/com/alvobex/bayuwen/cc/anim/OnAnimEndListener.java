/*
 * Lets subclasses listen only for the end of an animation, because start and repeat are empty.
 */
package cn.com.alvobex.bayuwen.cc.anim;

import android.view.animation.Animation;

/**
 * 动画结束时监听（抽象类）
 */
public abstract class OnAnimEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
