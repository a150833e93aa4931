/*
 * Builds a confirm dialog whose title, message, button labels, listener and cancel flags are first
 * stored in a Config by chained setters. When the dialog is created, onCreate sets the layout,
 * finds the views, copies the Config onto them and wires the button clicks. The setters need to
 * run before the dialog is first shown, because the Config is read only during creation.
 */
package com.alvobex.feedback.custom.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.alvobex.feedback.R;

/**
 * 通用弹窗
 * Name   : CustomWarnDialog
 */

public class CustomWarnDialog extends CustomDialog<CustomWarnDialog> {

  /**
   * Holds the setter values until buildData copies them onto the views; both cancel flags default
   * to true.
   */
  private Config mConfig = new Config();
  private TextView mTitleTv;
  private TextView mContentTv;
  private TextView mNegativeTv;
  private TextView mPositiveTv;

  private OnDialogClickListener mListener;

  public CustomWarnDialog(Context context) {
    super(context);
  }

  private void buildData() {
    // An empty title leaves the title view at the visibility the layout gives it, while an empty
    // message hides the message view.
    if (!TextUtils.isEmpty(mConfig.title)) {
      mTitleTv.setText(mConfig.title);
      mTitleTv.setVisibility(View.VISIBLE);
    }

    if (!TextUtils.isEmpty(mConfig.content)) {
      mContentTv.setText(mConfig.content);
      mContentTv.setVisibility(View.VISIBLE);
    } else {
      mContentTv.setVisibility(View.GONE);
    }

    // An empty label keeps the button text that comes from the layout.
    if (!TextUtils.isEmpty(mConfig.negativeMsg))
      mNegativeTv.setText(mConfig.negativeMsg);

    if (!TextUtils.isEmpty(mConfig.positiveMsg))
      mPositiveTv.setText(mConfig.positiveMsg);

    if (mConfig.clickListener != null)
      mListener = mConfig.clickListener;

    setCancelable(mConfig.canCancel);
    setCanceledOnTouchOutside(mConfig.canCancelOnTouchOutside);
  }

  private void initEvent() {
    // Each button dismisses the dialog before it calls the listener; with no listener set, a click
    // only dismisses.
    mPositiveTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();

        if (mListener != null)
          mListener.onPositiveClick();
      }
    });

    mNegativeTv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();

        if (mListener != null)
          mListener.onNegativeClick();
      }
    });
  }

  private void initView() {
    mTitleTv = findViewById(R.id.dialog_common_warn_tv_title);
    mContentTv = findViewById(R.id.dialog_common_warn_tv_content);
    mNegativeTv = findViewById(R.id.dialog_common_warn_tv_cancel);
    mPositiveTv = findViewById(R.id.dialog_common_warn_tv_sure);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fb_dialog_common_warn);

    // With bottom gravity, the window is widened to the full screen width while its height follows
    // the content.
    if (mGravity == Gravity.BOTTOM) {
      getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    initView();
    buildData();
    initEvent();
  }

  /**
   * Each setter returns this so that calls can be chained, for example new
   * CustomWarnDialog(ctx).setTitle(t).setContent(c).show().
   */
  public CustomWarnDialog setContent(String content) {
    mConfig.content = content;
    return this;
  }

  public CustomWarnDialog setNegativeText(String negativeText) {
    mConfig.negativeMsg = negativeText;
    return this;
  }

  public CustomWarnDialog setOnDialogClickListener(OnDialogClickListener listener) {
    mConfig.clickListener = listener;
    return this;
  }

  public CustomWarnDialog setPositiveText(String positiveText) {
    mConfig.positiveMsg = positiveText;
    return this;
  }

  public CustomWarnDialog setTitle(String title) {
    mConfig.title = title;
    return this;
  }

  public CustomWarnDialog shouldCancelOnBackKeyDown(boolean cancel) {
    mConfig.canCancel = cancel;
    return this;
  }

  public CustomWarnDialog shouldCancelOnTouchOutside(boolean cancelOnTouchOutside) {
    mConfig.canCancelOnTouchOutside = cancelOnTouchOutside;
    return this;
  }

  public interface OnDialogClickListener {
    void onNegativeClick();

    void onPositiveClick();
  }

  /**
   * Config is a non-static inner class, so each Config belongs to one dialog instance.
   */
  private class Config {
    boolean canCancel = true;
    boolean canCancelOnTouchOutside = true;
    OnDialogClickListener clickListener;
    String content;
    String negativeMsg;
    String positiveMsg;
    String title;
  }
}
