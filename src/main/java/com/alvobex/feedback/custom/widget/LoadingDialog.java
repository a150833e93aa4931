/*
 * Shows a transparent dialog that cannot be cancelled, with a spinning image and optional text;
 * showing starts the rotation and dismissing stops it.
 */
package com.alvobex.feedback.custom.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvobex.feedback.R;

/**
 * 加载框
 * Name   : LoadingDialog
 */

public class LoadingDialog extends Dialog {
  private ImageView loading_iv;
  private TextView loading_gif_layout_tv;

  private Animation animation;

  public LoadingDialog(Context context) {
    super(context, R.style.TransparentDialog);
    setCancelable(false);
    setContentView(R.layout.fb_loading_gif_layout);
    init();
  }

  private void init() {
    loading_iv = findViewById(R.id.loading_iv);
    loading_gif_layout_tv = findViewById(R.id.loading_gif_layout_tv);

    loading_iv.setBackgroundResource(R.drawable.loading_bg);
  }

  private void startLoading() {
    // Cancels any running rotation first, so a repeated show does not leave an older animation
    // attached.
    stopLoading();

    // Rotates 0 to 360 degrees about the image center. At 500 ms per turn with 30 repeats, it runs
    // 31 turns, about 15.5 seconds, and then holds its last frame because fill-after is set.
    animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    animation.setDuration(500);
    animation.setRepeatCount(30);
    animation.setRepeatMode(Animation.RESTART);
    animation.setFillAfter(true);
    animation.setInterpolator(new LinearInterpolator());

    if (null != loading_iv) {
      loading_iv.startAnimation(animation);
    }
  }

  private void stopLoading() {
    // Does nothing until an animation has been created, so dismissing a dialog that was never
    // shown skips the cancel.
    if (animation != null) {
      animation.cancel();
      loading_iv.clearAnimation();
    }
  }

  @Override
  public void dismiss() {
    super.dismiss();
    stopLoading();
  }

  public void setContent(String content) {
    loading_gif_layout_tv.setText(content);
  }

  @Override
  public void show() {
    super.show();
    startLoading();
  }
}
