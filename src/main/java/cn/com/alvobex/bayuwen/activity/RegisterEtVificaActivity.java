/*
 * Inflates the activity_et_vifica layout on a BaseActivity and then calls initData, which is
 * empty; getUMPageName returns null for this screen.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;

import cn.com.alvobex.bayuwen.R;

public class RegisterEtVificaActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_et_vifica);
        initData();
    }

    @Override
    public String getUMPageName() {
        return null;
    }

    @Override
    protected void initData() {
    }
}
