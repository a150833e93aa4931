/*
 * Wraps an AlertDialog around a custom inflated layout that holds a title, a message and two
 * buttons. The constructor builds the dialog and looks up the views, the setters change the text
 * or visibility of those views, and show attaches the layout.
 */
package com.alvobex.feedback.custom.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alvobex.feedback.R;

import com.lanberio.util.log.LogUtils;

/**
 * 消息框
 * Name   : CustomMsgDialog
 */

public class CustomMsgDialog {
  private final Activity mActivity;
  private final AlertDialog mAlertDialog;
  private final AlertDialog.Builder mBuilder;
  private final View mContent;
  private final TextView mDetailView;
  private final TextView mOkBtnView;
  private final TextView mTitle;
  private final Context mContext;
  private final TextView mCancelView;

  public CustomMsgDialog(Activity activity) {
    mActivity = activity;
    mContext = mActivity;
    mBuilder = new AlertDialog.Builder(mContext, R.style.DialogActivityTheme);
    mAlertDialog = mBuilder.create();

    if (activity != null) {
      mAlertDialog.setOwnerActivity(activity);
    }
    mAlertDialog.setInverseBackgroundForced(true);
    mAlertDialog.setCancelable(true);

    // Inflated with no parent, so the layout has no layout params until show hands it to the
    // dialog.
    mContent = mActivity.getLayoutInflater().inflate(R.layout.fb_custom_msg_dialog, null);
    mContent.setMinimumWidth(mActivity.getResources().getDimensionPixelSize(R.dimen.dialog_min_width));
    mTitle = mContent.findViewById(R.id.title);
    mDetailView = mContent.findViewById(R.id.msg_view);
    mOkBtnView = mContent.findViewById(R.id.positive);
    mCancelView = mContent.findViewById(R.id.negative);
  }

  public void dismiss() {
    mAlertDialog.dismiss();
  }

  public void hideCancelButtonText() {
    mCancelView.setVisibility(View.GONE);
  }

  public void hideTitle() {
    mTitle.setVisibility(View.GONE);
  }

  public boolean isShowing() {
    return mAlertDialog.isShowing();
  }

  /**
   * Swaps only the two labels; the button views and any listener on them stay where they were.
   */
  public void reverseButtonPosition() {
    CharSequence tmpText = mCancelView.getText();
    mCancelView.setText(mOkBtnView.getText());
    mOkBtnView.setText(tmpText);
  }

  public void setCancelButtonText(String content) {
    mCancelView.setText(content);
  }

  public void setMessage(String msg) {
    mDetailView.setText(msg);
  }

  public void setOkButtonText(String content) {
    mOkBtnView.setText(content);
  }

  /**
   * Both buttons get the same listener, so the listener has to tell them apart by the clicked
   * view.
   */
  public void setOnClickListener(View.OnClickListener listener) {
    TextView negativeView = mContent.findViewById(R.id.negative);
    mOkBtnView.setOnClickListener(listener);
    negativeView.setOnClickListener(listener);
  }

  /**
   * One flag controls both cancelling by an outside touch and cancelling by the back key.
   */
  public void setOntouchDismiss(boolean isOn) {
    if (mAlertDialog != null) {
      mAlertDialog.setCanceledOnTouchOutside(isOn);
      mAlertDialog.setCancelable(isOn);
    }
  }

  public void setTitle(String title) {
    mTitle.setText(title);
  }

  public void show() {
    try {
      // The content view is set after show, so it replaces the layout that AlertDialog installs
      // when it is first shown.
      mAlertDialog.show();
      mAlertDialog.setContentView(mContent);
    } catch (Exception e) {
      // Any failure while showing is only logged, and the caller gets no signal that it happened.
      LogUtils.e(e.getMessage());
    }
  }
}
