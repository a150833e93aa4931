package cn.com.alvobex.old.dialog;

import android.content.Context;

import cn.com.alvobex.bayuwen.dialog.ConfirmDialog;

/**
 * The old screens' name for ConfirmDialog.
 */
public class AskDialog extends ConfirmDialog {

    public interface OnSurePickListener extends OnConfirmListener {
    }

    public AskDialog(Context context, String message, OnSurePickListener listener) {
        super(context, message, listener);
    }

    public AskDialog(Context context, String sureText, String cancelText, String message,
                     OnSurePickListener listener) {
        super(context, sureText, cancelText, message, listener);
    }
}
