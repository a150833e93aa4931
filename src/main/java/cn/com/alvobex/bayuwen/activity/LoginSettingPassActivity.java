/*
 * Shows the activity_login_setting_pass layout and nothing more: initData is empty and
 * getUMPageName returns null, so no views, listeners or data are set up.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;

import cn.com.alvobex.bayuwen.R;

public class LoginSettingPassActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_setting_pass);
        initData();
    }

    @Override
    protected void initData() {

    }

    @Override
    public String getUMPageName() {
        return null;
    }
}
