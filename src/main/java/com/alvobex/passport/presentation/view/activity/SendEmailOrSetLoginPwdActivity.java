/*
 * Screen whose behaviour is chosen by setPwdType, read from the route extras: types 0 and 2 take a
 * password, and type 1 takes a verification code, offers a phone dialog and can dial a chosen
 * number. On submit, the trimmed input is kept in inputText and sent through BindPhonePresenter,
 * whose callbacks end the loading state and move on. onStatus returns to the login pages,
 * onDetailLoaded opens the new-password screen, and onDetailUpdated hands userNum, inputText and
 * studentInfo to the student information screen. Extras must be injected in initViews before any
 * field that depends on the type is read.
 */
package com.alvobex.passport.presentation.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputType;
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
import com.alvobex.passport.data.model.CommonDetailBean;
import com.alvobex.passport.data.model.CommonStatusBean;
import com.alvobex.passport.data.model.StudentsBean;
import com.alvobex.passport.login.LoginHelper;
import com.alvobex.passport.f.config.ServiceFactory;
import com.alvobex.passport.contract.DetailView;
import com.alvobex.passport.f.request.BindPhonePresenter;
import com.alvobex.passport.widget.dialog.CallPhoneDialog;

import component.toolkit.utils.ToastUtils;

import java.util.List;

import pass.uniform.custom.activity.BaseAppCompatActivity;
import pass.uniform.custom.config.ClickThrottle;
import pass.uniform.custom.activity2.ActivityStack;
import pass.uniform.custom.util.InputValidator;
import pass.uniform.custom.util.ThemePreferences;
import pass.uniform.custom.permission.BasePermissionHandler;
import pass.uniform.custom.permission.PermissionNextListener;
import pass.uniform.custom.permission.PhonePermissionHandler;
import uniform.custom.widget.CustomHeaderView;
import pass.uniform.custom.widget.button.CommonButton;

/**
 * 发送邮箱和设置登录密码页面
 */
@Route(path = "/login/send/email")
public class SendEmailOrSetLoginPwdActivity extends BaseAppCompatActivity implements DetailView, PermissionNextListener, View.OnClickListener {
    /**
     * Field and extra name must match those read by the injector; 0 changes the phone, 1 binds the
     * phone and any other value sends a verification code.
     */
    @Autowired(name = "type_set_pwd")
    int setPwdType;
    @Autowired(name = "user_num")
    String userNum;

    private CommonButton nextButton;

    private LinearLayout agreeLayout;
    private BindPhonePresenter presenter;
    private CustomHeaderView headerView;//自定义的ActionBar
    private AppCompatEditText inputEdit;
    private CallPhoneDialog callPhoneDialog;//拨打电话弹出框
    private AppCompatTextView tipText, agreementText;
    private AppCompatImageView eyeIcon, deleteIcon;

    private int themeColor;//动态获取的主题色
    private List<String> phoneNumbers;//电话号码集合
    private String inputText, phoneNumber;
    /**
     * Filled only when a SerializationService is available during injection; it is passed on
     * unchanged in onDetailUpdated.
     */
    @Autowired(name = "user_data")
    StudentsBean studentInfo;

    private void submitInput() {
        // ClickThrottle drops rapid repeat taps, so one press sends only one request.
        if (!ClickThrottle.isFastClick()) {
            // Saved in a field because onDetailUpdated later forwards this same value.
            inputText = inputEdit.getText().toString().trim();
            showLoading();
            if (setPwdType == 0) presenter.changePhone(inputText);
            //忘记密码
            else if (setPwdType == 1) presenter.bindPhone(inputText);
            else presenter.sendVerifyCode(inputText);
        }
    }

    //显示拨打电话的对话框
    private void showCallPhoneDialog() {
        // A null or empty list shows a toast instead of opening an empty dialog.
        if (phoneNumbers != null && phoneNumbers.size() > 0) {
            callPhoneDialog.setData(phoneNumbers);
            callPhoneDialog.show();
        } else {
            ToastUtils.showText("前方拥挤，请稍后再试哦");
        }
    }

    /**
     * Disabling clickability and recolouring are done together so the button's look always matches
     * whether it responds.
     */
    private void setNextEnabled(boolean enabled) {
        nextButton.setClickable(enabled);
        LoginHelper.updateButtonColors(nextButton, enabled);
    }

    @Override
    public void agreeHandlerNext() {
        // Runs once the phone permission is granted; phoneNumber was set by the dialog item click
        // just before permissions were requested.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.CALL");
        intent.setData(Uri.parse("tel:" + phoneNumber));
        startActivity(intent);
    }

    @Override
    public void onStatus(CommonStatusBean data) {
        dismissLoading();
        // Navigation to the login pages starts before the activity stack is finished.
        ARouter.getInstance().build("/login/pages").navigation(this);
        ActivityStack.getInstance().finishAll();
    }

    @Override
    public void onMessage(String msg) {
        dismissLoading();
        ToastUtils.showText(msg);
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_send_email;
    }

    @Override
    protected void initListener() {
        eyeIcon.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        headerView.leftIcon.setOnClickListener(this);
        // Starts disabled so nothing can be submitted until the watcher has validated some text.
        setNextEnabled(false);
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Password types need a valid password and show the eye toggle once there is text;
                // type 1 only needs non-empty text and removes the eye entirely, since GONE frees
                // its layout space.
                if (setPwdType == 0 || setPwdType == 2) {
                    setNextEnabled(InputValidator.isValidPassword(text));
                    eyeIcon.setVisibility(text.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                } else {
                    setNextEnabled(InputValidator.isNonEmpty(text));
                    eyeIcon.setVisibility(View.GONE);
                }
                // INVISIBLE rather than GONE keeps the field's layout steady while the delete icon
                // appears and disappears.
                deleteIcon.setVisibility(text.length() == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });
        callPhoneDialog.setOnItemClickListener(new CallPhoneDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String numberData) {
                // The number must be stored before requesting permissions, because
                // agreeHandlerNext reads it when the call is placed.
                phoneNumber = numberData;
                getPresenter().requestPermissions();
            }
        });
    }

    @Override
    protected void initViews(Intent intent) {
        // Must run first: setPwdType, userNum and studentInfo are still unset until injection, and
        // every branch below reads them.
        ARouter.getInstance().inject(this);
        presenter = new BindPhonePresenter(this, ServiceFactory.commonComponent(),
                ServiceFactory.commonDetailUseCase(), ServiceFactory.commonStatusUseCase(), ServiceFactory.commonDetailByCodeUseCase());

        tipText = findViewById(R.id.tv_tip);
        eyeIcon = findViewById(R.id.iv_eye);
        nextButton = findViewById(R.id.tv_next);
        agreeLayout = findViewById(R.id.ll_agree);
        deleteIcon = findViewById(R.id.iv_delete);
        headerView = findViewById(R.id.rl_header);
        inputEdit = findViewById(R.id.et_num_input);
        agreementText = findViewById(R.id.tv_agreement);
        // Routes the permission handler's grant and refusal results to agreeHandlerNext and
        // refuseHandlerNext.
        getPresenter().setNextHandler(this);
        callPhoneDialog = new CallPhoneDialog(this);
        //获取动态的主题色
        themeColor = ThemePreferences.getInstance().getThemeColor();
        agreementText.setTextColor(themeColor);
        if (setPwdType == 0) {
            // Masks characters 3 to 6 when a user number exists; for example "12345678901" is
            // shown as "123****8901". StringBuilder.replace throws when the start index 3 is
            // greater than the length, so numbers shorter than 3 characters fail here.
            if (userNum != null && !"".equals(userNum)) {
                StringBuilder userNumBuilder = new StringBuilder(userNum);
                userNumBuilder.replace(3, 7, "****");
                tipText.setText(getString(R.string.current_num) + userNumBuilder.toString());
            }
        } else {
            // Non-zero types show userNum inside the sent-code message, and a null userNum prints
            // as "null".
            tipText.setText(getString(R.string.email_code_send) + userNum + getString(R.string.cha_shou));
        }
        // Type 1 gets the next-step label, forgot-password title, code hint and a phone keypad;
        // the other types get the complete label, set-password title, password hint and masked
        // text input.
        nextButton.setText(getString(setPwdType == 1 ? R.string.next : R.string.complete));
        headerView.centerTitle.setText(getString(setPwdType == 1 ? R.string.forget_pwd : R.string.set_pwd));
        inputEdit.setHint(getString(setPwdType == 1 ? R.string.email_verify : R.string.pwd_rule));
        inputEdit.setInputType(setPwdType == 1 ? (InputType.TYPE_CLASS_PHONE | InputType.TYPE_NUMBER_FLAG_DECIMAL) : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
        //电话号码集合
        if (setPwdType == 1) {
            // The dial option is shown only for type 1 when there is at least one number;
            // INVISIBLE keeps its space in the layout.
            phoneNumbers = LoginHelper.getPhoneNumbers();
            if (phoneNumbers != null && phoneNumbers.size() > 0) {
                agreeLayout.setVisibility(View.VISIBLE);
            } else {
                agreeLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            agreeLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == headerView.leftIcon) {
            finish();
        } else if (view == agreementText) {
            showCallPhoneDialog();
        } else if (view == eyeIcon) {
            LoginHelper.togglePasswordVisibility(eyeIcon, inputEdit);
        } else if (view == deleteIcon) {
            inputEdit.setText("");
        } else if (view == nextButton) {
            submitInput();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
        // A dialog still showing is dismissed so its window does not outlive the destroyed
        // activity.
        if (callPhoneDialog != null && callPhoneDialog.isShowing()) {
            callPhoneDialog.dismiss();
        }
    }

    @Override
    public void onDetailLoaded(CommonDetailBean data) {
        dismissLoading();
        // Opens the new-password screen in its type-1 mode and passes the same user number on.
        ARouter.getInstance().build("/login/set/new/pwd")
                .withInt("type_new_pwd_or_old_pwd", 1)
                .withString("user_num", userNum).navigation(this);
    }

    @Override
    public void onDetailUpdated(CommonDetailBean data) {
        dismissLoading();
        // Passes inputText as stored at submit, with mode 1 and the injected student record.
        StudentInformationActivity.startActivity(this, userNum,
                inputText, 1, studentInfo);
    }

    @Override
    public void refuseHandlerNext() {

    }

    @Override
    public BasePermissionHandler createPresenter() {
        // Supplies the phone permission handler that getPresenter returns and that
        // requestPermissions is called on.
        return new PhonePermissionHandler(this);
    }
}
