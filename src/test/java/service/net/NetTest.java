/*
 * Exercises the app's HTTP stack through NetHelper, and the NetworkReceiver. Request tests point
 * the app at a StubServer or a local HttpServer, either with pointApp or by writing
 * server_host_address into the dsjy_sp_common_config preferences. They then send requests whose
 * URLs name another host and check what comes back. call() runs a request with a
 * ServiceNetCallback that collects errors, then drains the main looper, so results are checked
 * only after it returns. The receiver test swaps the active network on the shadow
 * ConnectivityManager, calls onReceive directly and records the data of type-6 events.
 */
package service.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventListener;
import component.net.NetHelper;
import component.net.util.OkHttpUtil;
import component.thread.ThreadManager;
import service.net.callback.ServiceNetCallback;
import service.net.exception.ZwwlException;
import service.net.model.BaseModel;
import service.net.receiver.NetworkReceiver;
import testsupport.StubServer;

/**
 * The app's HTTP stack against the server stand-in, and the network receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class NetTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void requestsGoToTheSettingsHost() throws Exception {
        try (StubServer server = StubServer.start().pointApp(app)) {
            Map<String, String> params = new HashMap<>();
            params.put("key", "edu_android_doushen");
            params.put("start_time", "0");
            // The URL names the production host; the setting sends it to the stand-in.
            String body = NetHelper.getInstance().doGet()
                    .url("https://mobile.company.example/api/xpage/xpage/time-get")
                    .params(params)
                    .buildEvent()
                    .execute(String.class);
            // execute(String.class) returns the raw body, which is parsed here with fastjson.
            JSONObject reply = JSON.parseObject(body);
            assertEquals(200, reply.getIntValue("code"));
            assertEquals("xpage/zip/edu_android_doushen", reply.getJSONObject("data").getString("url"));
        }
    }

    @Test
    public void serverErrorsReachTheCallbackAsAppCodes() throws Exception {
        try (StubServer server = StubServer.start().pointApp(app)) {
            // An unknown endpoint (HTTP 404) is a server fault: 103.
            Exception e = post("https://mobile.company.example/api/no/such/endpoint");
            assertEquals(103, ((ZwwlException) e).getCode());
            // A refusal in the envelope keeps the server's code and tips.
            e = post("https://mobile.company.example/upload");
            assertEquals(400, ((ZwwlException) e).getCode());
            assertEquals("请选择要上传的文件", e.getMessage());
        }
    }

    @Test
    public void expiredSessionSignsOutInsteadOfReportingAnError() throws Exception {
        final List<Object> signOuts = new ArrayList<>();
        EventListener listener = event -> signOuts.add(event.getType());
        // Subscribed before the server starts and removed in finally, so the shared dispatcher
        // keeps no listener once the test ends.
        EventDispatcher.getInstance().subscribe(24, listener);
        try (StubServer server = StubServer.start().pointApp(app)) {
            // This path must end in event type 24 and no onError call.
            List<Exception> errors = call(NetHelper.getInstance().doGet()
                    .url("https://mobile.company.example/v2/qiniu/token"));
            assertTrue(errors.isEmpty());
            assertEquals(List.of(24), signOuts);
        } finally {
            EventDispatcher.getInstance().unsubscribe(24, listener);
        }
    }

    @Test
    public void malformedBodyAndFailedConnection() throws Exception {
        // Port 0 lets the system pick a free port. The handler answers every path with 200 and an
        // HTML body, so the failure comes from parsing rather than from HTTP.
        HttpServer html = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        html.createContext("/", exchange -> {
            byte[] body = "<html>maintenance</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        html.start();
        try {
            point("http://127.0.0.1:" + html.getAddress().getPort() + "/");
            Exception e = post("https://mobile.company.example/api/xpage/xpage/time-get");
            // A body that is not JSON surfaces as fastjson's JSONException rather than as a
            // ZwwlException.
            assertTrue(e instanceof JSONException);
        } finally {
            html.stop(0);
        }

        int closedPort;
        // Binding and then closing a ServerSocket gives a port nothing listens on, so the
        // connection fails and is expected to map to 101.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        point("http://127.0.0.1:" + closedPort + "/");
        Exception e = post("https://mobile.company.example/api/xpage/xpage/time-get");
        assertEquals(101, ((ZwwlException) e).getCode());
    }

    @Test
    public void aSetCookieGoesToTheBaseHostOnly() throws Exception {
        final List<String> cookies = new ArrayList<>();
        // Records each request's Cookie header, or the string "null" when there is none. The list
        // is synchronized because the handler runs on the server's own thread.
        HttpServer web = HttpServer.create(new InetSocketAddress(0), 0);
        web.createContext("/", exchange -> {
            synchronized (cookies) {
                cookies.add(String.valueOf(exchange.getRequestHeaders().getFirst("Cookie")));
            }
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        web.start();
        try {
            OkHttpUtil.getInstance().setBaseHost("localhost");
            NetHelper.getInstance().setCookie("session", "s-1");
            int port = web.getAddress().getPort();
            NetHelper.getInstance().doGet().url("http://localhost:" + port + "/").buildEvent().execute(String.class);
            NetHelper.getInstance().doGet().url("http://127.0.0.1:" + port + "/").buildEvent().execute(String.class);
            assertEquals(List.of("session=s-1", "null"), cookies);
        } finally {
            web.stop(0);
        }
    }

    private void point(String host) {
        // commit() writes synchronously, so the host is stored before the following post() runs.
        app.getSharedPreferences("dsjy_sp_common_config", Context.MODE_PRIVATE).edit()
                .putString("server_host_address", host).commit();
    }

    /** The one error a POST to url reports. */
    private Exception post(String url) {
        List<Exception> errors = call(NetHelper.getInstance().doPost().url(url));
        // Fails the test unless exactly one error was reported.
        assertEquals(1, errors.size());
        return errors.get(0);
    }

    private List<Exception> call(component.net.request.IRequestBuild request) {
        final List<Exception> errors = new ArrayList<>();
        // onModelSuccess is left empty because these tests only collect errors.
        request.buildEvent().execute(new ServiceNetCallback<ReplyEntity>() {
            @Override
            public void onModelSuccess(BaseModel<ReplyEntity> model) {
            }

            @Override
            public void onError(Exception e) {
                errors.add(e);
            }
        });
        // Drains the main looper so callbacks posted to it have run before errors is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return errors;
    }

    /**
     * An empty entity type that gives the callback a concrete BaseModel subtype.
     */
    public static class ReplyEntity extends BaseModel<ReplyEntity> {
    }

    @Test
    public void networkChangesAreDispatchedOncePerType() {
        ThreadManager.init(app);
        final List<Object> states = new ArrayList<>();
        EventListener listener = new EventListener() {
            @Override
            public void onEvent(Event event) {
                states.add(event.getData());
            }
        };
        EventDispatcher.getInstance().subscribe(6, listener);
        try {
            ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkReceiver receiver = new NetworkReceiver();
            Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);

            // Four broadcasts: Wi-Fi twice, then no active network, then mobile. The repeated
            // Wi-Fi broadcast must add no event, so three states are expected.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            receiver.onReceive(app, intent);
            receiver.onReceive(app, intent);
            // A null active network is a state of its own and is reported as 0.
            shadowOf(cm).setActiveNetworkInfo(null);
            receiver.onReceive(app, intent);
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
            receiver.onReceive(app, intent);
            // Idled so any event posted to the main looper is delivered before states is read.
            shadowOf(Looper.getMainLooper()).idle();

            // Wi-Fi once, then no network, then mobile.
            assertEquals(List.of(1, 0, 2), states);
        } finally {
            EventDispatcher.getInstance().unsubscribe(6, listener);
        }
    }
}
