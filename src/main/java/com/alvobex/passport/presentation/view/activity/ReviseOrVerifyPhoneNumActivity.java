/*
 * Collects a verification code for the phone number stored under "tel" in "user_info", in a mode
 * chosen by the routed extra "type_revise_or_ver_num": 1 means revise, any other value means
 * verify. initViews injects that extra first, because it sets the title, the tip text and whether
 * the customer-service row appears. Next sends the trimmed code through
 * SendCodePresenter.sendCode. onTokenLoaded saves the returned "k" and routes to the bind screen
 * in revise mode or to the new-password screen otherwise; onMessage shows failures. Picking a
 * customer-service number requests phone permission, and a grant places the call.
 */
package com.alvobex.passport.presentation.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passport.R;
import com.alvobex.passport.data.model.ShortTimeTokenBean;
import com.alvobex.passport.login.LoginHelper;
import com.alvobex.passport.f.config.ServiceFactory;
import com.alvobex.passport.contract.TokenView;
import com.alvobex.passport.f.request.SendCodePresenter;
import com.alvobex.passport.widget.GetIdentifyTextView;
import com.alvobex.passport.widget.dialog.CallPhoneDialog;

import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import java.util.List;

import pass.uniform.custom.activity.BaseAppCompatActivity;
import pass.uniform.custom.config.ClickThrottle;
import pass.uniform.custom.util.InputValidator;
import pass.uniform.custom.util.ThemePreferences;
import pass.uniform.custom.permission.BasePermissionHandler;
import pass.uniform.custom.permission.PermissionNextListener;
import pass.uniform.custom.permission.PhonePermissionHandler;
import uniform.custom.widget.CustomHeaderView;
import pass.uniform.custom.widget.button.CommonButton;

@Route(path = "/login/revise/phone/num")
public class ReviseOrVerifyPhoneNumActivity extends BaseAppCompatActivity implements TokenView, PermissionNextListener,View.OnClickListener {

    private int themeColor;

    private CustomHeaderView headerView;

    private AppCompatTextView agreementText,tipText;

    private AppCompatImageView deleteIcon;

    private AppCompatEditText verifyInput;

    private CommonButton nextButton;
    private CallPhoneDialog callPhoneDialog;
    private GetIdentifyTextView identifyButton;
    private LinearLayout agreeLayout;

    /**
     * Filled by ARouter.inject from the extra of the same name; if absent it stays 0 and the
     * screen takes the verify path.
     */
    @Autowired(name = "type_revise_or_ver_num")
    int revisionType;
    private SendCodePresenter presenter;

    /**
     * The code captured on the last Next tap; revise mode forwards it as "user_verify".
     */
    private String phoneCode;

    /**
     * Loaded only in revise mode, so in verify mode it stays null and callService would only
     * toast.
     */
    private List<String> serviceNumbers;

    private String telephone;

    @Override
    protected Object getLayout() {
        return R.layout.activity_revise_phone;
    }

    @Override
    protected void initViews(Intent intent) {
        // Must run before anything reads revisionType below, or the screen would always take the
        // verify path.
        ARouter.getInstance().inject(this);

        presenter = new SendCodePresenter(this, ServiceFactory.commonComponent(), ServiceFactory.shortTokenByIdUseCase());
        tipText = findViewById(R.id.tv_tip);
        nextButton = findViewById(R.id.tv_next);
        agreeLayout = findViewById(R.id.ll_agree);
        verifyInput = findViewById(R.id.et_verify);
        deleteIcon = findViewById(R.id.iv_delete);
        headerView = findViewById(R.id.rl_header);
        agreementText = findViewById(R.id.tv_agreement);
        identifyButton = findViewById(R.id.tv_identify_get);
        themeColor = ThemePreferences.getInstance().getThemeColor();

        nextButton.setText("下一步");
        identifyButton.setTextColor(themeColor);
        identifyButton.setThemeColor(themeColor);
        agreementText.setTextColor(themeColor);

        //检查权限管理
        getPresenter().setNextHandler(this);

        callPhoneDialog = new CallPhoneDialog(this);

        headerView.centerTitle.setText(getString(revisionType == 1 ? R.string.revise_num : R.string.verify_num));

        if (revisionType == 1) {
            // The tip is a string resource followed by the stored phone number, with different
            // wording for revise and verify.
            tipText.setText(getString(R.string.phone_num_tips) + SPUtils.getInstance("user_info").getString("tel"));
        } else {
            tipText.setText(getString(R.string.not_tips) + SPUtils.getInstance("user_info").getString("tel"));
        }

        // INVISIBLE rather than GONE keeps the row's space in the layout when no service numbers
        // are shown.
        if (revisionType == 1) {
            serviceNumbers = LoginHelper.getPhoneNumbers();
            if (serviceNumbers != null && serviceNumbers.size() > 0) {
                agreeLayout.setVisibility(View.VISIBLE);
            } else {
                agreeLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            agreeLayout.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void initListener() {
        nextButton.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        headerView.leftIcon.setOnClickListener(this);

        // Next starts disabled; only the watcher below enables it.
        setNextEnabled(false);

        verifyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String inputText = editable.toString();
                deleteIcon.setVisibility(inputText.length() == 0 ? View.INVISIBLE : View.VISIBLE);

                // Any non-empty code enables Next; no length or format check is made.
                if (InputValidator.isNonEmpty(inputText)) {
                    setNextEnabled(true);
                } else {
                    setNextEnabled(false);
                }
            }
        });

        callPhoneDialog.setOnItemClickListener(new CallPhoneDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String phoneNumber) {
                // Kept for agreeHandlerNext, which runs only after the phone permission is
                // granted.
                telephone = phoneNumber;
                getPresenter().requestPermissions();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == headerView.leftIcon) {
            finish();
        } else if (view == agreementText) {
            callService();
        } else if (view == deleteIcon) {
            verifyInput.setText("");
        } else if (view == nextButton) {
            // Throttled so repeated taps send one request; the loading indicator stays until
            // onMessage or onTokenLoaded dismisses it.
            if (!ClickThrottle.isFastClick()) {
                showLoading();
                phoneCode = verifyInput.getText().toString().trim();
                presenter.sendCode(phoneCode);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching first keeps late presenter results from reaching this activity, and a showing
        // dialog is dismissed so it does not outlive the window.
        presenter.detach();
        identifyButton.release();
        if (callPhoneDialog != null && callPhoneDialog.isShowing()) {
            callPhoneDialog.dismiss();
        }
    }

    @Override
    public BasePermissionHandler createPresenter() {
        // The returned handler is what getPresenter uses for the call-permission request.
        return new PhonePermissionHandler(this);
    }

    private void callService() {
        // Guards against an empty or missing list, showing a toast instead of an empty dialog.
        if (serviceNumbers == null || serviceNumbers.size() <= 0) {
            //前方拥挤，请稍后再试
            ToastUtils.showText("前方拥挤，请稍后再试哦");
            return;
        }

        callPhoneDialog.setData(serviceNumbers);
        callPhoneDialog.show();
    }

    /**
     * 处理下一步按钮的状态
     *
     * @param isEnabled
     */
    private void setNextEnabled(boolean isEnabled) {
        nextButton.setClickable(isEnabled);
        LoginHelper.updateButtonColors(nextButton, isEnabled);
    }

    @Override
    public void agreeHandlerNext() {
        Intent intent = new Intent();
        // ACTION_CALL dials immediately, which is why it runs only from the permission-granted
        // callback.
        intent.setAction(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + telephone);
        intent.setData(data);
        startActivity(intent);
    }

    @Override
    public void refuseHandlerNext() {

    }

    @Override
    public void onMessage(String msg) {
        ToastUtils.showText(msg);
        dismissLoading();
    }

    @Override
    public void onTokenLoaded(ShortTimeTokenBean msg) {
        dismissLoading();
        SPUtils.getInstance("user_info").putStringRes("k", msg.getK());
        // Revise mode passes the entered code to the bind screen; verify mode opens the
        // new-password screen with is_login false.
        if (revisionType == 1) {
            ARouter.getInstance().build("/login/bind/count").withString("user_verify", phoneCode).navigation(this);
        } else {
            ARouter.getInstance().build("/login/set/new/pwd").withInt("type_new_pwd_or_old_pwd", 1).withBoolean("is_login", false).navigation(this);
        }


    }
}
