/*
 * Shows a centered password prompt and acts on the trimmed text when the confirm button is tapped.
 * initViews reads isPass once to pick the prompt text, so setPasswordMode only changes that text
 * if it runs before initViews. Two fixed words are accepted: one stores the debug-switch
 * preference, asks the host LoginActivity to show its environment switch and closes the dialog;
 * the other stores the same preference and opens WebActivity while leaving the dialog open. Any
 * other non-empty input clears the field and shows an error toast, and empty input shows a "cannot
 * be empty" toast.
 */
package cn.com.alvobex.old.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.LoginActivity;
import cn.com.alvobex.old.activity.WebActivity;
import cn.com.alvobex.old.util.ScreenUtil;
import cn.com.alvobex.old.util.SharedPreferenceUtil;

import component.toolkit.utils.ToastUtils;

/**
 *  密码输入界面
 */
public class PasswordDialog extends BaseDialog implements View.OnClickListener {

    private Button determine, close;
    private EditText input; //输入框
    private TextView desc;//提示信息

    private boolean isPass; //是否显示pass

    public PasswordDialog(Context context) {
        super(context);
        Window window = dialog.getWindow();
        // The width is 81% of the screen width, truncated by the int cast: a 1080 px screen gives
        // 874.8, so 874 px.
        int width = (int) (ScreenUtil.getScreenWidth(context) * 0.81);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        // With a null parent, the root layout's own layout_ size attributes are not applied, so
        // the window size set in the constructor decides the dialog's size.
        return inflater.inflate(R.layout.dialog_log, null);
    }

    @Override
    protected void bindListeners() {
        close.setOnClickListener(this);
        determine.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        desc = rootView.findViewById(R.id.log_desc);
        input = rootView.findViewById(R.id.log_input);
        determine = rootView.findViewById(R.id.log_determine);
        close = rootView.findViewById(R.id.close);

        // true shows the "pass password" prompt, false shows the plain password prompt.
        desc.setText(isPass ? "请您输入pass密码":"请您输入密码");
    }

    public void setPasswordMode(boolean isPass){
        this.isPass = isPass;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.log_determine){//确定

            // Input that is empty or only whitespace trims to "", fails the isEmpty test and falls
            // through to the "cannot be empty" toast.
            if(input.getText().toString() != null && input.getText().toString().trim() != null &&
                    !input.getText().toString().trim().isEmpty() && !input.getText().toString().trim().equals("")){
                if(input.getText().toString().trim().equals("devmode2020")){
                    // This branch casts context to LoginActivity, so the dialog must have been
                    // built with that activity, or a ClassCastException is thrown.
                    if(context != null) {
                        SharedPreferenceUtil.putBoolean(context, SharedPreferenceUtil.AttrInfo.IS_SHOW_DEBUG_SWITCH, true);
                        ((LoginActivity)context).showEnvSwitch();
                        dismiss();
                    }
                }else if(input.getText().toString().trim().equals("web")){
                    // This branch neither checks context for null nor dismisses the dialog, so the
                    // prompt is still showing when the user returns from WebActivity.
                    SharedPreferenceUtil.putBoolean(context, SharedPreferenceUtil.AttrInfo.IS_SHOW_DEBUG_SWITCH, true);
                    Intent intent = new Intent(context, WebActivity.class);
                    context.startActivity(intent);
                } else{
                    // Clearing the field means the next attempt starts from empty input instead of
                    // editing the wrong entry.
                    input.setText("");
                    ToastUtils.showText("密码错误,请重试");
                }
            }else{
                ToastUtils.showText("密码不能为空");
            }
        }else if(v.getId() == R.id.close){
            dismiss();
        }
    }


}
