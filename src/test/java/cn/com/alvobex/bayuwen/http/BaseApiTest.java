/*
 * Drives the app's api classes against a local stub server and checks that each reply reaches the
 * caller's listener either as parsed data or as an ErrorMsg whose description names the failure.
 * Each test builds an api object, and the object's construction alone must send the call, because
 * nothing else is invoked before waiting. The listener stores what arrives in an AtomicReference,
 * and await idles the main looper until that reference is set. For the malformed and failed cases,
 * point writes the host setting directly so the calls go to a throwaway HTTP server or to a port
 * nobody listens on.
 */
package cn.com.alvobex.bayuwen.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import cn.com.alvobex.bayuwen.InitManager;
import cn.com.alvobex.bayuwen.api.QiniuTokkenApi;
import cn.com.alvobex.bayuwen.api.UploadPicApi;
import cn.com.alvobex.bayuwen.model.CommonModel;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.QiniuTokenModel;
import testsupport.StubServer;

/**
 * The app's own api classes over BaseApi / BaseApiFetcher and the shared HttpClient: a reply of
 * the server stand-in comes back as data or as an ErrorMsg.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseApiTest {

    /**
     * JUnit builds a new instance for each test, so every test takes the application Robolectric
     * set up for that run.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private Activity activity;

    /**
     * Runs before each test so the api classes find the program initialised, and builds a fully
     * set up activity for the apis that take one.
     */
    @Before
    public void setUp() {
        // What the program sets up once the privacy agreement is accepted.
        InitManager.INSTANCE.initialize(app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void uploadedFileComesBackAsItsStoredUrl() throws Exception {
        // The upload reads a real file, so a small one is written into the app's cache directory;
        // its name and bytes are what the assertions expect back later.
        File file = new File(app.getCacheDir(), "avatar.png");
        try (OutputStream out = new FileOutputStream(file)) {
            out.write("picture".getBytes(StandardCharsets.UTF_8));
        }
        // AtomicReferences carry the listener's result out of the anonymous class and give await a
        // value to poll.
        AtomicReference<Entry> data = new AtomicReference<>();
        AtomicReference<ErrorMsg> error = new AtomicReference<>();
        try (StubServer server = StubServer.start().pointApp(app)) {
            // The api's url names the production host; the setting sends the call to the stand-in.
            new UploadPicApi(app, file, new FetchEntryListener() {
                @Override
                public void setError(ErrorMsg errorMsg) {
                    error.set(errorMsg);
                }

                @Override
                public void setData(Entry entry) {
                    data.set(entry);
                }
            });
            // Only data is awaited; if the api reports an error instead, data stays null and await
            // fails with no reply after its timeout.
            await(data);
            assertNull(error.get());
            // The listener hands over an Entry; the upload's result must be a CommonModel carrying
            // the stored file's name and url.
            CommonModel model = (CommonModel) data.get();
            assertEquals("avatar.png", model.getName());
            // Reading the returned url back proves the round trip: the bytes fetched must equal
            // the seven bytes of picture written above.
            try (InputStream in = new URL(model.getUrl()).openStream()) {
                assertEquals("picture", new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
    }

    @Test
    public void serverRefusalBecomesItsMessage() throws Exception {
        AtomicReference<ErrorMsg> error = new AtomicReference<>();
        AtomicReference<QiniuTokenModel> token = new AtomicReference<>();
        try (StubServer server = StubServer.start().pointApp(app)) {
            // Signed out: the upload token is refused with success false and err_msg.
            new QiniuTokkenApi(activity, (model, errorMsg) -> {
                token.set(model);
                error.set(errorMsg);
            });
            // The error is awaited because a refusal reaches the listener with a null model; both
            // values are asserted after the server is closed.
            await(error);
        }
        assertNull(token.get());
        assertEquals("请先登录", error.get().getDesc());
    }

    @Test
    public void malformedBodyAndFailedCallsBecomeErrors() throws Exception {
        // Port 0 lets the system pick a free port; the handler answers every path with status 200
        // and an HTML body, so the request succeeds but its body cannot be parsed, which must come
        // back as the parse error.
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
            assertEquals("解析出错", tokenError());
        } finally {
            // stop(0) in finally shuts the server down at once, even when the assertion above
            // fails.
            html.stop(0);
        }

        int closedPort;
        // Opening and closing a ServerSocket yields a port that nothing listens on once the try
        // ends, so the call cannot connect and must come back as the network error.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        point("http://127.0.0.1:" + closedPort + "/");
        assertEquals("网络异常", tokenError());
    }

    /**
     * Builds a token api whose listener keeps only the error; if the server answered with a token
     * and no error, await would fail instead of returning null.
     */
    private String tokenError() throws Exception {
        AtomicReference<ErrorMsg> error = new AtomicReference<>();
        new QiniuTokkenApi(activity, (model, errorMsg) -> error.set(errorMsg));
        await(error);
        return error.get().getDesc();
    }

    /**
     * commit writes the setting synchronously, so the new host is stored before the next api is
     * constructed; the preference file name and key must match what the program reads.
     */
    private void point(String host) {
        app.getSharedPreferences("dsjy_sp_common_config", Context.MODE_PRIVATE).edit()
                .putString("server_host_address", host).commit();
    }

    /** Waits for the reply, running what the api posts to the main thread. */
    private static void await(AtomicReference<?> ref) throws InterruptedException {
        // At most 300 rounds of 20 ms, about six seconds, each first running what is queued on the
        // main looper so replies posted there reach the listener.
        for (int i = 0; i < 300 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull("no reply", ref.get());
    }
}
