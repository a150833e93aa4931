package cn.com.alvobex.bayuwen.cc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * One input row of the live, replay and push logins (user id, room id, name, password): its
 * children side by side, the input being its EditText child.
 */
public class LoginLineLayout extends LinearLayout {

    public LoginLineLayout(Context context) {
        super(context);
    }

    public LoginLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The text typed into the row, trimmed. */
    public String getText() {
        return input().getText().toString().trim();
    }

    public void setText(String text) {
        input().setText(text);
    }

    private EditText input() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof EditText) {
                return (EditText) getChildAt(i);
            }
        }
        throw new IllegalStateException("login row without an input");
    }
}
