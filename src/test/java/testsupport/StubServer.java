package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The server stand-in (stubs/server/server.py) on a free loopback port, for one test. pointApp
 * writes its address into the setting the app's HTTP clients read (dsjy_sp_common_config /
 * server_host_address); close stops it and lets the answers still on their way come back.
 */
public class StubServer implements AutoCloseable {

    private final Process process;
    private final String baseUrl;

    private StubServer(Process process, String baseUrl) {
        this.process = process;
        this.baseUrl = baseUrl;
    }

    public static StubServer start() throws IOException {
        File script = new File(System.getProperty("user.dir"), "stubs/server/server.py");
        Process p = new ProcessBuilder("python3", script.getPath(), "--port", "0")
                .redirectError(ProcessBuilder.Redirect.DISCARD)
                .start();
        BufferedReader out = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
        String line = out.readLine();
        if (line == null || !line.startsWith("http")) {
            p.destroy();
            throw new IOException("server stand-in did not start: " + line);
        }
        return new StubServer(p, line.trim());
    }

    /** Like http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return baseUrl;
    }

    public StubServer pointApp(Context context) {
        context.getSharedPreferences("dsjy_sp_common_config", Context.MODE_PRIVATE).edit()
                .putString("server_host_address", baseUrl).commit();
        // The page-config service keeps the config file paths it found in a static list, as a process
        // does for its life; each test starts as a fresh process would, without an earlier test's paths.
        try {
            java.lang.reflect.Field paths = Class.forName("com.alvobex.xpageconfigservice.FileLister").getDeclaredField("filePaths");
            paths.setAccessible(true);
            ((java.util.List<?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    @Override
    public void close() {
        process.destroy();
        // Requests still open fail now. Their callbacks run here, in this test: posted later, they
        // would run in the next test's set-up, before Robolectric has an application, and fail it.
        try {
            process.waitFor();
            for (int i = 0; i < 10; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
