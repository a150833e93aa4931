/*
 * Test entry screen that sets up the passport module from stored settings and offers buttons to
 * log in, change phone number, set password, log out and switch environment. initViews reads
 * product line, app id and page-times values from SPUtils (with defaults), fills the inputs, then
 * initialises PassportInitializer and PassportManager with them. The init button saves edited
 * values and schedules killing the process, so new values only take effect after a restart reads
 * them again. Login and logout callbacks refresh the name view from the stored parent_name.
 */
package com.alvobex.passport.presentation.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passport.IPassportListener;
import com.alvobex.passport.PassportInitializer;
import com.alvobex.passport.PassportManager;
import com.alvobex.passport.R;

import component.thread.ThreadManager;
import component.thread.executor.TaskBuilder;
import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import pass.uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.widget.CustomHeaderView;

public class EnterActivity extends BaseAppCompatActivity {

    private CustomHeaderView headerView;
    private Button loginButton;
    private Button initButton;
    private EditText productLineInput;
    private EditText appIdInput;
    private TextView nameView;
    private EditText verifyInput;


    @Override
    protected Object getLayout() {
        return R.layout.activity_enter;
    }

    @Override
    protected void initViews(Intent intent) {
        headerView = findViewById(R.id.rl_header);
        loginButton = findViewById(R.id.tv_login);
        initButton = findViewById(R.id.btn_init);
        productLineInput = findViewById(R.id.et_input_product_line);
        appIdInput = findViewById(R.id.et_input_app_id);
        verifyInput = findViewById(R.id.et_verify);
        nameView = findViewById(R.id.tv_name);
        // Falls back to "10001" and "YOUR_APP_ID" when nothing has been saved yet.
        String lastLine = SPUtils.getInstance("zgxt_sp_common_config").getString("product_line", "10001");
        String lastId = SPUtils.getInstance("zgxt_sp_common_config").getString("app_id", "YOUR_APP_ID");
        // Defaults to 5 when no value is stored in the "gsp" store.
        int xPageTimes = SPUtils.getInstance("gsp").getInt("xpage_times", 5);
        appIdInput.setText(lastId);
        productLineInput.setText(lastLine);
        verifyInput.setText(xPageTimes +"");
        // Initialisation uses the stored values each time this screen builds its views.
        PassportInitializer.init(App.getInstance().app,false,lastLine,lastId,"","","");
        PassportManager.getInstance().setXPageTimes(xPageTimes);
        PassportManager.getInstance().setThemeColors(ContextCompat.getColor(this, R.color.color_6059a0),
                ContextCompat.getColor(this, R.color.color_6d51ac));
        PassportInitializer.setAccountInfo("https://passport.example/", "http://passport.qa.example/");
        initButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input text is saved unchecked; only the page-times field is parsed, falling back
                // to 5.
                SPUtils.getInstance("zgxt_sp_common_config").putStringRes("product_line", productLineInput.getText().toString());
                SPUtils.getInstance("zgxt_sp_common_config").putStringRes("app_id", appIdInput.getText().toString());
                SPUtils.getInstance("gsp").putIntRes("xpage_times", parsePageTimes(verifyInput.getText().toString()));
                // A task that kills this process is set to run on the main thread after 50 ms, so
                // saved values apply on the next launch.
                TaskBuilder taskBuilder = ThreadManager.getInstance().newRunnableTask(new Runnable() {
                    @Override
                    public void run() {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
                taskBuilder.useMainThread();
                taskBuilder.delay(50L);
            }
        });
        // Shows the session token at first; login and logout callbacks replace it with the stored
        // parent_name.
        nameView.setText(PassportManager.getInstance().getSessionToken());
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When already logged in only a toast is shown and the login screen is not opened.
                if (PassportManager.getInstance().isLoggedIn()){
                    ToastUtils.showText("已是登录状态");
                }else {
                    PassportManager.getInstance().openLogin(new IPassportListener.LoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            String parentName = SPUtils.getInstance("user_info").getString("parent_name","");
                            nameView.setText(parentName);
                            ToastUtils.showText("登录回调成功");
                        }
                    });

                }

            }
        });
        findViewById(R.id.tv_revise_num).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportManager.getInstance().openRevisePhone(new IPassportListener.RevisePhoneNumListener() {
                    @Override
                    public void onRevisePhoneNumSuccess() {
                        ToastUtils.showText("修改手机号回调成功");
                    }
                });
            }
        });
        findViewById(R.id.tv_revise_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes a logout listener and a login listener, each showing its own toast.
                PassportManager.getInstance().openSetPassword(new IPassportListener.LogOutListener() {
                    @Override
                    public void onLogOutSuccess() {
                        ToastUtils.showText("退出登录成功");
                    }
                },new IPassportListener.LoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        ToastUtils.showText("登录成功");
                    }
                });
            }
        });
        findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PassportManager.getInstance().logout(new IPassportListener.LogOutListener() {
                    @Override
                    public void onLogOutSuccess() {
                        ToastUtils.showText("退出登录回调成功");
                        nameView.setText(SPUtils.getInstance("user_info").getString("parent_name",""));
                    }
                });
            }
        });
        headerView.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_log).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the environment-change screen through its ARouter path.
                ARouter.getInstance().build("/pass/develop/change_environment").navigation(EnterActivity.this);
            }
        });

    }

    /**
     * Trims and parses the text, so " 7 " gives 7 while "abc" or an empty field gives 5.
     */
    private static int parsePageTimes(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }
}
