/*
 * Shows a warning dialog from dialog_common_warn with a title, content and two buttons whose texts
 * and callbacks come from a WarnParams holder filled by chained setters. onCreate sizes the window
 * for bottom gravity, finds the views, copies params into them and wires the buttons. It runs once
 * per instance, so setters must be called before the first show. Unlike the base dialog it has no
 * full-width handling and no dismissOnClick flag: both buttons always close it.
 */
package cn.com.alvobex.bayuwen.permissions.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;

public class CustomWarnDialog extends CustomDialog<CustomWarnDialog> {

    public TextView titleView, contentView, cancelView, sureView;
    public WarnListener listener;

    /**
     * Static accessor for the anonymous handlers below, which read the field set in refreshViews
     * rather than params.listener.
     */
    public static WarnListener getListener(CustomWarnDialog dialog) {
        return dialog.listener;
    }

    public interface WarnListener {
        void onSure();
        void onCancel();
    }

    public WarnParams params = new WarnParams();

    /**
     * Both cancel flags start true, so back and outside touches close the dialog unless turned
     * off.
     */
    public class WarnParams {
        public String title;
        public String content;
        public String sureText;
        public String cancelText;
        public WarnListener listener;
        public boolean cancelable = true;
        public boolean outsideCancelable = true;
    }

    public CustomWarnDialog setTitleText(String title) {
        params.title = title;
        return this;
    }

    public CustomWarnDialog setBackCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }

    public CustomWarnDialog setOutsideCancelable(boolean cancelable) {
        params.outsideCancelable = cancelable;
        return this;
    }

    public CustomWarnDialog setContent(String content) {
        params.content = content;
        return this;
    }

    public CustomWarnDialog setSureText(String sureText) {
        params.sureText = sureText;
        return this;
    }

    public CustomWarnDialog setCancelText(String cancelText) {
        params.cancelText = cancelText;
        return this;
    }

    public CustomWarnDialog setListener(WarnListener listener) {
        params.listener = listener;
        return this;
    }

    public CustomWarnDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_warn);
        //底部显示
        if (gravity == Gravity.BOTTOM) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        bindViews();
        refreshViews();
        bindClickListeners();
    }

    private void bindViews() {
        titleView = findViewById(R.id.dialog_common_warn_tv_title);
        contentView = findViewById(R.id.dialog_common_warn_tv_content);
        cancelView = findViewById(R.id.dialog_common_warn_tv_cancel);
        sureView = findViewById(R.id.dialog_common_warn_tv_sure);
    }

    private void refreshViews() {
        if (!TextUtils.isEmpty(params.title)) {
            titleView.setText(params.title);
            titleView.setVisibility(View.VISIBLE);
        }
        // Content is hidden when empty, so a title-only warning collapses the content area.
        if (!TextUtils.isEmpty(params.content)) {
            contentView.setText(params.content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        // Empty button texts keep whatever the layout shows; unlike the base dialog, neither
        // button is hidden, so both are always present.
        if (!TextUtils.isEmpty(params.cancelText)) {
            cancelView.setText(params.cancelText);
        }
        if (!TextUtils.isEmpty(params.sureText)) {
            sureView.setText(params.sureText);
        }
        // Without a listener the buttons still close the dialog, and getListener returns null,
        // which the click handlers check before calling.
        if (params.listener != null) listener = params.listener;
        setCancelable(params.cancelable);
        setCanceledOnTouchOutside(params.outsideCancelable);
    }

    private void bindClickListeners() {
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before the callback, so onSure and onCancel run while the dialog is
                // already closing.
                dismiss();
                if (getListener(CustomWarnDialog.this) != null)
                    getListener(CustomWarnDialog.this).onSure();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (getListener(CustomWarnDialog.this) != null)
                    getListener(CustomWarnDialog.this).onCancel();
            }
        });
    }
}
