/*
 * Wraps an Android Dialog that shows a message with optional cancel and confirm buttons and is
 * configured through the nested builder. Creating the builder builds the dialog and inflates the
 * layout. It also gives confirm a filled teal pill and cancel a white pill with a teal outline.
 * The setters only store the message and listeners; show() then runs bindContent() to push them
 * onto the views before displaying. A button whose listener was never set is hidden, so a dialog
 * built with only a confirm listener shows a single button.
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

public class ShopConfirmDialog {

    private TextView cancelView;
    private TextView confirmView;
    private TextView messageView;
    Dialog dialog = null;
    View contentView;

    String cancelText;
    String confirmText;
    String message;
    View.OnClickListener cancelListener;
    View.OnClickListener confirmListener;

    /**
     * Runs on every show(). Hiding uses GONE and nothing here makes a button visible again. A
     * button hidden on one show therefore stays hidden even if a listener is stored later.
     */
    private void bindContent(){
        if (cancelListener != null) {
            cancelView.setOnClickListener(cancelListener);
        }
        else {
            cancelView.setVisibility(View.GONE);
        }
        if (confirmListener != null) {
            confirmView.setOnClickListener(confirmListener);
        }
        else {
            confirmView.setVisibility(View.GONE);
        }

        // A null message or button text leaves whatever the inflated layout already shows.
        if (message != null) {
            messageView.setText(message);
        }

        if (confirmText != null) {
            confirmView.setText(confirmText);
        }
        if (cancelText != null) {
            cancelView.setText(cancelText);
        }
        // The same inflated view is installed on each call, so the views keep any state from
        // earlier shows.
        dialog.setContentView(contentView);
    }

    /**
     * Does nothing when the dialog is not showing, so it can be called more than once.
     */
    public void dismiss(){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void show(){
        if (dialog != null) {
            bindContent();
            dialog.show();
        }
    }

    /**
     * Private, so instances come only from the builder, which supplies the customDialog theme.
     */
    private ShopConfirmDialog(@NonNull Context context, int themeResId) {
        dialog = new Dialog(context, themeResId);
        contentView = LayoutInflater.from(context).inflate(R.layout.shop_confirm, null);
        messageView = contentView.findViewById(R.id.msg);
        cancelView = contentView.findViewById(R.id.cancel);
        confirmView = contentView.findViewById(R.id.confirm);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(context.getResources().getDimension(R.dimen.dyw_px_28));
        drawable.setColor(Color.parseColor("#00A5A8"));
        drawable.setStroke((int) context.getResources().getDimension(R.dimen.dyw_px_2), Color.parseColor("#00A5A8"));
        confirmView.setBackground(drawable);


        // Cancel uses the same radius and stroke as confirm but a white fill, so only its outline
        // carries the teal colour.
        GradientDrawable drawable1 = new GradientDrawable();
        drawable1.setCornerRadius(context.getResources().getDimension(R.dimen.dyw_px_28));
        drawable1.setColor(Color.parseColor("#FFFFFF"));
        drawable1.setStroke((int) context.getResources().getDimension(R.dimen.dyw_px_2), Color.parseColor("#00A5A8"));

        cancelView.setBackground(drawable1);

        Window dialogWindow = dialog.getWindow();
        // Requests a window that wraps its content and is centred on screen.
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
     * All setters change the single dialog created up front and return the builder for chaining.
     * build() returns that instance, so later setter calls still affect it.
     */
    public static class ShopConfirmDialogBuilder {

        private ShopConfirmDialog dialog;

        public ShopConfirmDialogBuilder(Context context) {
            dialog = new ShopConfirmDialog(context,R.style.customDialog);
        }

        public ShopConfirmDialog build() {
            return dialog;
        }

        public ShopConfirmDialogBuilder setCancelListener(View.OnClickListener cancelListener) {
            dialog.cancelListener = cancelListener;
            return this;
        }



        public ShopConfirmDialogBuilder setConfirmListener(View.OnClickListener confirmListener) {
            dialog.confirmListener = confirmListener;
            return this;
        }

        public ShopConfirmDialogBuilder setMessage(String msg) {
            dialog.message = msg;
            return this;
        }
    }

}
