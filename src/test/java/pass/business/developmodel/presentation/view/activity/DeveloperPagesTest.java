/*
 * Drives the developer-mode pages with the app started against a StubServer, opening each page by
 * its ARouter path and taking the activity from next(). The environment test signs in first, then
 * saves a new server address through the change-environment page and checks the shared config and
 * the login state. The request tests wait for the login page's country-code request to reach the
 * request log, open it from the list, and retry it or a POST built from extras against the server.
 * The log test writes two files into the app files dir and checks which text the log page shows
 * and how typing filters it.
 */
package pass.business.developmodel.presentation.view.activity;

import static com.alvobex.passport.PassportScreens.await;
import static com.alvobex.passport.PassportScreens.next;
import static com.alvobex.passport.PassportScreens.press;
import static com.alvobex.passport.PassportScreens.tap;
import static com.alvobex.passport.PassportScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passport.PassportScreens;
import com.alvobex.passport.ShadowNullTextToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import component.net.util.RequestUtil;
import component.toolkit.utils.SPUtils;
import pass.business.developmodel.R;
import pass.uniform.custom.config.HostConfig;
import pass.uniform.custom.util.FileUtils2;
import service.passport.PassportManager;
import testsupport.StubServer;

/** Developer mode: environment, request list and detail, log check. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class DeveloperPagesTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = PassportScreens.startApp();
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * Sends the ARouter navigation and returns the activity next() yields afterwards.
     */
    private static Activity open(String path) throws Exception {
        ARouter.getInstance().build(path).navigation();
        return next();
    }

    @Test
    public void environmentChangeRepointsThePassportServerAndLogsOut() throws Exception {
        // Asking for a login brings up the login page, which is filled and submitted as in the
        // login test.
        PassportManager.getInstance().setLoginCallback(false, 0);
        Activity login = next();
        tap(login, com.alvobex.passport.R.id.tv_login_type);
        type(login, com.alvobex.passport.R.id.et_num_input, "parent01");
        type(login, com.alvobex.passport.R.id.et_identify, "abc12345");
        press(login, com.alvobex.passport.R.id.tv_login_common);
        // Waits for the sign-in, so that the later false from isLogin() can only come from the
        // environment change.
        await(() -> PassportManager.getInstance().isLogin());

        Activity env = open("/pass/develop/change_environment");
        // offline_button fills the address field with HostConfig.devHost, which is checked before
        // the field is overwritten.
        tap(env, R.id.offline_button);
        assertEquals(HostConfig.devHost, ((TextView) env.findViewById(R.id.change_environment_address)).getText().toString());
        type(env, R.id.change_environment_address, server.baseUrl());
        tap(env, R.id.ensure_change_button);
        // the address the passport reads at its next start, and the session ended first
        assertEquals(server.baseUrl(), SPUtils.getInstance("zgxt_sp_common_config").getString("server_host_address"));
        assertFalse(PassportManager.getInstance().isLogin());

        // the page shows the new address; an empty form changes nothing
        Activity again = open("/pass/develop/change_environment");
        assertEquals("当前Server地址：" + server.baseUrl(), ((TextView) again.findViewById(R.id.current_address)).getText().toString());
        tap(again, R.id.ensure_change_city);
        // Read with an explicit "" default, so both a missing key and an empty stored value pass.
        assertEquals("", SPUtils.getInstance("zgxt_sp_common_config").getString("city_host_address", ""));
    }

    /**
     * Advances the main looper by 50 ms per step and sleeps 15 ms of real time so background
     * threads can post results. It gives up after 200 steps (10 s of looper time, about 3 s of
     * sleep) and leaves the following assertion to fail.
     */
    private static void awaitOnClock(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(15);
        }
    }

    @Test
    public void requestListShowsAnsweredRequestsAndDetailRepeatsOne() throws Exception {
        // the login page asks the server for the country codes
        PassportManager.getInstance().setLoginCallback(false, 0);
        // The login page is not used; only the request it makes matters here.
        next();
        File log = new File(RequestUtil.getRequestLogFile());
        // Waits until the request log file has content before the list page is opened.
        awaitOnClock(() -> log.length() > 0);
        Activity list = open("/pass/develop1/request_list");
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        awaitOnClock(() -> rows.getAdapter().getItemCount() > 0);
        // An explicit measure and layout at 1080x1920 creates the row views, so getChildAt(0)
        // returns a row.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        TextView url = rows.getChildAt(0).findViewById(R.id.request__interface);
        assertTrue(url.getText().toString().endsWith("userve/common/countrycode"));
        rows.getChildAt(0).findViewById(R.id.request_layout).performClick();
        Activity detail = next();
        assertEquals("方式：GET", ((TextView) detail.findViewById(R.id.request_method)).getText().toString());
        tap(detail, R.id.request_retry);
        TextView result = detail.findViewById(R.id.request_result_json);
        // Waits for the retried request's answer to appear before the exact phone_code field is
        // checked.
        awaitOnClock(() -> result.getText().toString().contains("中国香港"));
        assertTrue(result.getText().toString().contains("\"phone_code\":\"852\""));
    }

    @Test
    public void requestDetailRepeatsAPost() throws Exception {
        // The detail page is opened directly with its three extras, so the POST it repeats comes
        // from the URL, method and state given here rather than from the log.
        ARouter.getInstance().build("/pass/develop2/request_detail")
                .withString("pass/request_url", server.baseUrl() + "userve/user/checkpwd?{password=abc12345}")
                .withString("pass/request_method", "POST")
                .withString("pass/request_state", "Success").navigation();
        Activity detail = next();
        tap(detail, R.id.request_retry);
        TextView result = detail.findViewById(R.id.request_result_json);
        awaitOnClock(() -> result.getText().toString().contains("\"code\""));
        assertTrue(result.getText().toString().contains("\"code\":200"));
    }

    @Test
    public void logCheckShowsAndFiltersTheLog() throws Exception {
        // This page is opened to supply an Activity for FileUtils2 and the check_log_button to
        // tap.
        Activity dummy = open("/pass/develop/change_environment");
        File dir = new File(FileUtils2.getAppFilesDir(dummy));
        dir.mkdirs();
        // Both files are written; the assertion below expects the text of log.txt, not logcat.txt.
        Files.write(new File(dir, "logcat.txt").toPath(), "boot ok\n".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(dir, "log.txt").toPath(), "login ok\nnet fail\nlogin again\n".getBytes(StandardCharsets.UTF_8));
        tap(dummy, R.id.check_log_button);
        Activity log = next();
        // Gives the log page 300 ms of main-looper time to load before the content is read; the
        // same is done after typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TextView content = log.findViewById(R.id.log_content);
        assertEquals("login ok\nnet fail\nlogin again\n", content.getText().toString());
        type(log, R.id.text_search_input, "login");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Typing login keeps only the lines that contain it, in their order and each with its
        // newline.
        assertEquals("login ok\nlogin again\n", content.getText().toString());
    }
}
