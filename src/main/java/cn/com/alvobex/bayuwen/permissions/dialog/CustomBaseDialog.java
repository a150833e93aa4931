/*
 * Builds a two-button confirmation dialog: chained setters fill a BaseParams holder, and onCreate
 * later copies it into the views inflated from dialog_common. onCreate first sizes the window from
 * the gravity and fullWidth values kept by CustomDialog. It then binds the views, applies params
 * and wires the two buttons, in that order because each step needs the views or listener set by
 * the one before. Because onCreate runs once for a dialog instance, params set after the first
 * show do not reach the views.
 */
package cn.com.alvobex.bayuwen.permissions.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;

public class CustomBaseDialog extends CustomDialog<CustomBaseDialog> {

    public TextView titleView, contentView, cancelView, sureView;
    public View dividerView;
    public BaseListener listener;

    /**
     * Static accessors let the anonymous click handlers reach the outer instance's params and
     * listener.
     */
    public static BaseParams getParams(CustomBaseDialog dialog) {
        return dialog.params;
    }

    public static BaseListener getListener(CustomBaseDialog dialog) {
        return dialog.listener;
    }

    public interface BaseListener {
        void onSure();
        void onCancel();
    }

    public BaseParams params = new BaseParams();

    /**
     * Inner, non-static, so each holder belongs to its dialog; all three flags start true, so a
     * dialog closes on back, outside touch and button click unless told otherwise.
     */
    public class BaseParams {
        public String title;
        public String content;
        public String sureText;
        public String cancelText;
        public BaseListener listener;
        public boolean cancelable = true;
        public boolean outsideCancelable = true;
        public boolean dismissOnClick = true;
    }

    public CustomBaseDialog setTitleText(String title) {
        params.title = title;
        return this;
    }

    public CustomBaseDialog setBackCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }

    public CustomBaseDialog setOutsideCancelable(boolean cancelable) {
        params.outsideCancelable = cancelable;
        return this;
    }

    public CustomBaseDialog setContent(String content) {
        params.content = content;
        return this;
    }

    public CustomBaseDialog setSureText(String sureText) {
        params.sureText = sureText;
        return this;
    }

    public CustomBaseDialog setCancelText(String cancelText) {
        params.cancelText = cancelText;
        return this;
    }

    public CustomBaseDialog setDismissOnClick(boolean dismiss) {
        params.dismissOnClick = dismiss;
        return this;
    }

    public CustomBaseDialog setListener(BaseListener listener) {
        params.listener = listener;
        return this;
    }

    public CustomBaseDialog(Context context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common);
        //底部显示
        if (gravity == Gravity.BOTTOM) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        // Checked after the bottom case, so fullWidth wins: a bottom, full-width dialog ends up
        // filling the whole screen with a transparent window background.
        if (fullWidth) {
            getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        bindViews();
        refreshViews();
        bindClickListeners();
    }

    private void bindViews() {
        titleView = findViewById(R.id.dialog_common_tv_title);
        contentView = findViewById(R.id.dialog_common_tv_content);
        cancelView = findViewById(R.id.dialog_common_tv_cancel);
        sureView = findViewById(R.id.dialog_common_tv_sure);
        dividerView = findViewById(R.id.dialog_common_v_divider);
    }

    private void refreshViews() {
        // An empty title leaves the title view at the visibility the layout gives it, since only
        // the non-empty case touches it.
        if (!TextUtils.isEmpty(params.title)) {
            titleView.setText(params.title);
            titleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(params.content)) {
            contentView.setText(params.content);
            contentView.setVisibility(View.VISIBLE);
        } else {
            contentView.setVisibility(View.GONE);
        }
        // A missing cancel or sure text hides that button and the shared divider, so a dialog with
        // only sureText shows a single button with no divider.
        if (!TextUtils.isEmpty(params.cancelText)) {
            cancelView.setText(params.cancelText);
        } else {
            cancelView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(params.sureText)) {
            sureView.setText(params.sureText);
        } else {
            sureView.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        }
        // Copies the listener only when one was given; the click handlers read this field, not
        // params.listener.
        if (params.listener != null) listener = params.listener;
        setCancelable(params.cancelable);
        setCanceledOnTouchOutside(params.outsideCancelable);
    }

    private void bindClickListeners() {
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the callback runs with the dialog already
                // closing; with dismissOnClick false the dialog stays up and the callback must
                // close it.
                if (getParams(CustomBaseDialog.this).dismissOnClick) dismiss();
                if (getListener(CustomBaseDialog.this) != null)
                    getListener(CustomBaseDialog.this).onSure();
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getParams(CustomBaseDialog.this).dismissOnClick) dismiss();
                if (getListener(CustomBaseDialog.this) != null)
                    getListener(CustomBaseDialog.this).onCancel();
            }
        });
    }
}
