/*
 * Shows the activity_xin_login layout and adds no behaviour of its own.
 */
package cn.com.alvobex.old.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.alvobex.old.R;

public class XinLoginActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xin_login);
    }
}
