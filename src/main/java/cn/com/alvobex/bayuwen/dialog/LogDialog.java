/*
 * Password dialog that unlocks a debug environment switch from the login screen. The window is 81%
 * of the screen width, centered, and as tall as its content. initViews picks the prompt text from
 * passMode. Confirm checks the trimmed input: empty input, a fixed debug string, "web" and
 * anything else each take their own path. Close only dismisses.
 */
package cn.com.alvobex.bayuwen.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.LoginActivity;
import cn.com.alvobex.bayuwen.activity.WebActivity;
import cn.com.alvobex.bayuwen.util.SharedPreferenceUtil;

import cn.com.alvobex.old.util.ScreenUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

/**
 * pass 输入框
 */

public class LogDialog extends AbstractDialog implements View.OnClickListener {

    public TextView descText;
    public EditText inputEdit;
    public Button confirmButton, closeButton;
    public boolean passMode;


    public LogDialog(Context context) {
        super(context);
        Window window = this.dialog.getWindow();
        int screenWidth = ScreenUtil.getScreenWidth(context);
        // Width is truncated to int, e.g. a 1080 px screen gives 1080 * 0.81 = 874.8, so 874 px.
        window.setLayout((int) (screenWidth * 0.81), LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_log, null);
    }

    @Override
    public void initListeners() {
        this.closeButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        this.descText = (TextView) this.contentView.findViewById(R.id.log_desc);

        this.inputEdit = (EditText) this.contentView.findViewById(R.id.log_input);
        this.confirmButton = (Button) this.contentView.findViewById(R.id.log_determine);
        this.closeButton = (Button) this.contentView.findViewById(R.id.close);

        // passMode is read only here. A later setPassMode call changes the text only if it runs
        // before initViews.
        if (this.passMode) {
            this.descText.setText("请您输入pass密码");
        } else {
            this.descText.setText("请您输入密码");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.log_determine) {
            // The input is trimmed before the check, so input of only spaces counts as empty and
            // gets the "cannot be empty" toast.
            if (this.inputEdit.getText().toString() != null && !this.inputEdit.getText().toString().trim().isEmpty() && !this.inputEdit.getText().toString().trim().equals("")) {
                // Exact, case-sensitive match against a fixed literal after trimming.
                if (this.inputEdit.getText().toString().trim().equals("YOUR_DEBUG_PASSWORD")) {
                    if (this.context != null) {
                        // The flag is saved before the cast. The cast needs the context to be a
                        // LoginActivity; any other host throws ClassCastException.
                        SharedPreferenceUtil.putBoolean(this.context, SharedPreferenceUtil.AttrInfo.IS_SHOW_DEBUG_SWITCH, true);
                        ((LoginActivity) this.context).showEnvironmentSwitch();
                        dismiss();
                    }
                } else if (this.inputEdit.getText().toString().trim().equals("web")) {
                    // Unlike the branch above, this one sets the same flag without a null check on
                    // context, and the dialog stays open while WebActivity starts.
                    SharedPreferenceUtil.putBoolean(this.context, SharedPreferenceUtil.AttrInfo.IS_SHOW_DEBUG_SWITCH, true);
                    Intent intent = new Intent(this.context, WebActivity.class);
                    this.context.startActivity(intent);
                } else {
                    // Wrong input is cleared before the error toast, so the user types again from
                    // empty.
                    this.inputEdit.setText("");

                    ToastUtil.showToast("密码错误,请重试");
                }
            } else {
                ToastUtil.showToast("密码不能为空");
            }
        } else if (v.getId() == R.id.close) {
            dismiss();
        }
    }

    /**
     * Changes only the stored flag; the prompt text is not updated here.
     */
    public void setPassMode(boolean passMode) {
        this.passMode = passMode;
    }
}
