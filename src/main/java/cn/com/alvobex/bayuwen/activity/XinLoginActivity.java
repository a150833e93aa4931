/*
 * Shows the activity_xin_login layout and adds no behaviour beyond AppCompatActivity's own
 * lifecycle.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;

import cn.com.alvobex.bayuwen.R;

public class XinLoginActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xin_login);
    }
}
