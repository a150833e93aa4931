package service.web.panel;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

/**
 * What a page's JavaScript bridge calls on the screen that shows the page (activity, fragment,
 * dialog or view). Bridge handlers get it as their last argument.
 */
public interface BasisView {

    Object getTarget();

    WebView getWebView();

    /**
     * Answers a bridge call: runs {@code callbackFunction(callbackId, params)} in the page.
     */
    void onJsCallback(String callbackId, String callbackFunction, String params);

    /**
     * A bridge call for a handler that the web layer doesn't register itself ("Device",
     * "UserInfo", ...): the screen routes it to its own bridges. Returns the synchronous answer.
     */
    String onExtraBridge(String handler, String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params);

    void eventDispatch(String function, String message, ValueCallback<String> callback);

    void setTitle(String title);

    void setHeadBackground(String color);

    void showTitleRightButtons(String type, String title, JSONObject data);

    void closeView();

    void exeRoute(String route, String method, String key);

    void doShare(String type, String platform, String title, String content, String redirect, String redirectURL, String url, String image, String imageURL);

    void tryLogin();

    void loginoutAndTryLogin();

    void showLoginDialog();

    void showLoading(boolean isShow);

    void showLoadFail(boolean isShow);

    void openPicture(String urls, int x, int y, int width, int height);

    void enableRefresh();

    void disableRefresh();

    void onRefreshFinish();

    <T> void putArg(String key, T value);

    <T> T getArg(String key, T def);

    void removeArg(String key);
}
