/*
 * Builds a two-button message dialog. The fluent setters only record the title, content, button
 * texts, a click listener and cancel flags in a private Config, and no view is touched until
 * onCreate. onCreate inflates the common layout, sizes the window, then runs initView, buildData
 * and initEvent in that order, because the last two read the view fields the first one fills. Each
 * button click can dismiss the dialog and then forwards to the listener.
 */
package com.alvobex.feedback.custom.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alvobex.feedback.R;

public class CustomBaseDialog extends CustomDialog<CustomBaseDialog> {
    /**
     * Holds every setter value until onCreate reads it; the shown code applies these values
     * nowhere else, so setters called after the dialog has been created change nothing on screen.
     */
    private Config mConfig = new Config();
    private TextView mTitleTv; //标题
    private TextView mContentTv; //内容
    private TextView mNegativeTv; //取消
    private TextView mPositiveTv; //确定
    private View mDivider;
    /**
     * Callbacks for the two buttons; each one runs after the optional auto-dismiss.
     */
    public interface OnDialogClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    /**
     * Listener the click handlers call; buildData copies it from Config only when one was set, so
     * otherwise it stays null and clicks only dismiss.
     */
    private OnDialogClickListener mListener;

    public CustomBaseDialog(Context context) {
        super(context);
    }


    /**
     * The defaults let the back key and an outside touch cancel the dialog, and make either button
     * dismiss it.
     */
    private class Config {
        String title;
        String content;
        String positiveMsg;
        String negativeMsg;
        OnDialogClickListener clickListener;
        boolean canCancel = true;
        boolean canCancelOnTouchOutside = true;
        boolean canClickAutoDismiss = true;
    }

    /**
     * Copies Config into the views found by initView. A null or empty string hides the content
     * view or button, and hiding either button also hides the divider, so giving only a positive
     * text shows one button with no divider.
     */
    private void buildData() {
        // An empty title leaves the title view as the layout declares it.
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

        if (!TextUtils.isEmpty(mConfig.negativeMsg)) {
            mNegativeTv.setText(mConfig.negativeMsg);
        } else {
            mNegativeTv.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mConfig.positiveMsg)) {
            mPositiveTv.setText(mConfig.positiveMsg);
        } else {
            mPositiveTv.setVisibility(View.GONE);
            mDivider.setVisibility(View.GONE);
        }

        OnDialogClickListener listener = mConfig.clickListener;
        if (listener != null) {
            mListener = listener;
        }

        // Applied here because the setters only record the values.
        setCancelable(mConfig.canCancel);
        setCanceledOnTouchOutside(mConfig.canCancelOnTouchOutside);
    }

    /**
     * Dismissal runs before the callback in both handlers.
     */
    private void initEvent() {
        //确定
        mPositiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With canClickAutoDismiss false the dialog stays open and the listener decides
                // what happens.
                if (mConfig.canClickAutoDismiss) {
                    dismiss();
                }
                if (mListener != null) {
                    mListener.onPositiveClick();
                }
            }
        });
        //取消
        mNegativeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mConfig.canClickAutoDismiss) {
                    dismiss();
                }
                if (mListener != null) {
                    mListener.onNegativeClick();
                }
            }
        });

    }

    /**
     * Must run after setContentView so the ids resolve in the inflated common layout.
     */
    private void initView() {
        mTitleTv = findViewById(R.id.dialog_common_tv_title);
        mContentTv = findViewById(R.id.dialog_common_tv_content);
        mNegativeTv = findViewById(R.id.dialog_common_tv_cancel);
        mPositiveTv = findViewById(R.id.dialog_common_tv_sure);
        mDivider = findViewById(R.id.dialog_common_v_divider);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fb_dialog_common);
        // Bottom placement, set through setLocation, stretches the window to full width with its
        // height wrapping the content.
        if (mGravity == Gravity.BOTTOM) {
            Window window = this.getWindow();
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // Runs after the bottom check, so full screen wins when both are set: color 0 gives a
        // transparent background and the window fills the screen in both directions.
        if (isFullScreen) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0));
            //设置宽和高
            getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        // initView must come first, because buildData and initEvent both dereference the view
        // fields it assigns.
        initView();
        buildData();
        initEvent();
    }

    public CustomBaseDialog setTitle(String title) {
        mConfig.title = title;
        return this;
    }

    public CustomBaseDialog setContent(String msg) {
        mConfig.content = msg;
        return this;
    }

    public CustomBaseDialog setPositiveText(String msg) {
        mConfig.positiveMsg = msg;
        return this;
    }

    public CustomBaseDialog setNegativeText(String msg) {
        mConfig.negativeMsg = msg;
        return this;
    }

    public CustomBaseDialog setOnDialogClickListener(OnDialogClickListener listener) {
        mConfig.clickListener = listener;
        return this;
    }

    /**
     * buildData passes this to setCancelable, which governs the back key.
     */
    public CustomBaseDialog shouldCancelOnBackKeyDown(boolean cancel) {
        mConfig.canCancel = cancel;
        return this;
    }

    public CustomBaseDialog shouldCancelOnTouchOutside(boolean touchOutSize) {
        mConfig.canCancelOnTouchOutside = touchOutSize;
        return this;
    }

    /**
     * Controls whether a button click dismisses the dialog before the listener is called.
     */
    public CustomBaseDialog shouldCancelOnAutoDismiss(boolean autoDismiss) {
        mConfig.canClickAutoDismiss = autoDismiss;
        return this;
    }
}
