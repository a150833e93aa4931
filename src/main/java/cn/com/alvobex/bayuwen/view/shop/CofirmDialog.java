/*
 * A title-less dialog on dialog_shop_confirm whose Builder gathers a message and two click
 * listeners and fills them into the views in build().
 */
package cn.com.alvobex.bayuwen.view.shop;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;

/**
 * A question of the shop screens with a cancel and a confirm button, made by its Builder.
 */
public class CofirmDialog extends Dialog {

    private CofirmDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView; Android rejects a feature
        // request once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_shop_confirm);
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }

    public static class Builder {
        private final Context context;
        private String message;
        private View.OnClickListener cancelListener;
        private View.OnClickListener confirmListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener listener) {
            this.confirmListener = listener;
            return this;
        }

        public CofirmDialog build() {
            // Each build() makes a new dialog, so one Builder can produce several with the same
            // settings.
            final CofirmDialog dialog = new CofirmDialog(context);
            ((TextView) dialog.findViewById(R.id.shop_confirm_message)).setText(message);
            // A supplied listener replaces the default dismiss, so it must dismiss the dialog
            // itself if the dialog should close; without one the button just dismisses.
            dialog.findViewById(R.id.shop_confirm_cancel).setOnClickListener(
                    cancelListener != null ? cancelListener : v -> dialog.dismiss());
            dialog.findViewById(R.id.shop_confirm_sure).setOnClickListener(
                    confirmListener != null ? confirmListener : v -> dialog.dismiss());
            return dialog;
        }
    }
}
