/*
 * Handles dialog clicks: confirm passes non-empty text to SignChangeListener, with mode 1 capping
 * it at 24 bytes, and every click then cancels the dialog.
 */
package cn.com.alvobex.old.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.alvobex.old.R;

public class ChangeInfoDialog implements View.OnClickListener{
    private EditText editText;
    private Dialog dialog;

    private SignChangeListener signChangeListener;

    private Context context;

    private int mode;



    @Override
    public void onClick(View v) {
        String s = editText.getEditableText().toString();
        if (v.getId() == R.id.motify_sign_sure) {

            if (!TextUtils.isEmpty(s)) {
                if (mode == 1) {
                    // Counts bytes in the default charset, UTF-8 on Android: eight three-byte
                    // characters make 24 and pass, while nine make 27 and get the toast.
                    if (s.getBytes().length > 24) {
                        Toast.makeText(context, R.string.nick_name_length_error,
                                Toast.LENGTH_SHORT).show();
                    }else {
                        signChangeListener.onSignChanged(s);
                    }
                } else if (mode == 2) {
                    signChangeListener.onSignChanged(s);
                }

            }


        }

        // Runs for every click, even after the length toast.
        dialog.cancel();
    }

    public interface SignChangeListener {
        void onSignChanged(String s);
    }
}
