/*
 * Drives the login page against StubServer, opening it each time through
 * PassportManager.setLoginCallback, as a page that needs a login would. It types and taps with the
 * PassportScreens helpers, then checks PassportManager's state and the toast shown. Events of
 * types 5242880 and 5242881 are recorded for the whole test, so the notices sent on login and
 * logout can be checked. The tests cover password and code login, wrong input, phone checks, the
 * country-code list, a session kept across a restart and an unsupported WeChat sign-in. Each test
 * gets a fresh server from startApp and closes it afterwards.
 */
package com.alvobex.passport;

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
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.passport.f.config.ServiceFactory;
import com.alvobex.passport.usecase.RefreshUserUseCase;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.com.alvobex.bayuwen.InitManager;
import cn.com.alvobex.bayuwen.wxapi.WXEntryActivity;
import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.struct.usecase.AsyncUseCase;
import service.passport.PassportManager;
import testsupport.StubServer;

/** The login page (/login/pages) as the program opens it for a guest, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class LoginJobsTest {

    private StubServer server;
    /**
     * The dispatcher fills this list in arrival order. Tests read the first entry after a login
     * and the last entry after a logout.
     */
    private final List<Event> events = new ArrayList<>();
    private final EventListener recorder = events::add;  // the dispatcher holds listeners weakly

    @Before
    public void start() throws Exception {
        server = PassportScreens.startApp();
        // Subscribed before any test step, so no notice sent during a test is missed.
        EventDispatcher.getInstance().subscribe(5242880, recorder);
        EventDispatcher.getInstance().subscribe(5242881, recorder);
    }

    @After
    public void stop() {
        server.close();
    }

    /** The route a page takes when its action needs a login. */
    private Activity openLogin() throws Exception {
        // Request code 7 is given to PassportManager, which is expected to open the login page,
        // and next returns that started activity. The same 7 later comes back as the data of the
        // first recorded event.
        PassportManager.getInstance().setLoginCallback(true, 7);
        return next();
    }

    private Activity passwordLogin(String account, String password) throws Exception {
        Activity login = openLogin();
        // The login-type toggle switches the page to password entry. The et_identify field, which
        // takes the code in a code login, then takes the password.
        tap(login, R.id.tv_login_type);
        type(login, R.id.et_num_input, account);
        type(login, R.id.et_identify, password);
        press(login, R.id.tv_login_common);
        return login;
    }

    @Test
    public void logInByPhoneAndPassword() throws Exception {
        passwordLogin("13800000001", "abc12345");
        await(() -> PassportManager.getInstance().isLogin());
        assertTrue(PassportManager.getInstance().isLogin());
        // The account was typed as a phone number, and the user name read back must be that same
        // number.
        assertEquals("13800000001", PassportManager.getInstance().getUserName());
        assertTrue(PassportScreens.showed("登录成功"));
        // the page that asked for the login hears of it with its own request code
        assertEquals(7, events.get(0).getData());
    }

    @Test
    public void logInByPhoneAndCodeSentByTheServer() throws Exception {
        Activity login = openLogin();
        type(login, R.id.et_num_input, "13800000001");
        tap(login, R.id.tv_identify_get);
        // sentCode reads from the server the code it issued for this number, so the typed code is
        // the correct one.
        type(login, R.id.et_identify, sentCode(server, "13800000001"));
        press(login, R.id.tv_login_common);
        await(() -> PassportManager.getInstance().isLogin());
        assertTrue(PassportManager.getInstance().isLogin());
    }

    @Test
    public void wrongPasswordOrCodeLogsNobodyIn() throws Exception {
        passwordLogin("13800000001", "wrong-pass");
        await(() -> "账号或密码错误".equals(toast()));
        assertEquals("账号或密码错误", toast());

        Activity login = openLogin();
        type(login, R.id.et_num_input, "13800000001");
        tap(login, R.id.tv_identify_get);
        String code = sentCode(server, "13800000001");
        // Picking between two fixed values always gives a code other than the issued one. For
        // example, an issued 111111 gets 222222 typed.
        type(login, R.id.et_identify, code.equals("111111") ? "222222" : "111111");
        press(login, R.id.tv_login_common);
        await(() -> "验证码错误".equals(toast()));
        assertEquals("验证码错误", toast());
        assertFalse(PassportManager.getInstance().isLogin());
    }

    @Test
    public void emptyOrMalformedPhoneGetsNoCode() throws Exception {
        Activity login = openLogin();
        // too short: neither the code button nor the login button can be tapped
        type(login, R.id.et_num_input, "1380000");
        // Seven digits are too short, so both buttons stay unclickable and no request can be made.
        assertFalse(login.findViewById(R.id.tv_identify_get).isClickable());
        assertFalse(login.findViewById(R.id.tv_login_common).isClickable());
        // long enough but no phone number: the server refuses to send a code
        type(login, R.id.et_num_input, "1380000abcd");
        tap(login, R.id.tv_identify_get);
        await(() -> "请输入正确的手机号".equals(toast()));
        assertEquals("请输入正确的手机号", toast());
    }

    @Test
    public void countryCodeListSetsThePhoneLength() throws Exception {
        Activity login = openLogin();
        TextView country = login.findViewById(R.id.tv_num_type);
        // the list opens once the country codes have come
        await(() -> {
            tap(login, R.id.tv_num_type);
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView list = popup.getContentView().findViewById(R.id.rl_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The server supplies four country codes, and position 1 is +852.
        assertEquals(4, adapter.getItemCount());
        // The item-click listener is called directly with position 1 instead of clicking a row
        // view, which would need a laid-out list.
        adapter.getOnItemClickListener().onItemClick(adapter, list, 1);
        assertEquals("+852", country.getText().toString());
        // With +852 chosen, the field keeps only the first 8 characters, so 912345678901 becomes
        // 91234567.
        type(login, R.id.et_num_input, "912345678901");
        assertEquals("91234567", ((TextView) login.findViewById(R.id.et_num_input)).getText().toString());
    }

    @Test
    public void sessionSurvivesARestartUntilLogOut() throws Exception {
        // parent01 is an account name rather than a phone number, yet the profile later reports
        // 13800000001 as its tel.
        passwordLogin("parent01", "abc12345");
        await(() -> PassportManager.getInstance().isLogin());

        // the next start of the program finds the session and the server still knows it
        InitManager.INSTANCE.initialize(RuntimeEnvironment.getApplication());
        // initialize is run again as on a new start of the program. The saved session must still
        // count as logged in without any wait.
        assertTrue(PassportManager.getInstance().isLogin());
        // A one-element array lets the anonymous callback hand back the phone number or an error
        // text. await then polls until the value is set.
        final String[] tel = {null};
        ServiceFactory.commonComponent().execute(ServiceFactory.profileService(), new RefreshUserUseCase.Params(),
                new AsyncUseCase.ResultCallback<RefreshUserUseCase.Result>() {
                    @Override
                    public void onSuccess(RefreshUserUseCase.Result result) {
                        tel[0] = result.userDetail.getUser_info().getTel();
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failure is stored with an "error: " prefix, so the assertEquals below
                        // shows the message instead of the wait running out on null.
                        tel[0] = "error: " + e.getMessage();
                    }
                });
        await(() -> tel[0] != null);
        assertEquals("13800000001", tel[0]);

        // The session must be gone at once, since isLogin is checked with no wait. The last
        // recorded event must be of type 5242881.
        PassportManager.getInstance().logOutWithCallback();
        assertFalse(PassportManager.getInstance().isLogin());
        assertEquals(5242881, events.get(events.size() - 1).getType());
    }

    @Test
    public void weChatSignInSignsNobodyIn() throws Exception {
        Activity login = openLogin();
        // WeChat is not installed here: the page offers no WeChat sign-in
        assertEquals(View.GONE, login.findViewById(R.id.ll_other_login_type).getVisibility());

        // WeChat grants a sign-in and hands its code to the app's entry, as WeChat's SDK does
        SendAuth.Resp granted = new SendAuth.Resp();
        // The code and state are packed into a Bundle by toBundle and sent to WXEntryActivity
        // together with the content, SDK version and sending-package extras.
        granted.code = "wx-code-1";
        granted.state = "zwwl_wx_login_state";
        Bundle extras = new Bundle();
        granted.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        Intent fromWeChat = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(extras)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", 638058496)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 638058496, "com.tencent.mm"));
        Activity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat).setup().get();
        // The entry finishes as soon as it has handed on the response.
        assertTrue(entry.isFinishing());

        // the login page sends the code; no sign-in service stands behind it
        await(() -> "暂不支持该登录方式".equals(toast()));
        assertEquals("暂不支持该登录方式", toast());
        // No session results, so the toast is the only outcome of the handed-on code.
        assertFalse(PassportManager.getInstance().isLogin());
    }
}
