/*
 * Shows a two-button confirmation dialog. Close only dismisses it, while confirm calls the
 * registered OnDialogClickListener and then dismisses. The chainable setters only store values in
 * a Config object, and onCreate copies them onto the dialog, so they must be called before the
 * dialog is first shown to take effect.
 */
package service.tsui.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import service.tsui.view.R;

import uniform.custom.widget.CustomDialog;

public class ThrowScreenExitDialog extends CustomDialog<ThrowScreenExitDialog> implements View.OnClickListener {
    /**
     * Until the setters change them, the defaults allow cancelling both by the back key and by
     * touching outside.
     */
    private Config mConfig = new Config();
    private OnDialogClickListener mListener;
    private TextView tvClose;
    private TextView tvConfirm;

    public ThrowScreenExitDialog(Context context) {
        super(context);
    }

    /**
     * Copies the listener out of Config once, during onCreate; a listener set later is never
     * copied, so confirm would not see it.
     */
    private void buildData() {
        if (mConfig.clickListener != null) {
            this.mListener = mConfig.clickListener;
        }
    }

    private void initListener() {
        this.tvClose.setOnClickListener(this);
        this.tvConfirm.setOnClickListener(this);
    }

    private void initView() {
        this.tvClose = findViewById(R.id.tv_close);
        this.tvConfirm = findViewById(R.id.tv_confirm);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_close) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            // With no listener registered, confirm behaves like close.
            if (this.mListener != null) {
                this.mListener.onPositiveClick();
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView looks up the buttons, and initView must run
        // before initListener attaches click handlers to them.
        setContentView(R.layout.dialog_throwing_screen_exit);
        initView();
        buildData();
        initListener();
        setCancelable(this.mConfig.canCancel);
        setCanceledOnTouchOutside(this.mConfig.canCancelOnTouchOutside);
    }

    public ThrowScreenExitDialog setOnDialogClickListener(OnDialogClickListener listener) {
        this.mConfig.clickListener = listener;
        return this;
    }

    public ThrowScreenExitDialog shouldCancelOnBackKeyDown(boolean cancel) {
        this.mConfig.canCancel = cancel;
        return this;
    }

    public ThrowScreenExitDialog shouldCancelOnTouchOutside(boolean cancel) {
        this.mConfig.canCancelOnTouchOutside = cancel;
        return this;
    }

    public interface OnDialogClickListener {
        void onPositiveClick();
    }

    private class Config {
        OnDialogClickListener clickListener;
        boolean canCancel;
        boolean canCancelOnTouchOutside;

        private Config() {
            this.canCancel = true;
            this.canCancelOnTouchOutside = true;
        }
    }
}
