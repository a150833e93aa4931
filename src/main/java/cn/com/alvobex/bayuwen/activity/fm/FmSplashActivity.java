/*
 * Shows a random saying image, chooses the API hosts, checks permissions, and after a delay routes
 * to the privacy protocol page, the boot page or MainActivity. Host setup runs once in onCreate,
 * either through InitInterfaceApi or, when the debug switch is stored, from the stored HOST_TYPE.
 * jumpToNextPage is reached from onPermissionsGranted, and from onStart when permissions are
 * already held. It clears the handler before posting, so at most one delayed jump is pending, and
 * onStop and onDestroy clear it again.
 */
package cn.com.alvobex.bayuwen.activity.fm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.widget.ImageView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.activity.BootPageActivity;
import cn.com.alvobex.bayuwen.activity.MainActivity;
import cn.com.alvobex.old.activity.PrivacyProtocolActivity;
import cn.com.alvobex.bayuwen.api.InitInterfaceApi;
import cn.com.alvobex.bayuwen.util.SharedPreferenceUtil;

import lib.app.base.core.api.ApiConfig;
import uniform.custom.utils.permission.PermissionCallback;
import app.base.lib.core.permission.PermissionPresenter;
import app.base.lib.core.util.RandomUtil;

public class FmSplashActivity extends BaseActivity implements PermissionCallback {

    // 延迟启动页
    public static int splashDelay = 1000;

    public PermissionPresenter presenter;
    public ImageView sayingImage;

    private final Handler handler = new Handler();

    /**
     * Holds ten entries, matching the bound passed to RandomUtil.nextInt in onCreate.
     */
    public int[] sayingImages = {
            R.drawable.saying_img1, R.drawable.saying_img2, R.drawable.saying_img3, R.drawable.saying_img4,
            R.drawable.saying_img5, R.drawable.saying_img6, R.drawable.saying_img7, R.drawable.saying_img8,
            R.drawable.saying_img9, R.drawable.saying_img10
    };

    @Override
    public String getPageTitle() {
        return "启动页";
    }

    @Override
    public void initData() {

    }

    private void initInterfaceApi() {
        new InitInterfaceApi(mContext);
    }

    @Override
    public void onPermissionsGranted() {
        jumpToNextPage();
    }

    @Override
    public void onPermissionsDenied() {
        // The presenter handles a denial. The jump only follows a grant, or a later onStart that
        // finds the permissions held.
        presenter.handlePermissionDenied();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both fields are assigned before super.onCreate, so they are in place while the base
        // class's onCreate runs.
        mContext = this;

        isNeedBackBtn = false;

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        sayingImage = (ImageView) findViewById(R.id.splash_saying_img);

        // 随机选、设置 励志图片
        int randomIndex = RandomUtil.nextInt(10);
        sayingImage.setImageResource(sayingImages[randomIndex]);
        // 控制是初始化接口还是做调试接口切换
        if (!SharedPreferenceUtil.getBoolean2(mContext, SharedPreferenceUtil.AttrInfo.IS_SHOW_DEBUG_SWITCH, false)) {
            initInterfaceApi();
        } else {
            initDebugInterface();
        }

        // Created after host setup. This activity is the PermissionCallback whose granted and
        // denied methods decide whether the jump is scheduled.
        presenter = new PermissionPresenter(this);
        presenter.checkPermissions(this);
    }

    private void initDebugInterface() {
        // HOST_TYPE defaults to 1 when nothing is stored. Values 0 to 5 each set baseUrl, types 2
        // and 3 leave mallUrl at whatever it already held, and any other value changes neither.
        int hostType = SharedPreferenceUtil.getInt2(mActivity, SharedPreferenceUtil.AttrInfo.HOST_TYPE, 1);

        if (hostType == 0) {
            ApiConfig.baseUrl = "https://api.learning.example/v2";
            ApiConfig.mallUrl = "https://api.mall.reading.example";
        } else if (hostType == 1) {
            ApiConfig.baseUrl = "http://api.dev.learning.example/v2";
            ApiConfig.mallUrl = "http://shop.learning-cn.example";
        } else if (hostType == 2) {
            ApiConfig.baseUrl = "http://auth.learning.example/v2";
        } else if (hostType == 3) {
            ApiConfig.baseUrl = "http://10.3.136.43:8081/v2";
        } else if (hostType == 4) {
            ApiConfig.baseUrl = "http://api.dev.learning.example/v2";
            ApiConfig.mallUrl = "http://api.mall.course.example";
        } else if (hostType == 5) {

            ApiConfig.baseUrl = "http://api.43.devhost.example/v2";
            ApiConfig.mallUrl = "http://shop.learning-cn.example";
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart posts it again when the screen comes back.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing again here keeps a pending jump from running after destruction, and then the
        // presenter is released.
        handler.removeCallbacksAndMessages(null);
        if (presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (presenter != null) {
            // Results are forwarded so the presenter can act on the user's answer to the
            // permission request.
            presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Returning to the screen with permissions held restarts the countdown and replaces the
        // posts that onStop removed.
        if (presenter != null && presenter.hasPermissions()) {
            jumpToNextPage();
        }
    }

    public void jumpToNextPage() {
        // Removing earlier posts first means calls from both onStart and onPermissionsGranted
        // leave a single pending runnable.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The privacy flag is checked first and defaults to false. Until the user agrees,
                // every launch goes to the protocol page with the web_url extra.
                if (!SharedPreferenceUtil.getBoolean2(FmSplashActivity.this.mActivity, SharedPreferenceUtil.AttrInfo.IS_AGREE_PRIVACY_PROTOCOL, false)) {
                    Intent intent = new Intent(FmSplashActivity.this, PrivacyProtocolActivity.class);
                    intent.putExtra("web_url", "https://xs.reading.example/privacyAgreement");
                    startActivity(intent);
                    finish();
                } else if (SharedPreferenceUtil.getBoolean2(FmSplashActivity.this.mActivity, SharedPreferenceUtil.AttrInfo.PROP_FIRST_USE, false)) {
                    Intent intent = new Intent(FmSplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    SharedPreferenceUtil.setBoolean(FmSplashActivity.this.mActivity, SharedPreferenceUtil.AttrInfo.PROP_FIRST_USE, true);
                    Intent intent = new Intent(FmSplashActivity.this, BootPageActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.alpha_out_3s, R.anim.alpha_out_3s);
                    finish();
                }
            }
        }, splashDelay);
    }
}
