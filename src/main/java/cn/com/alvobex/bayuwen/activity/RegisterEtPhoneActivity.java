/*
 * Phone registration screen that only inflates its layout, extending AppCompatActivity directly
 * rather than BaseActivity, with no listeners or data.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import cn.com.alvobex.bayuwen.R;

/**
 * 手机注册界面
 */

public class RegisterEtPhoneActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_et_phone);
    }
}
