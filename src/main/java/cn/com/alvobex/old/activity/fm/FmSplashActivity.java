/*
 * Splash screen that shows a random saying image, picks the API base URLs, waits for storage
 * permission and then routes onward after a delay. onCreate chooses the image and the URLs and
 * creates the permission helper. onStart calls goNext when storage is already ready; otherwise the
 * helper's callbacks agreeHandlerNext and refuseHandlerNext take over. goNext posts one delayed
 * runnable on the shared handler, which opens the privacy screen, the guide or the main screen and
 * finishes the splash. onStop and onDestroy drop that runnable.
 */
package cn.com.alvobex.old.activity.fm;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.activity.MainActivity;
import cn.com.alvobex.old.activity.PrivacyProtocolActivity;
import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.api.ServerUrlRequest;
import cn.com.alvobex.old.util.RandomUtils;
import cn.com.alvobex.old.util.SharedPreferenceUtil;

import uniform.custom.utils.permission.PermissionHandler;
import uniform.custom.utils.permission.StoragePermissionHelper;

import com.alibaba.android.arouter.launcher.ARouter;

public class FmSplashActivity extends BaseActivity implements PermissionHandler {
    /**
     * Delay in milliseconds passed to postDelayed in goNext; being public and static, it is shared
     * by every instance.
     */
    public static int splashDelay = 1000; /* 欢迎界面的显示时间 */
    private ImageView sayingImage;
    private StoragePermissionHelper permissionHelper;
    /**
     * Created on the main thread, so the posted runnable runs there and may start activities.
     */
    private final Handler handler = new Handler();
    /**
     * Ten entries, so the index from RandomUtils.randomInt(10) must lie in 0 to 9.
     */
    private int[] sayingImages = {
            R.drawable.saying_img1,
            R.drawable.saying_img2,
            R.drawable.saying_img3,
            R.drawable.saying_img4,
            R.drawable.saying_img5,
            R.drawable.saying_img6,
            R.drawable.saying_img7,
            R.drawable.saying_img8,
            R.drawable.saying_img9,
            R.drawable.saying_img10
    };

    @Override
    protected void initData() {

    }

    private void initStartupApi() {
        new ServerUrlRequest(context);
    }

    /**
     * 延迟后根据隐私协议和首次使用状态跳转
     */
    public void goNext() {
        // A new call replaces the pending runnable. goNext is reached from onStart and from
        // agreeHandlerNext.
        handler.removeCallbacksAndMessages(null);
        // The preferences are read when the runnable fires, not when it is posted, so a change
        // made during the delay is seen.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This defaults to false, so without a stored value the privacy screen is opened.
                boolean isAgreePrivacy = SharedPreferenceUtil.getBoolean(appContext, SharedPreferenceUtil.AttrInfo.IS_AGREE_PRIVACY_PROTOCOL, false);
                if (isAgreePrivacy) {
                    // A stored false (or no value) leads to the guide, and the flag is written
                    // true first; later launches go straight to MainActivity.
                    boolean isFirstUse = SharedPreferenceUtil.getBoolean(appContext, SharedPreferenceUtil.AttrInfo.PROP_FIRST_USE, false);
                    if (!isFirstUse) {
                        SharedPreferenceUtil.putBoolean(appContext, SharedPreferenceUtil.AttrInfo.PROP_FIRST_USE, true);
                        ARouter.getInstance().build("/root/guide").navigation();
                        overridePendingTransition(R.anim.alpha_out_3s, R.anim.alpha_out_3s);
                        FmSplashActivity.this.finish();
                    } else {
                        Intent intent = new Intent(FmSplashActivity.this, MainActivity.class);
                        startActivity(intent);
                        FmSplashActivity.this.finish();
                    }
                } else {
                    // 先隐私协议
                    Intent intent = new Intent(FmSplashActivity.this, PrivacyProtocolActivity.class);
                    // PrivacyProtocolActivity receives the page address under the "web_url" extra.
                    intent.putExtra("web_url", "https://xs.reading.example/privacyAgreement");
                    startActivity(intent);
                    FmSplashActivity.this.finish();
                }
            }
        }, splashDelay);
    }


    /**
     * Permission-helper callback; it only schedules the same delayed routing that onStart uses.
     */
    @Override
    public void agreeHandlerNext() {
        goNext();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        context = FmSplashActivity.this;
        homeListenerEnabled = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        sayingImage = findViewById(R.id.splash_saying_img);
        // The index selects one of the ten saying images for this launch.
        int rand = RandomUtils.randomInt(10);
        sayingImage.setImageResource(sayingImages[rand]);
        /* 通过获取不同的服务器配置信息来选择API访问地址 */
        if (!SharedPreferenceUtil.getBoolean(context, SharedPreferenceUtil.AttrInfo.IS_SHOW_DEBUG_SWITCH, false)) {
            initStartupApi();
        } else {
            int host_type = SharedPreferenceUtil.getInt(appContext, SharedPreferenceUtil.AttrInfo.HOST_TYPE, 1);
            switch (host_type) {
                case 0:
                    ApiUrls.apiBaseUrl = "https://api.school.example/v2";
                    ApiUrls.mallBaseUrl = "https://api.mall.reading.example";
                    break;
                case 1:
                    ApiUrls.apiBaseUrl = "http://api.dev.school.example/v2";
                    ApiUrls.mallBaseUrl = "http://shop.school-cn.example";
                    break;
                case 2:
                    ApiUrls.apiBaseUrl = "http://auth.school.example/v2";
                    break;
                case 3:
                    ApiUrls.apiBaseUrl = "http://10.3.136.43:8081/v2";
                    break;
                case 4:
                    ApiUrls.apiBaseUrl = "http://api.dev.school.example/v2";
                    ApiUrls.mallBaseUrl = "http://api.mall.reading-dev.example";
                    break;
                case 5:
                    ApiUrls.apiBaseUrl = "http://api.43.preview.example/v2";
                    ApiUrls.mallBaseUrl = "http://shop.school-cn.example";
                    break;
            }
        }
        // The helper must exist before onStart, which checks it; the activity receives its results
        // through PermissionHandler.
        permissionHelper = new StoragePermissionHelper(this);
        permissionHelper.setHandler(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // onStart posts it again when the screen comes back.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending routing runnable and closes any dialogs the helper still shows.
        handler.removeCallbacksAndMessages(null);
        if (permissionHelper != null) {
            permissionHelper.dismissDialogs();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Permission results are passed on to the helper, which may call agreeHandlerNext or
        // refuseHandlerNext.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionHelper != null) {
            permissionHelper.requestPermissionBack(requestCode, permissions, grantResults);
        }
    }

    /**
     * When storage is not ready, nothing is posted here, and routing waits for the helper's
     * agreeHandlerNext callback.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (permissionHelper != null) {
            if (permissionHelper.isStorageReady()) {
                goNext();
            }
        }
    }

    /**
     * A refusal opens the helper's settings dialog and does not route, so the splash stays on
     * screen.
     */
    @Override
    public void refuseHandlerNext() {
        permissionHelper.showSettingDialog();
    }

}
