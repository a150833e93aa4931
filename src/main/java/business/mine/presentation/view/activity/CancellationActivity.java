/*
 * Account cancellation screen at "/user/account", whose info text leads to a phone call behind a
 * phone permission check. createHandlerPermissions supplies a PhonePermissionHelper, and initViews
 * registers this activity as its PermissionHandler. Tapping the info text calls requestPermissions
 * on that helper. agreeHandlerNext starts the call intent, and refuseHandlerNext does nothing.
 */
package business.mine.presentation.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import business.mine.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import component.toolkit.utils.IntentUtils;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.permission.BasePermissionHelper;
import uniform.custom.utils.permission.PermissionHandler;
import uniform.custom.utils.permission.PhonePermissionHelper;
import uniform.custom.widget.CustomHeaderView;

/**
 * CancellationActivity账户注销页面的Activity
 */
@Route(path = "/user/account")
public class CancellationActivity extends BaseAppCompatActivity implements View.OnClickListener, PermissionHandler {

    private CustomHeaderView headerView;

    private TextView cancelInfoText;

    private void bindViews() {
        headerView = findViewById(R.id.custom_header_view);
        cancelInfoText = findViewById(R.id.tv_cancel_info);
    }

    private void setupHeader() {
        if (headerView.centerTitle != null) {
            headerView.centerTitle.setText("注销账号");
        }
        if (headerView.leftIcon != null) {
            headerView.leftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CancellationActivity.this.finish();
                }
            });
        }
    }

    @Override
    public void agreeHandlerNext() {
        // 发起一次一拨电话，创建Intent指定跳转动作
        startActivity(IntentUtils.getCallIntent("400 000 0000"));
    }

    @Override
    public BasePermissionHelper createHandlerPermissions() {
        // A phone-permission helper, matching the call intent that agreeHandlerNext starts.
        return new PhonePermissionHelper(this);
    }

    @Override
    public void refuseHandlerNext() {
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_user_cancelation;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The info text is the only view wired here; its tap goes through onClick to the
        // permission request.
        cancelInfoText.setOnClickListener(this);
    }

    @Override
    protected void initViews(Intent intent) {
        super.initViews(intent);
        // The handler is registered first, before views and listeners exist, so any later
        // permission request finds this activity as its handler.
        getHandlerPermissions().setHandler(this);
        ARouter.getInstance().inject(this);
        bindViews();
        setupHeader();
        initData();
    }

    @Override
    public void onClick(View view) {
        if (view == cancelInfoText) {
            getHandlerPermissions().requestPermissions();
        }
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
    }

    @Override
    protected boolean isSlide() {
        return false;
    }
}
