/*
 * Builds a fade-in for a view: one 300 ms linear ObjectAnimator that raises alpha from the start
 * value a (default 0) to fully opaque, returned in a one-element array as b_2's method requires.
 */
package com.chad.library.adapter.base.a

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

/**
 * Alpha in
 */
class a_2 @JvmOverloads constructor(
        private val a: Float = 0f
) : b_2 {

    override fun a(view: View): Array<Animator> {
        val animator = ObjectAnimator.ofFloat(view, "alpha", a, 1f)
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        return arrayOf(animator)
    }
}
