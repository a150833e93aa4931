package component.mtj;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.Map;

/**
 * 统计分析Helper类
 */
public class StatisticsHelper {
    /**
     * 是否开启统计分析
     */
    private static boolean enabled = true;

    /**
     * 发送统计事件
     *
     * @param context
     * @param eventId
     * @param label
     */
    public static void onStatisticEvent(Context context, String eventId, String label) {
        // enabled is set only at its declaration, so in this class it is always true.
        if (enabled) {
        }
    }

    /**
     * 发送统计事件
     *
     * @param context
     * @param eventId
     * @param acc
     */
    public static void onStatisticEvent(Context context, String eventId, int acc) {
        if (enabled) {
        }
    }

    /**
     * 发送统计事件
     *
     * @param context
     * @param eventId
     */
    public static void onStatisticEvent(Context context, String eventId, int acc, int duration) {
        if (enabled) {
        }
    }

    /**
     * 发送统计事件
     *
     * @param context
     * @param eventId
     * @param acc
     * @param properties
     */
    public static void onStatisticEvent(Context context, String eventId, String label,
                                        int acc, Map<String, String> properties) {
        if (enabled) {
        }
    }

    /**
     * 返回渠道号，目前固定返回空字符串
     */
    public static String getChannel(Context context) {
        return "";
    }

    /**
     * 打开每一个页面调用
     *
     * @param page
     */
    public static void onPageStart(Context context, String page) {
    }

    /**
     * 关闭每一个页面调用
     *
     * @param page
     */
    public static void onPageEnd(Context context, String page) {
    }

    /**
     * 关闭每一个页面调用
     *
     * @param activity
     */
    public static void onActivityPause(Activity activity) {
    }

    /**
     * 打开每一个页面调用
     *
     * @param activity
     */
    public static void onActivityResume(Activity activity) {
    }

    /**
     * webview
     *
     * @param webView
     */
    public static void bindWebView(Context context, WebView webView, WebChromeClient webChromeClient) {
    }
}
