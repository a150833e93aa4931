package io.dcloud.feature.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import io.dcloud.common.DHInterface.ICallBack;

/**
 * Stand-in for DCloud's mini program runtime, which can't be had: it runs no mini program and
 * opens nothing. It keeps what the launcher code needs: whether it was initialized, the packages
 * released to it (a package is a zip whose manifest.json holds {"version":{"name":..,"code":..}}),
 * and the last start request.
 */
public class DCUniMPSDK {

    public interface IDCUNIMPPreInitCallback {
        void onInitFinished(boolean isSuccess);
    }

    public interface IOnUniMPEventCallBack {
        void onUniMPEventReceive(String eventName, Object data, DCUniMPJSCallback callback);
    }

    private static final DCUniMPSDK INSTANCE = new DCUniMPSDK();

    private boolean initialized;
    private IOnUniMPEventCallBack eventCallBack;
    private final Map<String, JSONObject> versions = new HashMap<>();
    private String startedAppId;
    private String startedPath;
    private JSONObject startedArguments;

    public static DCUniMPSDK getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, DCSDKInitConfig config, IDCUNIMPPreInitCallback callback) {
        initialized = true;
        if (callback != null) {
            callback.onInitFinished(true);
        }
    }

    public boolean isInitialize() {
        return initialized;
    }

    public void setOnUniMPEventCallBack(IOnUniMPEventCallBack callBack) {
        this.eventCallBack = callBack;
    }

    /**
     * What a running mini program would send the app.
     */
    public DCUniMPJSCallback sendEvent(String eventName, Object data) {
        DCUniMPJSCallback callback = new DCUniMPJSCallback();
        if (eventCallBack != null) {
            eventCallBack.onUniMPEventReceive(eventName, data, callback);
        }
        return callback;
    }

    public synchronized JSONObject getAppVersionInfo(String appId) {
        return versions.get(appId);
    }

    /**
     * Releases a downloaded package for the app id; the callback gets 1 on success, -1 when the
     * file isn't a package.
     */
    public void releaseWgtToRunPathFromePath(String appId, String wgtPath, ICallBack callBack) {
        int code = -1;
        try (ZipFile zip = new ZipFile(new File(wgtPath))) {
            ZipEntry manifest = zip.getEntry("manifest.json");
            if (manifest != null) {
                try (InputStream in = zip.getInputStream(manifest)) {
                    JSONObject json = new JSONObject(new String(readAll(in), "UTF-8"));
                    synchronized (this) {
                        versions.put(appId, json.getJSONObject("version"));
                    }
                    code = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (callBack != null) {
            callBack.onCallBack(code, null);
        }
    }

    public void startApp(Context context, String appId, Class splashClass, String path, JSONObject arguments) throws Exception {
        startedAppId = appId;
        startedPath = path;
        startedArguments = arguments;
    }

    public String getStartedAppId() {
        return startedAppId;
    }

    public String getStartedPath() {
        return startedPath;
    }

    public JSONObject getStartedArguments() {
        return startedArguments;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
