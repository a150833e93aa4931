/*
 * Intercepts WebView resource requests and answers them from a WebViewCache. It also keeps the
 * visit trail, per-URL headers and the user agent, which the cache queries through
 * CacheClientListener. Settings come from the "answers_fe_config" preferences: the user agent and
 * MIME type list are read once at construction, while the enable flag is re-read on every request.
 */
package service.extension.web.cache;

import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import service.web.cache.CacheConfig;
import service.web.cache.CacheStrategy;
import service.web.cache.WebViewCache;
import service.web.cache.listener.CacheClientListener;
import service.web.system.AgentWebViewClient;

/**
 * WebViewClient
 */
public class CacheWebViewClient2 extends AgentWebViewClient implements CacheClientListener {
    /**
     * Vector is synchronized. addVisitUrl skips duplicates, so a URL keeps its first position, and
     * clearLastUrl pops the newest entry.
     */
    private Vector<String> visitUrls = null;
    private HashMap<String, Map<String, String>> headers = null;
    private String userAgent = "";
    private WebViewCache cache;

    public CacheWebViewClient2() {
        super();
        initWebViewCache();
        initCacheClient();
    }

    private void initCacheClient() {
        headers = new HashMap<>();
        visitUrls = new Vector<>();
        userAgent = SPUtils.getInstance("answers_fe_config").getString("user_agent", "");
    }

    @Override
    public void addHeaderMap(String url, Map<String, String> header) {
        if (headers != null && header != null) {
            headers.put(url, header);
        }
    }

    @Override
    public void addVisitUrl(String url) {
        if (visitUrls != null && !visitUrls.contains(url)) {
            visitUrls.add(url);
        }
    }

    /**
     * After clear, both collections are null, so the add methods do nothing and the getters return
     * "" or null.
     */
    @Override
    public void clear() {
        if (visitUrls != null) {
            visitUrls.clear();
            visitUrls = null;
        }
        if (headers != null) {
            headers.clear();
            headers = null;
        }
    }

    @Override
    public void clearLastUrl() {
        if (visitUrls != null && visitUrls.size() > 0) {
            visitUrls.remove(visitUrls.size() - 1);
        }
    }

    @Override
    public Map<String, String> getHeader(String url) {
        if (headers != null) {
            return headers.get(url);
        }
        return null;
    }

    @Override
    public String getOriginUrl() {
        if (visitUrls == null) {
            return "";
        }
        String firstUrl = "";
        try {
            firstUrl = visitUrls.lastElement();
            URL url = new URL(firstUrl);
            int port = url.getPort();
            //从firstUrl中获取protocol、host、port
            firstUrl = url.getProtocol() + "://" + url.getHost() + ((port == -1) ? "" : ":" + port);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return firstUrl;
    }

    /**
     * Returns the newest visited URL, or "" when none have been recorded.
     */
    @Override
    public String getRefererUrl() {
        if (visitUrls == null) {
            return "";
        }
        String refererUrl = "";
        try {
            if (visitUrls.size() > 0) {
                refererUrl = visitUrls.get(visitUrls.size() - 1);
            }
        } catch (Exception e) {
        }
        return refererUrl;
    }

    @Override
    public String getUserAgent() {
        return userAgent;
    }


    /**
     * The preference holds a JSON array of MIME types. For example, ["js","css"] becomes the set
     * {js, css}, and blank entries are dropped. Only an IOException from opening the cache is
     * caught here.
     */
    public void initWebViewCache() {
        cache = new WebViewCache(new CacheStrategy(CacheStrategy.CACHE),
                CacheConfig.buildDefaultCacheConfig(App.getInstance().app));
        try {
            Set<String> cacheTypesSet = new HashSet<>();
            String cacheTypes = SPUtils.getInstance("answers_fe_config").getString("fe_cache_types", "");
            if (!com.alibaba.android.arouter.utils.TextUtils.isEmpty(cacheTypes)) {
                JSONArray cacheTypesJson = JSON.parseArray(cacheTypes);
                int size = cacheTypesJson.size();
                for (int i = 0; i < size; i++) {
                    String type = "" + cacheTypesJson.get(i);
                    if (!TextUtils.isEmpty(type)) {
                        cacheTypesSet.add(type);
                    }
                }
            }
            cache.setCacheMimeConfig(cacheTypesSet);
            cache.openCache(App.getInstance().app);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    /**
     * The cache uses this client as its listener for headers, referer and user agent.
     * fe_cache_enable defaults to false when the preference is absent.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

        return cache.getWebResourceResponse(this, url, "UTF-8", CacheStrategy.CACHE, SPUtils.getInstance("answers_fe_config").getBoolean("fe_cache_enable", false));

    }
}
