/*
 * Shows the stored user's sign code and phone number on a settings screen and opens the password
 * screen from it. onCreate sets the layout before initViews binds and fills the views once. Back
 * and password clicks both go through onClick.
 */
package cn.com.alvobex.old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.data.UserManager;
import cn.com.alvobex.old.model.UserModel;
import cn.com.alvobex.old.util.ResourceUtils;

public class SettingOption1Activity extends BaseActivity {
    private ImageView titleBack;
    private TextView title;
    private TextView code;
    private TextView phone;

    @Override
    protected void initData() {

    }

    private void initViews(){
        titleBack = findViewById(R.id.id_back);
        titleBack.setOnClickListener(this);
        title = findViewById(R.id.title_name);
        title.setText(ResourceUtils.getString2(R.string.setting_option1));
        findViewById(R.id.setting_pwd).setOnClickListener(this);
        code = findViewById(R.id.setting_1_code);
        phone = findViewById(R.id.setting_1_phone);


        // If no user is stored, both text views keep whatever text the layout gives them.
        UserModel user = UserManager.getUser(this);
        if (user != null) {
            code.setText(user.getSign_code());
            phone.setText(user.getTel());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.setting_pwd:
                startActivity(new Intent(context, ForgetPwdActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // context is assigned before super.onCreate, so it is already set while the base class
        // runs and when onClick later builds the password Intent.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_option1);
        initViews();
    }
}
