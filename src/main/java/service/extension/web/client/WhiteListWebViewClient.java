/*
 * WebView client that limits link navigation to a host allow-list. The constructor fills whiteList
 * once from a fixed marketing URL, ApiUrls.feUrl and up to four URLs saved in the sp_course_config
 * preferences. Both shouldOverrideUrlLoading overloads then check each URL with isInWhiteList.
 * Listed hosts go to the superclass, and any other URL is swapped for the URL that buildH5Url("")
 * returns. The other callbacks only log and delegate to AgentWebViewClient.
 */
package service.extension.web.client;

import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.SPUtils;

import java.util.ArrayList;

import service.extension.web.util.WebViewUtils;
import service.interfaces.ServiceTransfer;
import service.web.system.AgentWebViewClient;
import uniform.custom.constants.ApiUrls;

public class WhiteListWebViewClient extends AgentWebViewClient {

    /**
     * Holds exact host strings and is filled only in the constructor, so later changes to the
     * saved config reach only a newly built client. Entries may repeat, or be null for a URL with
     * no host; matching calls equals on the request host, so neither case breaks the check.
     */
    private ArrayList<String> whiteList = new ArrayList<>();

    /**
     * Any exception while parsing or reading preferences is caught at the end, and the list keeps
     * whatever hosts were added before the failure.
     */
    public WhiteListWebViewClient() {
        try {
            LogUtils.d("WebViewUtils----添加白名单----");
            String host = Uri.parse("http://h5.example/marketing/").getHost();                                //后台h5网址白名单  获取host值
            String host1 = Uri.parse(ApiUrls.feUrl).getHost();
            whiteList.clear();
            whiteList.add(host);
            whiteList.add(host1);
            LogUtils.d("WebView----初始化webView操作","-host1---"+host);
            LogUtils.d("WebView----初始化webView操作","-host2---"+host1);

            //服务端下发的配置url
            String course_url = SPUtils.getInstance("sp_course_config").getString("course_url","");
            // Each saved URL is optional, and the empty default adds nothing. Any value starting
            // with http, which already covers https, is parsed and only its host is kept, so paths
            // and ports play no part in matching.
            if (course_url!=null&&course_url.length()>0){
                if (course_url.startsWith("http") || course_url.startsWith("https")){
                    String course_host = Uri.parse(course_url).getHost();
                    LogUtils.d("WebViewUtils----服务端下发的配置url--course_url--"+course_url);
                    whiteList.add(course_host);
                }
            }
            String my_course_url = SPUtils.getInstance("sp_course_config").getString("my_course_url","");
            if (my_course_url!=null&&my_course_url.length()>0){
                if (my_course_url.startsWith("http") || my_course_url.startsWith("https")){
                    String my_course_host = Uri.parse(my_course_url).getHost();
                    LogUtils.d("WebViewUtils----服务端下发的配置url--my_course_url--"+my_course_url);
                    whiteList.add(my_course_host);
                }
            }
            String order_url = SPUtils.getInstance("sp_course_config").getString("order_url","");
            if (order_url!=null&&order_url.length()>0){
                if (order_url.startsWith("http") || order_url.startsWith("https")){
                    String order_host = Uri.parse(order_url).getHost();
                    LogUtils.d("WebViewUtils----服务端下发的配置url--order_url--"+order_url);
                    whiteList.add(order_host);
                }
            }
            String shopping_cart_url = SPUtils.getInstance("sp_course_config").getString("shopping_cart_url","");
            if (shopping_cart_url!=null&&shopping_cart_url.length()>0){
                if (shopping_cart_url.startsWith("http") || shopping_cart_url.startsWith("https")){
                    String shop_host = Uri.parse(shopping_cart_url).getHost();
                    LogUtils.d("WebViewUtils----服务端下发的配置url--shop_url--"+shopping_cart_url);
                    whiteList.add(shop_host);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * url白名单
     */
    private boolean isInWhiteList(ArrayList<String> whiteList, String requestUrl) {
        // Only http and https URLs can pass; a null URL or one with a scheme such as tel: or
        // javascript: returns false. Matching is exact on Uri.getHost: a request host
        // sub.example.org does not match the entry example.org, while example.org with port 8080
        // does, because the port is not part of the host.
        if (requestUrl == null) {
            return false;
        }
        if (requestUrl.startsWith("http://") || requestUrl.startsWith("https://")) {
            if (whiteList == null || whiteList.size() == 0) {
                return false;
            }
            // 检查url的host匹配
            String parse = "";
            try {
                parse = Uri.parse(requestUrl).getHost();
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (int i = 0; i < whiteList.size(); i++) {
                // A URL with no host parses to null and is rejected on the first pass of the loop.
                if (parse == null) {
                    return false;
                }
                if (parse.equals(whiteList.get(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        WebViewUtils.log("-------onPageFinished-------"+url);
        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        WebViewUtils.log("-------onPageStarted-------"+url);
        // The allow-list result is only logged here; blocking happens in shouldOverrideUrlLoading.
        WebViewUtils.log("-------onPageStarted-----是否是白名单--"+isInWhiteList(whiteList,url));
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        WebViewUtils.log("-------onReceivedError-------"+failingUrl);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Runs only from API 23, as the annotation marks, and logs the status code and reason
        // phrase after the superclass has handled the error.
        WebViewUtils.log("-------onReceivedHttpError-------"+errorResponse.getStatusCode()+"-------"+errorResponse.getReasonPhrase());
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        super.onReceivedLoginRequest(view, realm, account, args);
        WebViewUtils.log("-------onReceivedLoginRequest-------"+args);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        super.onReceivedSslError(view, handler, error);
        WebViewUtils.log("-------onReceivedSslError-------"+error.getUrl());
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        WebViewUtils.log("-------onScaleChanged-------"+newScale);
    }


    // 该请求标识是否是html页面中的请求，例如css、js。。。
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Both branches return the superclass result; above API 21 the URL is also logged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            WebViewUtils.log("aaaaa---shouldInterceptRequest小于版本23-------->---"+url);
            return super.shouldInterceptRequest(view, url);
        } else {
            return super.shouldInterceptRequest(view,url);
        }
    }
    // 间接调用上面的方法
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        request.getMethod();
        return super.shouldInterceptRequest(view, request);
    }

    // android 7.0之前会被调用,7.0无效
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        WebViewUtils.log("----shouldOverrideUrlLoadingstart to shouldOverrideUrlLoading url:"+url);
        // 重要,拦截逻辑
        boolean isInWhiteList = isInWhiteList(whiteList, url);
        // A listed host gets the superclass decision. Any other URL, non-http schemes included, is
        // replaced by loading the buildH5Url("") result, and returning true stops the WebView from
        // loading the original.
        if (isInWhiteList) {
            return super.shouldOverrideUrlLoading(view, url);
        } else {
            view.loadUrl(ServiceTransfer.$().getBaseApi().buildH5Url(""));
            return true;
        }
    }

    // android 7.0以上才会被调用  版本兼容 拦截非法url
    @RequiresApi(Build.VERSION_CODES.N)
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        WebViewUtils.log("----shouldOverrideUrlLoadingstart to shouldOverrideUrlLoading url>23:"+request.getUrl());
        // The request URL becomes a string so the same check as the String overload applies, and
        // redirects behave alike across API levels.
        String uri = request.getUrl().toString();
        // 重要,拦截逻辑
        boolean isInWhiteList = isInWhiteList(whiteList, uri);
        if (isInWhiteList) {
            return super.shouldOverrideUrlLoading(view, request);
        } else {
            view.loadUrl(ServiceTransfer.$().getBaseApi().buildH5Url(""));
            return true;
        }
    }


}
