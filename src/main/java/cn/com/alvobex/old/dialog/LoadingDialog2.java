/*
 * A Dialog using the loading style and layout, whose message text can be changed after creation.
 * The content view is set in the constructor, so the message view is bound before any call to
 * setMessage.
 */
package cn.com.alvobex.old.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.alvobex.old.R;

public class LoadingDialog2 extends Dialog {

    private TextView messageView;

    public LoadingDialog2(@NonNull Context context) {
        super(context, R.style.LoadingDialogStyle);
        setContentView(R.layout.dialog_loading);
        messageView = findViewById(R.id.content);
    }

    /**
     * Works before or after show, since the text view is bound in the constructor.
     */
    public void setMessage(String msg) {
        messageView.setText(msg);
    }

}
