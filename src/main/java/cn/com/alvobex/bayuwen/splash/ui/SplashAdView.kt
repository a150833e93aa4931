/*
 * Views and outcome callbacks that the splash ad presenter drives: image target, skip label,
 * results.
 */
package cn.com.alvobex.bayuwen.splash.ui

import android.widget.ImageView
import android.widget.TextView

interface SplashAdView {
    val adImageView: ImageView
    val skipView: TextView

    fun onAdShown()

    fun onAdUnavailable()

    fun onCountdownFinished()
}
