/*
 * Wraps an Android Dialog that shows a refund message with one confirm button and is configured
 * through the nested builder. Creating the builder creates the dialog, inflates its layout and
 * styles the confirm button right away. The setters only store values in fields. Those values
 * reach the views only when show() runs bindContent(), so a value set after show() appears on the
 * next show(). dismiss() does nothing unless the dialog is currently showing.
 */
package cn.com.alvobex.old.view.shop;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.alvobex.old.R;

public class RefundConfirmDialog {

    private TextView confirmView;
    private TextView messageView;
    Dialog dialog = null;
    View contentView;

    String cancelText;
    String confirmText;
    String message;
    View.OnClickListener confirmListener;

    /**
     * Copies the stored listener, message and confirm text onto the views, then installs the
     * content view. A null value is skipped, so the inflated layout's own text stays in place.
     * show() calls this before every display.
     */
    private void bindContent() {

        if (confirmListener != null) {
            confirmView.setOnClickListener(confirmListener);
        }

        if (message != null) {
            messageView.setText(message);
        }

        if (confirmText != null) {
            confirmView.setText(confirmText);
        }

        dialog.setContentView(contentView);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show() {
        if (dialog != null) {
            bindContent();
            dialog.show();
        }
    }

    /**
     * Private, so instances come only from the builder, which passes the customDialog theme.
     */
    private RefundConfirmDialog(@NonNull Context context, int themeResId) {
        dialog = new Dialog(context, themeResId);
        contentView = LayoutInflater.from(context).inflate(R.layout.shop_refund_confirm, null);
        messageView = contentView.findViewById(R.id.msg);
        confirmView = contentView.findViewById(R.id.confirm);

        // The confirm button gets a rounded shape filled and outlined in the same teal. The radius
        // and stroke width come from dimension resources.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(context.getResources().getDimension(R.dimen.dyw_px_28));
        drawable.setColor(Color.parseColor("#00A5A8"));
        drawable.setStroke((int) context.getResources().getDimension(R.dimen.dyw_px_2), Color.parseColor("#00A5A8"));
        confirmView.setBackground(drawable);


        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setCornerRadius(context.getResources().getDimension(R.dimen.dyw_px_28));
        drawable1.setColor(Color.parseColor("#FFFFFF"));
        drawable1.setStroke((int) context.getResources().getDimension(R.dimen.dyw_px_2), Color.parseColor("#00A5A8"));

        Window dialogWindow = dialog.getWindow();
        // Asks the window to wrap its content and sit in the centre of the screen.
        if (dialog != null && dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
                lp.gravity = Gravity.CENTER;
            }
        }
    }

    /**
     * Every setter writes into the one dialog made in the constructor and returns the builder for
     * chaining. build() returns that same instance, so a setter called after build() still changes
     * it.
     */
    public static class RefundConfirmDialogBuilder {

        private RefundConfirmDialog dialog;

        public RefundConfirmDialogBuilder(Context context) {
            dialog = new RefundConfirmDialog(context, R.style.customDialog);
        }

        public RefundConfirmDialog build() {
            return dialog;
        }

        public RefundConfirmDialogBuilder setCancelText(String cancelText) {
            dialog.cancelText = cancelText;
            return this;
        }

        public RefundConfirmDialogBuilder setConfirmListener(View.OnClickListener confirmListener) {
            dialog.confirmListener = confirmListener;
            return this;
        }

        public RefundConfirmDialogBuilder setMessage(String msg) {
            dialog.message = msg;
            return this;
        }
    }

}
