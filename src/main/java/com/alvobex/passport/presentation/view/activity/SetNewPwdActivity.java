/*
 * Two-step password screen chosen by pwdType from the route extras. With type 2 the user enters
 * the old password, which goes to resetPassword. onTokenLoaded then stores the returned token
 * under "k" and reopens this same route as type 1 with is_login set to false. Type 1 takes the new
 * password and sends it to verifyCode, and onStatus either sends the user back to login or closes
 * every activity, depending on isLogin. Extras are injected at the start of initViews, and the
 * branches that depend on the type read them only after that.
 */
package com.alvobex.passport.presentation.view.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passport.R;
import com.alvobex.passport.data.model.CommonStatusBean;
import com.alvobex.passport.data.model.ShortTimeTokenBean;
import com.alvobex.passport.login.LoginHelper;
import com.alvobex.passport.f.config.ServiceFactory;
import com.alvobex.passport.contract.StatusView;
import com.alvobex.passport.f.request.ResetPasswordPresenter;

import component.event.Event;
import component.event.EventDispatcher;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import pass.uniform.custom.activity.BaseAppCompatActivity;
import pass.uniform.custom.config.ClickThrottle;
import pass.uniform.custom.activity2.ActivityStack;
import pass.uniform.custom.util.InputValidator;
import uniform.custom.widget.CustomHeaderView;
import pass.uniform.custom.widget.button.CommonButton;

/**
 * 设置新密码页面
 */
@Route(path = "/login/set/new/pwd")
public class SetNewPwdActivity extends BaseAppCompatActivity
        implements StatusView, View.OnClickListener {
    @Autowired(name = "type_new_pwd_or_old_pwd")
    int pwdType;
    @Autowired(name = "user_num")
    String userNum;
    /**
     * Without the extra this stays false, and onStatus then clears the login state and returns to
     * the login page.
     */
    @Autowired(name = "is_login")
    boolean isLogin;//修改密码时是否以登录状态

    private CommonButton nextButton;
    private AppCompatTextView tipText;
    private CustomHeaderView headerView;//自定义的ActionBar
    private AppCompatEditText inputEdit;
    private AppCompatImageView eyeIcon, deleteIcon;
    private AppCompatTextView forgetPwdText;//忘记密码
    private ResetPasswordPresenter presenter;

    private void submitPwd() {
        // ClickThrottle drops rapid repeat taps so a single press sends one request.
        if (!ClickThrottle.isFastClick()) {
            showLoading();
            String inputPwd = inputEdit.getText().toString().trim();
            // Type 1 sends the new password and type 2 sends the old one; other values send no
            // request.
            if (pwdType == 1) {
                presenter.verifyCode(inputPwd);
            } else if (pwdType == 2) {
                presenter.resetPassword(inputPwd);
            }
        }
    }

    private void setNextEnabled(boolean enabled) {
        nextButton.setClickable(enabled);
        LoginHelper.updateButtonColors(nextButton, enabled);
    }

    //返回登录页
    public void navigateToLogin() {
        // The stored phone is read before clearUserInfo, so the event carries the value stored
        // before clearing; it is "" when no phone is stored.
        String phone = SPUtils.getInstance(
                "user_info").getString(
                "tel", "");
        LoginHelper.clearUserInfo();
        EventDispatcher.getInstance().dispatch(new Event(
                1118482, phone));
        // Login is opened with type_is_count_login set to 1 before every activity on the stack is
        // finished.
        ARouter.getInstance().build("/login/pages").withInt("type_is_count_login", 1).navigation(this);
        ActivityStack.getInstance().finishAll();
    }

    @Override
    public void onStatus(CommonStatusBean data) {
        dismissLoading();
        // Because onTokenLoaded always passes is_login false, a new password set after verifying
        // the old one always ends in a fresh login.
        if (!isLogin) {
            ToastUtils.showText("密码设置成功，请重新登录");
            navigateToLogin();
        } else {
            ToastUtils.showText("设置新密码成功");
            ActivityStack.getInstance().finishAll();
        }
    }

    @Override
    public void onMessage(String msg) {
        ToastUtils.showText(msg);
        dismissLoading();
    }

    @Override
    protected Object getLayout() {
        return R.layout.activity_set_new_pwd;
    }

    @Override
    protected void initListener() {
        //点击事件
        nextButton.setOnClickListener(this);
        eyeIcon.setOnClickListener(this);
        deleteIcon.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
        headerView.leftIcon.setOnClickListener(this);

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
                // The new password must pass the full password rule, while the old password only
                // needs some length.
                setNextEnabled(pwdType == 1 ? InputValidator.isValidPassword(text) :
                        InputValidator.hasLength(text));
                eyeIcon.setVisibility(text.length() == 0 ? View.INVISIBLE : View.VISIBLE);
                deleteIcon.setVisibility(text.length() == 0 ? View.INVISIBLE : View.VISIBLE);
            }
        });
    }

    @Override
    protected void initViews(Intent intent) {
        ARouter.getInstance().inject(this);
        presenter = new ResetPasswordPresenter(this, ServiceFactory.commonComponent(),
                ServiceFactory.commonStatusUseCase(), ServiceFactory.passwordService());

        tipText = findViewById(R.id.tv_tip);
        eyeIcon = findViewById(R.id.iv_eye);
        nextButton = findViewById(R.id.tv_next);
        deleteIcon = findViewById(R.id.iv_delete);
        headerView = findViewById(R.id.rl_header);
        inputEdit = findViewById(R.id.et_num_input);
        forgetPwdText = findViewById(R.id.tv_forget_pwd);
        // Type 2 shows the stored phone number, and every other type shows the password rules.
        if (pwdType == 2) {
            tipText.setText(getString(R.string.current_num) + SPUtils.getInstance(
                    "user_info").getString("tel"));
        } else {
            tipText.setText(getString(R.string.pwd_rules));
        }
        // Forgot-password is offered only while verifying the old password, not while setting the
        // new one.
        forgetPwdText.setVisibility(pwdType == 1 ? View.INVISIBLE : View.VISIBLE);
        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT //文本输入类型
                | InputType.TYPE_TEXT_VARIATION_PASSWORD);//密码输入类型
        //"完成"或"下一步"
        nextButton.setText(getString(pwdType == 1 ? R.string.complete : R.string.next));
        //输入旧密码或新密码
        inputEdit.setHint(getString(pwdType == 1 ? R.string.input_new_pwd : R.string.input_old_pwd));
        //设置新密码或验证旧密码
        headerView.centerTitle.setText(getString(pwdType == 1 ? R.string.set_new_pwd : R.string.verify_old_pwd));
    }

    @Override
    public void onTokenLoaded(ShortTimeTokenBean data) {
        dismissLoading();
        // The token value is stored before the next step opens, so that step can use it.
        SPUtils.getInstance("user_info").putStringRes("k", data.getK());
        // Reopens this same route in new-password mode as a new screen on top, so the
        // verify-old-password screen stays underneath.
        ARouter.getInstance().build("/login/set/new/pwd").withInt("type_new_pwd_or_old_pwd", 1)
                .withBoolean("is_login", false).navigation(this);
    }

    @Override
    public void onClick(View view) {
        if (view == headerView.leftIcon) {
            finish();
        } else if (view == eyeIcon) {
            LoginHelper.togglePasswordVisibility(eyeIcon, inputEdit);
        } else if (view == deleteIcon) {
            inputEdit.setText("");
        } else if (view == forgetPwdText) {
            // Throttled like submit; it opens the phone-number screen in its type-2 mode.
            if (!ClickThrottle.isFastClick()) {
                ARouter.getInstance().build("/login/revise/phone/num").withInt("type_revise_or_ver_num", 2).navigation(this);
            }
        } else if (view == nextButton) {
            submitPwd();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching the presenter ends its link to this destroyed view.
        presenter.detach();
    }
}
