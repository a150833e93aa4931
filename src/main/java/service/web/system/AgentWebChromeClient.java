package service.web.system;

import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;
import service.web.system.bridge.ViewBridge;

/**
 * The app's WebChromeClient. Pages call the app through {@code prompt(message)}, where message is
 * {@code {"handler":..,"action":..,"params":{..},"callbackId":..,"callbackFunction":..,"msgType":"sync"|"async"}}:
 * a handler registered here (by name, a static method taking (action, isSync, callbackId,
 * callbackFunction, params, BasisView)) answers it, any other goes to the screen's
 * {@link BasisView#onExtraBridge}. The synchronous answer is the prompt's result. Only a page or
 * frame of the host that the app loaded the page from is answered; one of another host gets an
 * empty result and runs nothing.
 */
public class AgentWebChromeClient extends WebChromeClient {

    private static final Map<String, Method> jsHandlers = new HashMap<>();

    static {
        registerJsHandler(ViewBridge.HANDLE_NAME, ViewBridge.HANDLE_METHOD);
        // The page storage handler ("Storage"), looked up by name so that this client doesn't
        // depend on the image loader StorageBridge uses.
        try {
            Class<?> storage = Class.forName("service.web.system.bridge.StorageBridge");
            registerJsHandler((String) storage.getField("HANDLE_NAME").get(null), (Method) storage.getField("HANDLE_METHOD").get(null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected BasisView mBasisView;
    AgentWebView agentWebView;

    public static synchronized void registerJsHandler(String name, Method method) {
        if (name != null && method != null) {
            jsHandlers.put(name, method);
        }
    }

    public static synchronized Map<String, Method> getJsHandlersCopy() {
        return new HashMap<>(jsHandlers);
    }

    /**
     * Runs one bridge message against the given screen; returns the synchronous answer or null.
     */
    public static String dispatch(BasisView basisView, String message) {
        try {
            JSONObject json = JSON.parseObject(message);
            if (json == null || basisView == null) {
                return null;
            }
            String handler = json.getString("handler");
            String action = json.getString("action");
            JSONObject params = null;
            try {
                params = json.getJSONObject("params");
            } catch (Exception ignored) {
            }
            if (params == null) {
                params = new JSONObject();
            }
            String callbackId = json.getString("callbackId");
            String callbackFunction = json.getString("callbackFunction");
            boolean isSync = "sync".equals(json.getString("msgType"));
            Method method = getJsHandlersCopy().get(handler);
            if (method != null) {
                return (String) method.invoke(null, action, isSync, callbackId, callbackFunction, params, basisView);
            }
            return basisView.onExtraBridge(handler, action, isSync, callbackId, callbackFunction, params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public BasisView getBasisView() {
        return mBasisView;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        if (mBasisView != null && message != null && message.trim().startsWith("{")) {
            String answer = isFromLoadedPage(url) ? dispatch(mBasisView, message) : null;
            if (result != null) {
                result.confirm(answer == null ? "" : answer);
            }
            return true;
        }
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    private boolean isFromLoadedPage(String url) {
        String host = agentWebView != null ? agentWebView.getPageHost() : null;
        return host != null && url != null && host.equals(Uri.parse(url).getHost());
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        WebFlow flow = agentWebView != null ? agentWebView.getWebFlow() : null;
        if (flow != null) {
            flow.onProgressChanged(newProgress, view != null ? view.getUrl() : null);
        }
    }
}
