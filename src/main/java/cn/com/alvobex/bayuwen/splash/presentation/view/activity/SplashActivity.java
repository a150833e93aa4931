/*
 * Runs the launch screen. It checks a stored privacy-agreement flag, shows the agreement dialog
 * when the flag is missing, and otherwise routes to "/root/page". A SplashAdPresenter drives the
 * splash picture and skip view through the SplashAdView callbacks. The activity reacts when the ad
 * is unavailable, shown or its countdown ends, and storage-permission results also lead back to
 * enterApp. A tap on the splash picture sets privacyAgreed, which makes the arrival callback open
 * the picture's click URL over the main page.
 */
package cn.com.alvobex.bayuwen.splash.presentation.view.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.com.alvobex.bayuwen.InitManager;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.splash.ad.SplashAdPresenter;
import cn.com.alvobex.bayuwen.splash.ui.SplashAdView;
import cn.com.alvobex.bayuwen.splash.presentation.helper.SplashHelper;
import cn.com.alvobex.bayuwen.splash.presentation.view.dialog.PrivacyProtocolDialog;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passportservicecontainer.PassportManager;

import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;

import org.jetbrains.annotations.NotNull;

import service.interfaces.ServiceTransfer;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.permission.BasePermissionHelper;
import uniform.custom.utils.permission.PermissionHandler;
import uniform.custom.utils.permission.StoragePermissionHelper;

@Route(path = "/root/splash")
public class SplashActivity extends BaseAppCompatActivity
        implements View.OnClickListener, PermissionHandler, SplashAdView {
    private ImageView splashImage;
    private TextView skipText;
    private SplashAdPresenter presenter;
    private StoragePermissionHelper permissionHandler;
    /**
     * Message 1 navigates to "/root/page" without the callback used in enterApp, so no click URL
     * is opened on this path; other message codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                navigateToPage();
            }
        }
    };
    /**
     * Only activity results carrying this code re-check storage permission in onActivityResult.
     */
    private int requestCode = 300;
    /**
     * Stays false until the splash picture is tapped; only then does onArrival route to the click
     * URL.
     */
    private boolean privacyAgreed = false;

    /**
     * The splash config is loaded only when storage is ready, while the student load runs either
     * way.
     */
    private void startMainIfReady() {
        if (permissionHandler != null && permissionHandler.isStorageReady()) {
            presenter.loadSplashConfig();
        }
        PassportManager.INSTANCE.loadStudentIfNeeded();
    }

    private void navigateToPage() {
        ARouter.getInstance().build("/root/page").navigation(this);
    }

    private void onSplashImageClicked() {
        privacyAgreed = true;
        presenter.cancelCountdown();
        enterApp();
    }

    /**
     * Used when no ad is available; the delayed message goes through the handler, which onDestroy
     * clears so a pending navigation does not fire after the activity is gone.
     */
    private void scheduleNavigation() {
        Message msg = Message.obtain();
        msg.what = 1;
        handler.sendMessageDelayed(msg, 500);
    }

    private void showPrivacyDialog() {
        final PrivacyProtocolDialog privacyDialog = new PrivacyProtocolDialog(this);
        privacyDialog.setOnItemClickListener(new PrivacyProtocolDialog.OnItemClickListener() {
            @Override
            public void onClose(boolean refuseClose) {
                // Closing the dialog without agreeing finishes the activity, so the app is not
                // entered.
                finish();
            }

            @Override
            public void onConfirm() {
                // Persisting the flag makes later enterApp calls take the agreed branch instead of
                // showing the dialog again.
                SPUtils.getInstance("dsjy_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
                InitManager.INSTANCE.initialize(App.getInstance().app);
                privacyDialog.dismiss();
                startMainIfReady();
            }
        });
        privacyDialog.show();
    }

    /**
     * Reads the stored flag on every call, so once the dialog is confirmed the next call goes
     * straight to navigation.
     */
    public void enterApp() {
        boolean isAgree = SPUtils.getInstance("dsjy_sp_common_config")
                .getBoolean("is_agree_privacy_agreement", false);
        if (isAgree) {
            PassportManager.INSTANCE.loadStudentIfNeeded();
            ARouter.getInstance().build("/root/page").navigation(this, new NavigationCallback() {
                @Override
                public void onFound(Postcard postcard) {

                }

                @Override
                public void onLost(Postcard postcard) {

                }

                @Override
                public void onArrival(Postcard postcard) {
                    // After the splash image was clicked, open its link on top of the main page
                    if (privacyAgreed) {
                        String path = presenter.getClickUrl();
                        // A null or empty click URL leaves the user on the main page.
                        if (TextUtils.isEmpty(path)) return;
                        ServiceTransfer.$().getRouter().route(App.getInstance().app, path);
                    }

                }

                @Override
                public void onInterrupt(Postcard postcard) {

                }
            });
        } else {
            showPrivacyDialog();
        }
    }

    @NotNull
    @Override
    public ImageView getAdImageView() {
        return splashImage;
    }

    @NotNull
    @Override
    public TextView getSkipView() {
        return skipText;
    }

    @Override
    public void onAdUnavailable() {
        scheduleNavigation();
    }

    @Override
    public void onAdShown() {
        // The picture becomes clickable only once an ad is shown, so taps before that do nothing.
        splashImage.setOnClickListener(this);
    }

    @Override
    public void onCountdownFinished() {
        enterApp();
    }

    @Override
    public void refuseHandlerNext() {
        // After a refused permission, the app is entered only if the helper was already created.
        if(permissionHandler!=null){
            enterApp();
        }
    }

    @Override
    public void agreeHandlerNext() {
        enterApp();
    }

    @Override
    public BasePermissionHelper createHandlerPermissions() {
        // Created lazily and then reused, so permissionHandler stays null until this runs.
        if (permissionHandler == null) {
            permissionHandler = new StoragePermissionHelper(this);
        }
        return permissionHandler;
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean isSlide() {
        return false;
    }

    @Override
    protected int getStatusBarColor() {
        return ContextCompat.getColor(this, R.color.color_FFFFFF);
    }

    @Override
    protected void initListener() {
        super.initListener();
        skipText.setOnClickListener(this);
    }

    @Override
    protected void initViews(Intent intent) {
        // enterApp is called last, after the views and presenter exist, since its paths read the
        // presenter.
        getHandlerPermissions().setHandler(this);
        super.initViews(intent);
        SplashHelper.INSTANCE.subscribe();
        splashImage = findViewById(R.id.iv_splash_banner);
        skipText = findViewById(R.id.tv_skip);
        presenter = new SplashAdPresenter(this, this);
        enterApp();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-enters only for this activity's request code and only when storage permission is now
        // granted.
        if (requestCode == this.requestCode && permissionHandler != null && permissionHandler.checkStoragePermission()) {
            enterApp();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_splash_banner) {
            onSplashImageClicked();
        } else if (v.getId() == R.id.tv_skip) {
            enterApp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released first; the handler is then cleared and nulled so queued
        // navigation messages are dropped.
        presenter.release();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    // The back key is ignored on the splash screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // All keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
