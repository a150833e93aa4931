/*
 * Builds and shows the dialog in the constructor, with both buttons routed to this object's
 * onClick. onClick closes the dialog and then calls onConfirm or onCancel. The listener's default
 * methods form two chains, onConfirm to onSure to onUse and onCancel to onCancle to onNotUse, so a
 * listener that overrides any one level receives the choice.
 */
package cn.com.alvobex.bayuwen.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;

/**
 * A question with a sure and a cancel button, shown as soon as it is made. The listener hears
 * the choice under whichever name it takes (each hands on to the next).
 */
public class ConfirmDialog implements View.OnClickListener {

    /**
     * Example: a listener that overrides only onUse gets a sure tap through onConfirm, then
     * onSure, then onUse. One that overrides onSure stops the chain there unless it calls onUse
     * itself.
     */
    public interface OnConfirmListener {
        default void onConfirm() {
            onSure();
        }

        default void onSure() {
            onUse();
        }

        default void onUse() {
        }

        default void onCancel() {
            onCancle();
        }

        default void onCancle() {
            onNotUse();
        }

        default void onNotUse() {
        }
    }

    /**
     * Both add no members, so any of the three listener types behaves the same.
     */
    public interface ConfirmListener extends OnConfirmListener {
    }

    public interface DialogListener extends OnConfirmListener {
    }

    private final Dialog dialog;
    private final OnConfirmListener listener;

    public ConfirmDialog(Context context, String message, OnConfirmListener listener) {
        // Uses the two fixed labels as the sure and cancel texts.
        this(context, "确定", "取消", message, listener);
    }

    public ConfirmDialog(Context context, String sureText, String cancelText, String message,
                         OnConfirmListener listener) {
        this.listener = listener;
        dialog = new Dialog(context);
        View view = View.inflate(context, R.layout.dialog_confirm, null);
        ((TextView) view.findViewById(R.id.confirm_message)).setText(message);
        TextView sure = view.findViewById(R.id.confirm_sure);
        TextView cancel = view.findViewById(R.id.confirm_cancel);
        sure.setText(sureText);
        cancel.setText(cancelText);
        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
        dialog.setContentView(view);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so a null listener still closes the dialog. Any clicked view but the
        // sure button counts as cancel.
        dialog.dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.confirm_sure) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
