/*
 * A title-less one-button notice on the same dialog_shop_confirm layout as the shop confirm
 * dialog; its Builder collects the message, button text and click listener, and create() fills
 * them in.
 */
package cn.com.alvobex.bayuwen.view.shop;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;

/**
 * A notice of the after-sale screens with one button, made by its Builder.
 */
public class RefundCofirmDialog extends Dialog {

    private RefundCofirmDialog(Context context) {
        super(context);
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
        private String buttonText;
        private View.OnClickListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Builder setButtonClickListener(View.OnClickListener listener) {
            this.listener = listener;
            return this;
        }

        public RefundCofirmDialog create() {
            final RefundCofirmDialog dialog = new RefundCofirmDialog(context);
            ((TextView) dialog.findViewById(R.id.shop_confirm_message)).setText(message);
            // The cancel button is GONE rather than invisible, so it takes no room and the confirm
            // button stands alone.
            dialog.findViewById(R.id.shop_confirm_cancel).setVisibility(View.GONE);
            TextView button = dialog.findViewById(R.id.shop_confirm_sure);
            // With no button text set, the layout's own label stays.
            if (buttonText != null) {
                button.setText(buttonText);
            }
            // A supplied listener replaces the default dismiss, so it must close the dialog itself
            // when that is wanted.
            button.setOnClickListener(listener != null ? listener : v -> dialog.dismiss());
            return dialog;
        }
    }
}
