package com.alvobex.passport.presentation.view.activity;

import static com.alvobex.passport.PassportScreens.await;
import static com.alvobex.passport.PassportScreens.next;
import static com.alvobex.passport.PassportScreens.press;
import static com.alvobex.passport.PassportScreens.sentCode;
import static com.alvobex.passport.PassportScreens.tap;
import static com.alvobex.passport.PassportScreens.toast;
import static com.alvobex.passport.PassportScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alvobex.passport.PassportScreens;
import com.alvobex.passport.ShadowNullTextToast;
import com.alvobex.passport.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cn.com.alvobex.old.util.SharedPreferenceUtil;
import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import service.passport.PassportManager;
import testsupport.StubServer;

/**
 * Register, reset a password, bind an account and change the phone, each from the login page; and
 * sign in, reset and sign up on the old version's login page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class AccountFlowsTest {

    private StubServer server;

    /**
     * Runs before each test, so every test starts with the agreement accepted, the app initialized
     * and page routing bound to this test's application.
     */
    @Before
    public void start() throws Exception {
        server = PassportScreens.startApp();
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * next() takes whatever activity was started last, so this call must start the login page or
     * next fails with "no activity was started"; the two arguments are passed as they stand.
     */
    private Activity openLogin() throws Exception {
        PassportManager.getInstance().setLoginCallback(true, 3);
        return next();
    }

    private void codeLogin(Activity login, String phone) throws Exception {
        type(login, R.id.et_num_input, phone);
        tap(login, R.id.tv_identify_get);
        type(login, R.id.et_identify, sentCode(server, phone));
        press(login, R.id.tv_login_common);
    }

    /**
     * Walks the tree depth first and clicks every shown TextView whose text equals text exactly;
     * it does not stop at the first match. Views with a hidden ancestor fail isShown and are
     * skipped, so only the picker that is open gets confirmed.
     */
    private static void tapText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                tapText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /**
     * Dialogs dismissed earlier stay in ShadowDialog's list, so isShowing filters them. The first
     * one still showing that has the custom layout's tv_confirm is returned, or null if there is
     * none.
     */
    private static Dialog notice() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(pass.uniform.custom.R.id.tv_confirm) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void registerANewPhone() throws Exception {
        codeLogin(openLogin(), "13900000009");
        // a new number has no password yet: set one, then fill in the student
        Activity setPassword = next();
        assertTrue(setPassword instanceof SendEmailOrSetLoginPwdActivity);
        type(setPassword, R.id.et_num_input, "pass1234");
        press(setPassword, R.id.tv_next);
        Activity student = next();
        assertTrue(student instanceof StudentInformationActivity);
        type(student, R.id.et_name, "王小华");
        View pickers = student.findViewById(R.id.ll_stuinfo_picker);
        TextView grade = student.findViewById(R.id.tv_select_grade);
        TextView city = student.findViewById(R.id.tv_select_city);
        // The picker may not be ready at the first tap, so await repeats open-and-confirm until
        // the grade text is filled, idling the main looper between tries up to its limit; the
        // values confirmed are the ones asserted below.
        await(() -> {
            tap(student, R.id.tv_select_grade);
            tapText(pickers, "确定");
            return grade.getText().length() > 0;
        });
        await(() -> {
            tap(student, R.id.tv_select_city);
            tapText(pickers, "确定");
            return city.getText().length() > 0;
        });
        assertEquals("一年级", grade.getText().toString());
        assertEquals("北京", city.getText().toString());
        press(student, R.id.tv_save);
        // Saving answers on a network thread, so the login state is awaited before it is asserted.
        await(() -> PassportManager.getInstance().isLogin());
        assertTrue(PassportManager.getInstance().isLogin());
        assertEquals("13900000009", PassportManager.getInstance().getUserName());
        // The old version's screens read their own flag, so a sign-up on the new pages must set it
        // as well.
        assertTrue(oldScreensSignedIn());

        // the account now logs in with its password
        PassportManager.getInstance().logOut();
        Activity login = openLogin();
        // Switches the login page to password mode, in which et_identify takes the password
        // instead of a code.
        tap(login, R.id.tv_login_type);
        type(login, R.id.et_num_input, "13900000009");
        type(login, R.id.et_identify, "pass1234");
        press(login, R.id.tv_login_common);
        await(() -> PassportManager.getInstance().isLogin());
        assertTrue(PassportManager.getInstance().isLogin());
    }

    @Test
    public void forgetAndResetThePassword() throws Exception {
        Activity login = openLogin();
        tap(login, R.id.tv_login_type);
        // The forget link is pressed after switching to password mode, on the same page as the
        // password field.
        press(login, R.id.tv_pwd_forget);
        Activity forget = next();
        assertTrue(forget instanceof PwdForgetActivity);
        type(forget, R.id.et_num_input, "13800000001");
        tap(forget, R.id.tv_identify_get);
        type(forget, R.id.et_identify, sentCode(server, "13800000001"));
        press(forget, R.id.tv_next);
        Activity reset = next();
        assertTrue(reset instanceof SetNewPwdActivity);
        type(reset, R.id.et_num_input, "newpass99");
        press(reset, R.id.tv_next);
        // The success toast comes after the reset answer arrives; the login page that next()
        // returns is the one the reset page starts afterwards.
        await(() -> "密码设置成功，请重新登录".equals(toast()));
        // back at the login page, in password mode: the old password is refused, the new one logs in
        Activity again = next();
        type(again, R.id.et_num_input, "13800000001");
        type(again, R.id.et_identify, "abc12345");
        press(again, R.id.tv_login_common);
        // The refusal is awaited by its toast text, then the state is checked to be still signed
        // out before the new password is tried on the same page.
        await(() -> "账号或密码错误".equals(toast()));
        assertEquals("账号或密码错误", toast());
        assertFalse(PassportManager.getInstance().isLogin());
        type(again, R.id.et_identify, "newpass99");
        press(again, R.id.tv_login_common);
        await(() -> PassportManager.getInstance().isLogin());
        assertTrue(PassportManager.getInstance().isLogin());
    }

    @Test
    public void forgetByMailChosenBeforeTheCountriesArrive() throws Exception {
        Activity login = openLogin();
        tap(login, R.id.tv_login_type);
        press(login, R.id.tv_pwd_forget);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only create() is run, so the mail tab below is clicked before start and resume and
        // before the country list request has answered.
        ActivityController<PwdForgetActivity> page = Robolectric.buildActivity(PwdForgetActivity.class, intent).create();
        Activity forget = page.get();
        // the mail tab is taken at once, before the country list has come back
        forget.findViewById(R.id.tv_num_email).performClick();
        page.start().postCreate(null).resume().visible();
        // countries is private; it turns non-null once the list has arrived. The supplier cannot
        // throw a checked exception, so IllegalAccessException is wrapped.
        Field countries = PwdForgetActivity.class.getDeclaredField("countries");
        countries.setAccessible(true);
        await(() -> {
            try {
                return countries.get(forget) != null;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        type(forget, R.id.et_num_input, "parent01@example.com");
        // Checks the mail address stays in the field after the late country list is applied.
        assertEquals("parent01@example.com", ((TextView) forget.findViewById(R.id.et_num_input)).getText().toString());
        press(forget, R.id.tv_next);
        assertEquals(6, sentCode(server, "parent01@example.com").length());
    }

    @Test
    public void bindAPhoneToAnAccountWithoutOne() throws Exception {
        Activity login = openLogin();
        tap(login, R.id.tv_login_type);
        // stu20002 is an account with no phone, so its password login opens the bind page instead
        // of signing in.
        type(login, R.id.et_num_input, "stu20002");
        type(login, R.id.et_identify, "abc12345");
        press(login, R.id.tv_login_common);
        Activity bind = next();
        assertTrue(bind instanceof BindAccountForRegisterActivity);
        codeLogin(bind, "13900000007");
        // the bind is confirmed in a notice
        await(() -> notice() != null);
        notice().findViewById(pass.uniform.custom.R.id.tv_confirm).performClick();
        await(() -> PassportManager.getInstance().isLogin());
        assertTrue(PassportManager.getInstance().isLogin());
        // After the bind the account's user name is the newly bound phone.
        assertEquals("13900000007", PassportManager.getInstance().getUserName());
    }

    @Test
    public void changeThePhoneNumber() throws Exception {
        Activity login = openLogin();
        tap(login, R.id.tv_login_type);
        type(login, R.id.et_num_input, "parent01");
        type(login, R.id.et_identify, "abc12345");
        press(login, R.id.tv_login_common);
        await(() -> PassportManager.getInstance().isLogin());
        // Subscribed only after the login has finished, so only events from the phone change are
        // recorded; the id is passed as it stands.
        List<Event> events = new ArrayList<>();
        EventListener recorder = events::add;
        EventDispatcher.getInstance().subscribe(5242882, recorder);

        // The 11 given here is expected to come back as the data of the first recorded event.
        PassportManager.getInstance().setRevisePhoneCallback(true, 11);
        Activity verify = next();
        assertTrue(verify instanceof ReviseOrVerifyPhoneNumActivity);
        // the code goes to the phone the account has now
        tap(verify, R.id.tv_identify_get);
        // 13800000001 is the number parent01 has before the change, as the code is sent there.
        type(verify, R.id.et_verify, sentCode(server, "13800000001"));
        press(verify, R.id.tv_next);
        Activity bind = next();
        assertTrue(bind instanceof BindAccountActivity);
        codeLogin(bind, "13900000005");
        // The event is dispatched when the new phone is bound, so waiting for it orders the user
        // name check after the change.
        await(() -> !events.isEmpty());
        assertEquals("13900000005", PassportManager.getInstance().getUserName());
        assertEquals(11, events.get(0).getData());
        // Unsubscribed so the recorder does not collect events in later tests through the shared
        // dispatcher.
        EventDispatcher.getInstance().unsubscribe(5242882, recorder);
    }

    /** Whether the old version's screens take the user for signed in (the flag they read). */
    private static boolean oldScreensSignedIn() {
        // Reads USER_IS_LOGIN from the old version's preferences, false when the key is absent.
        return SharedPreferenceUtil.getBoolean(RuntimeEnvironment.getApplication(), SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);
    }

    /** The old version's login page, as the Myself tab of its main screen opens it for a guest. */
    private static Activity oldLogin() throws Exception {
        // The Myself tab and its top layout open the login page only for a guest, so callers must
        // be logged out first.
        Activity main = Robolectric.buildActivity(cn.com.alvobex.old.activity.MainActivity.class).setup().get();
        tap(main, cn.com.alvobex.old.R.id.tab_my);
        tap(main, cn.com.alvobex.old.R.id.frag5_top_message_layout);
        return next();
    }

    /** Types the phone and the picture code on an old page and has the stand-in send the phone a code. */
    private String oldCode(Activity page, int phoneId, int picCodeId, int sendId, String phone) throws Exception {
        // The same picture code is typed every time, before the send tap; the result is whatever
        // code sentCode finds recorded for phone.
        type(page, phoneId, phone);
        type(page, picCodeId, "x7k2");
        tap(page, sendId);
        return sentCode(server, phone);
    }

    @Test
    public void oldLoginPageSignsInWithThePhoneAndItsCode() throws Exception {
        Activity login = oldLogin();
        assertTrue(login instanceof cn.com.alvobex.old.activity.LoginActivity);
        // switch_login_mode puts the old page in code mode, so login_pwd_edit takes the SMS code
        // instead of a password.
        tap(login, cn.com.alvobex.old.R.id.switch_login_mode);
        String code = oldCode(login, cn.com.alvobex.old.R.id.login_account_edit, cn.com.alvobex.old.R.id.edit_login_code_pic,
                cn.com.alvobex.old.R.id.get_verify, "13800000001");
        type(login, cn.com.alvobex.old.R.id.login_pwd_edit, code);
        tap(login, cn.com.alvobex.old.R.id.login);
        // The old login page finishes itself on success, so isFinishing marks the end of the
        // sign-in.
        await(login::isFinishing);
        assertTrue(PassportManager.getInstance().isLogin());
    }

    @Test
    public void oldPagesResetThePasswordThatThenSignsIn() throws Exception {
        Activity login = oldLogin();
        tap(login, cn.com.alvobex.old.R.id.login_forget);
        Activity forget = next();
        String code = oldCode(forget, cn.com.alvobex.old.R.id.forget_account, cn.com.alvobex.old.R.id.edit_code_pic,
                cn.com.alvobex.old.R.id.forget_get_verify, "13800000001");
        type(forget, cn.com.alvobex.old.R.id.forget_verify, code);
        type(forget, cn.com.alvobex.old.R.id.forget_pwd, "newpass88");
        tap(forget, cn.com.alvobex.old.R.id.forget_sure);
        // The forget page finishes after a successful reset; the same login activity instance is
        // then reused for the new password.
        await(forget::isFinishing);
        type(login, cn.com.alvobex.old.R.id.login_account_edit, "13800000001");
        type(login, cn.com.alvobex.old.R.id.login_pwd_edit, "newpass88");
        tap(login, cn.com.alvobex.old.R.id.login);
        await(login::isFinishing);
        assertTrue(PassportManager.getInstance().isLogin());
    }

    @Test
    public void oldPagesSignUpANewPhone() throws Exception {
        tap(oldLogin(), cn.com.alvobex.old.R.id.login_register);
        Activity register = next();
        String code = oldCode(register, cn.com.alvobex.old.R.id.register_account_edit, cn.com.alvobex.old.R.id.edit_code_pic,
                cn.com.alvobex.old.R.id.register_get_verify, "13900000009");
        type(register, cn.com.alvobex.old.R.id.register_verify_edit, code);
        type(register, cn.com.alvobex.old.R.id.register_pwd_edit, "pass1234");
        tap(register, cn.com.alvobex.old.R.id.register_bt);
        await(register::isFinishing);
        assertTrue(PassportManager.getInstance().isLogin());
        assertTrue(oldScreensSignedIn());
    }

    /**
     * containsValue checks every entry in user_info whatever its key, so the password may appear
     * under no key at all.
     */
    @Test
    public void oldPagesKeepThePhoneButNotThePassword() throws Exception {
        Activity login = oldLogin();
        type(login, cn.com.alvobex.old.R.id.login_account_edit, "13800000001");
        type(login, cn.com.alvobex.old.R.id.login_pwd_edit, "abc12345");
        tap(login, cn.com.alvobex.old.R.id.login);
        await(login::isFinishing);
        assertTrue(PassportManager.getInstance().isLogin());
        assertTrue(saved().containsValue("13800000001"));
        assertFalse(saved().containsValue("abc12345"));

        // Logging out first makes the main screen open the login page again as for a guest.
        PassportManager.getInstance().logOut();
        tap(oldLogin(), cn.com.alvobex.old.R.id.login_register);
        Activity register = next();
        String code = oldCode(register, cn.com.alvobex.old.R.id.register_account_edit, cn.com.alvobex.old.R.id.edit_code_pic,
                cn.com.alvobex.old.R.id.register_get_verify, "13900000009");
        type(register, cn.com.alvobex.old.R.id.register_verify_edit, code);
        type(register, cn.com.alvobex.old.R.id.register_pwd_edit, "pass1234");
        tap(register, cn.com.alvobex.old.R.id.register_bt);
        await(register::isFinishing);
        assertTrue(PassportManager.getInstance().isLogin());
        assertTrue(saved().containsValue("13900000009"));
        assertFalse(saved().containsValue("pass1234"));
    }

    /** What the old screens keep of the user on the device. */
    private static Map<String, ?> saved() {
        // getAll returns every entry of the user_info preferences file that the old screens write
        // to.
        return RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE).getAll();
    }
}
