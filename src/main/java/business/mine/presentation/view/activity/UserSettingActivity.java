/*
 * Account settings screen. The click handler either opens pages through ARouter or, for account
 * rows, first checks the PassportManager login and starts login when there is none. initViews
 * finds the views, sets up the header and fills in the version and login-dependent fields, and
 * initListener then attaches this activity as the listener for the rows. A tap on the version row
 * checks for an app update and a hotfix, and it also feeds a five-tap timer that opens a password
 * dialog leading to test pages. Logout goes through a confirmation dialog that is reused.
 */
package business.mine.presentation.view.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.interfaces.BusinessTransfer;
import business.interfaces.IAppUpdateManager;
import business.mine.R;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.login.component.LoginManager;
import com.alvobex.passport.IPassportListener;

import component.event.Event;
import component.event.EventDispatcher;
import component.mtj.StatisticsHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.ToastUtils;

import service.passport.PassportManager;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.AppInstallUtils;
import component.toolkit.utils.AppUtils;
import uniform.custom.widget.CustomHeaderView;
import uniform.custom.widget.ExitDialog;

@Route(path = "/user/setting")
public class UserSettingActivity extends BaseAppCompatActivity implements View.OnClickListener {
    private CustomHeaderView headerView;
    private RelativeLayout changePhoneLayout;
    private TextView phoneText;
    private TextView icpFilingText;
    private RelativeLayout changePwdLayout;
    private RelativeLayout cancelAccountLayout;
    private RelativeLayout scoreLayout;
    private RelativeLayout userAgreementLayout;
    private RelativeLayout privacyAgreementLayout;
    private RelativeLayout versionLayout;
    private TextView versionText;
    private TextView logoutText;
    private ExitDialog exitDialog;

    /**
     * The inflated content of the developer dialog. It is read again inside the button listener
     * and set to null when the dialog is dismissed.
     */
    private View developDialogView;


    @Override
    protected Object getLayout() {
        return R.layout.activity_user_setting;
    }

    @Override
    protected boolean isSlide() {
        return false;
    }
    /**
     * 跳转登录页面
     *
     * @param finish           登录成功后是否分发事件
     * @param notifyEventType  分发事件的类型
     */
    public void gotoLoginPage(boolean finish, int notifyEventType) {
        LoginManager.getInstance().startLogin(this, new IPassportListener.LoginListener() {

            @Override
            public void onLoginSuccess() {
                // The statistics event is recorded only when the login manager reports product
                // line "1". The event dispatch below does not depend on it.
                if ("1".equals(LoginManager.getInstance().getProductLine())) {
                    StatisticsHelper.onStatisticEvent(App.getInstance().app, "E0107-登录成功", "登录成功");
                }

                if (finish) {
                    EventDispatcher.getInstance().dispatch(new Event(5242880, notifyEventType));
                }
            }

        });
    }
    /**
     * Every view used here is assigned by findViews inside initViews, so this needs initViews to
     * have run first.
     */
    @Override
    protected void initListener() {
        super.initListener();
        changePhoneLayout.setOnClickListener(this);
        changePwdLayout.setOnClickListener(this);
        cancelAccountLayout.setOnClickListener(this);
        scoreLayout.setOnClickListener(this);
        userAgreementLayout.setOnClickListener(this);
        privacyAgreementLayout.setOnClickListener(this);
        versionLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        // Has its own listener instead of going through onClick, and always opens the web view
        // route, whether or not a user is logged in.
        icpFilingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance()
                        .build("/webview/normal")
                        .withString("url", "https://beian.miit.gov.cn/#/home")
                        .navigation();
            }
        });
    }

    @Override
    protected void initViews(Intent intent) {
        super.initViews(intent);
        // Injection comes before findViews. The three steps after it must keep their order,
        // because setupHeader and initData read fields that findViews sets.
        ARouter.getInstance().inject(this);
        findViews();
        setupHeader();
        initData();
    }
    @Override
    public void onClick(View v) {
        // The three account rows follow one pattern: with a login they run their action, and
        // without one they start login with the same arguments. The remaining rows do not check
        // login at all.
        if (v == changePhoneLayout) {
            if (PassportManager.getInstance().isLogin()) {
                PassportManager.getInstance()
                        .setRevisePhoneCallback(true, 5242880);
            } else {
                gotoLoginPage(true, 5242880);
            }

        } else if (v == changePwdLayout) {
            if (PassportManager.getInstance().isLogin()) {
                PassportManager.getInstance().setLogOutCallback(true, 5242880);
            } else {
                gotoLoginPage(true, 5242880);
            }
        } else if (v == cancelAccountLayout) {
            if (PassportManager.getInstance().isLogin()) {
                ARouter.getInstance()
                        .build("/user/account")
                        .navigation();
            } else {
                gotoLoginPage(true, 5242880);
            }
        } else if (v == scoreLayout) {
            // The market page opens only when isAppInstalled finds the given package, and
            // otherwise the tap does nothing.
            if (AppInstallUtils.isAppInstalled(this, "cn.com.alvobex.bayuwen")) {
                AppInstallUtils.goToMarket(this);
            }
        } else if (v == userAgreementLayout) {
            ARouter.getInstance()
                    .build("/webview/normal")
                    .withString("url", "https://mobile.company.example/marketing/userAgreement")
                    .withBoolean("is_display_back", true)
                    .withBoolean("hide_bottom", true)
                    .withString("title", "用户协议")
                    .navigation();
        } else if (v == privacyAgreementLayout) {
            ARouter.getInstance()
                    .build("/webview/normal")
                    .withString("url", "https://mobile.company.example/marketing/privacy-agreement")
                    .withBoolean("is_display_back", true)
                    .withBoolean("hide_bottom", true)
                    .withString("title", "隐私协议")
                    .navigation();
        } else if (v == versionLayout) {
            // The result arrives through the callback. A pending update routes to the force-update
            // page, started from the application context, and otherwise a toast says the version
            // is current.
            BusinessTransfer.$().getUpdate().checkUpdate(new IAppUpdateManager.UpdateManagerCallBack() {
                @Override
                public void updateCallBack(boolean isAppUpdate) {
                    if (isAppUpdate) {
                        ARouter
                                .getInstance()
                                .build("/update/force")
                                .navigation(App.getInstance().app);
                    } else {
                        ToastUtils.showText("当前已经是最新版本");
                    }
                }
            });
            // The hotfix check and the tap counter run on every version tap, right after the
            // update check is started and without waiting for its answer.
            BusinessTransfer.$().getHotfixService().checkNeedHotfix();
            checkDevelopBackdoor();
        } else if (v == logoutText) {
            showLogoutDialog();
        }

    }

     /**
      * Holds the uptime of the last five version-row taps, oldest first. It is created on first
      * use and set back to null after the dialog opens, so the next dialog needs five new taps.
      */
     long[] clickTimestamps = null;
    private AlertDialog developDialog = null;
    private AlertDialog.Builder dialogBuilder = null;
    // 1秒内连续点击5次，弹出开发者入口
    private void checkDevelopBackdoor() {
        if (clickTimestamps == null) {
            clickTimestamps = new long[5];
        }
        // Shifts the window left by one, dropping the oldest time, then stores the current time in
        // the last slot. Taps at 0, 200, 400, 600 and 900 ms leave the slots as
        // [0,200,400,600,900].
        System.arraycopy(clickTimestamps, 1, clickTimestamps, 0, clickTimestamps.length - 1);
        clickTimestamps[clickTimestamps.length - 1] = SystemClock.uptimeMillis();

        // Opens only when the oldest of the five stored taps is at most 1000 ms old. In the
        // example, 900 - 0 = 900 passes. Until five taps are stored, the oldest slot still holds
        // 0, so the difference is the whole uptime.
        if (SystemClock.uptimeMillis() - clickTimestamps[0] <= 1000) {

            clickTimestamps = null;

            dialogBuilder = new AlertDialog.Builder(this);
            developDialogView = getLayoutInflater().inflate(R.layout.develop_backdoor_dialog, null, false);
            dialogBuilder.setView(developDialogView);
            dialogBuilder.setCancelable(true);

            developDialog = dialogBuilder.create();
            developDialog.show();

            // The entry is read when the button is pressed. Empty input and unmatched input each
            // show a toast and leave the dialog open, and each of the two accepted values routes
            // to its test page and closes the dialog.
            developDialogView.findViewById(R.id.go_test).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String psw = ((EditText) developDialogView.findViewById(R.id.et_develop_pwd)).getText().toString();
                    if (TextUtils.isEmpty(psw)) {
                        ToastUtils.showToast(UserSettingActivity.this, "请输入密码");
                    } else if (psw.equals("hybrid")) {
                        ARouter.getInstance().build("/hybrid/test").navigation();
                        developDialog.dismiss();
                    } else if (psw.equals("share")) {
                        ARouter.getInstance().build("/share1/test").navigation();
                        developDialog.dismiss();
                    } else {
                        ToastUtils.showToast(UserSettingActivity.this, "密码错误");
                    }
                }
            });

            // Clearing all three references on dismiss means each new trigger builds a fresh
            // builder, view and dialog.
            developDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    developDialog = null;
                    dialogBuilder = null;
                    developDialogView = null;
                }
            });
        }
    }

    private void findViews() {
        icpFilingText = findViewById(R.id.icpFilingNumber);
        headerView = findViewById(R.id.custom_header_view);
        changePhoneLayout = findViewById(R.id.rl_change_phone);
        phoneText = findViewById(R.id.tv_phone);
        ImageView right = findViewById(R.id.right);
        changePwdLayout = findViewById(R.id.rl_change_pwd);
        cancelAccountLayout = findViewById(R.id.rl_cancellation_of_account);
        scoreLayout = findViewById(R.id.rl_go_score);
        userAgreementLayout = findViewById(R.id.rl_user_agreement);
        privacyAgreementLayout = findViewById(R.id.rl_privacy_agreement);
        versionLayout = findViewById(R.id.rl_version_code);
        versionText = findViewById(R.id.tv_version_code);
        logoutText = findViewById(R.id.tv_logout);
    }

    private void setupHeader() {
        if (headerView.centerTitle != null) {
            headerView.centerTitle.setText("账号设置");
        }
        if (headerView.leftIcon != null) {
            headerView.leftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * The dialog is created once and kept. Its listener and texts are set again before every show,
     * and confirming logs out and closes this screen.
     */
    private void showLogoutDialog() {
        if (exitDialog == null) {
            exitDialog = new ExitDialog(this);
        }
        exitDialog.setItemClickListener(new ExitDialog.OnItemClickListener() {
            @Override
            public void onConfirm() {
                PassportManager.getInstance().logOutWithCallback();
                finish();
            }

            @Override
            public void onClose(boolean isClose) {
            }
        });
        exitDialog.setDetailText("确定退出登录？");
        exitDialog.setCloseText("取消");
        exitDialog.setConfirmText("确认");
        exitDialog.setCloseResult(false);
        exitDialog.show();
    }

    @SuppressLint("SetTextI18n")
    private void initData() {
        // The version name decides the label: when it is missing the label is hidden, and
        // otherwise it shows "V" followed by the name.
        AppUtils.getVersionCode(this);
        String versionName = AppUtils.getVersionName(this);
        if (versionName != null) {
            versionText.setVisibility(View.VISIBLE);
            versionText.setText("版本号 V" + versionName);
        } else {
            versionText.setVisibility(View.GONE);
        }
        // Login state is read only here, once during initViews. The phone label gets the user
        // name, and the logout text shows only when a user is logged in.
        if (PassportManager.getInstance().isLogin()) {
            phoneText.setText(PassportManager.getInstance().getUserName());
            logoutText.setVisibility(View.VISIBLE);
        } else {
            logoutText.setVisibility(View.GONE);
        }
    }

}
