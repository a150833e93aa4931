/*
 * Routes every resource request from a WebView through a WebViewCache, and also acts as the
 * CacheClientListener that supplies the visited-URL history, per-URL request headers and user
 * agent. The constructor builds the cache first and then the history vector and header map. After
 * clear() both are null, so the record methods do nothing and the getters return "" or null.
 * Cacheable types are read from stored config once at construction, while the cache on/off flag is
 * read again on every request.
 */
package com.alvobex.feedback.web.cache;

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

public class CacheWebViewClient extends AgentWebViewClient implements CacheClientListener {

    /**
     * Built in initWebViewCache; every intercepted request is answered through it.
     */
    private WebViewCache mWebViewCache;

    /**
     * Visited URLs in first-visit order; the last element is treated as the current referer. Null
     * after clear().
     */
    private Vector<String> mVisitVectorUrl = null;
    /**
     * Request headers keyed by the exact URL string; a later map for the same URL replaces the
     * earlier one.
     */
    private HashMap<String, Map<String, String>> mHeaderMaps = null;

    private String mUserAgent = "";

    public CacheWebViewClient() {
        initWebViewCache();
        initCacheClient();
    }

    /**
     * 缓存客户端初始化
     */
    private void initCacheClient() {
        mHeaderMaps = new HashMap<>();
        mVisitVectorUrl = new Vector<>();
        // Starts from the stored user agent, or "" if none is stored; setUserAgent overrides it.
        mUserAgent = SPUtils.getInstance("answers_fe_config").getString("user_agent", "");
    }

    /**
     * 增加URL header
     *
     * @param url
     * @param requestHeaderMap
     */
    @Override
    public void addHeaderMap(String url, Map<String, String> requestHeaderMap) {
        // A null header map is ignored, so the map never holds null values put here.
        if (null != mHeaderMaps && null != requestHeaderMap) {
            mHeaderMaps.put(url, requestHeaderMap);
        }
    }

    /**
     * 增加访问的url
     *
     * @param url
     */
    @Override
    public void addVisitUrl(String url) {
        // Duplicates are skipped, so a revisited URL keeps its earlier position and does not
        // become the last element again.
        if (mVisitVectorUrl != null && !mVisitVectorUrl.contains(url)) {
            mVisitVectorUrl.add(url);
        }
    }

    @Override
    public void clear() {
        // Nulling rather than only emptying makes every later add a no-op for this instance.
        if (mVisitVectorUrl != null) {
            mVisitVectorUrl.clear();
            mVisitVectorUrl = null;
        }

        if (mHeaderMaps != null) {
            mHeaderMaps.clear();
            mHeaderMaps = null;
        }
    }

    @Override
    public void clearLastUrl() {
        if (mVisitVectorUrl != null && mVisitVectorUrl.size() > 0) {
            // Drops only the most recently added URL, stepping the referer back one entry.
            mVisitVectorUrl.remove(mVisitVectorUrl.size() - 1);
        }
    }

    /**
     * 根据URL获取头
     *
     * @param url
     */
    @Override
    public Map<String, String> getHeader(String url) {
        if (null != mHeaderMaps) {
            return mHeaderMaps.get(url);
        }
        return null;
    }

    /**
     * 获取来源URL
     */
    @Override
    public String getOriginUrl() {
        if (mVisitVectorUrl == null) {
            return "";
        }

        String originReferer = "";
        try {
            // On an empty vector lastElement throws; the catch then returns "". If the URL is
            // malformed, the raw last URL is returned instead, because it was already assigned.
            originReferer = mVisitVectorUrl.lastElement();
            URL url = new URL(originReferer);
            int port = url.getPort();
            originReferer = url.getProtocol() + "://" + url.getHost() + (port == -1 ? "" : (":" + port));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return originReferer;
    }

    @Override
    public String getRefererUrl() {
        if (mVisitVectorUrl == null) {
            return "";
        }

        try {
            // Unlike getOriginUrl, this returns the full last URL, path included.
            return mVisitVectorUrl.size() > 0 ? mVisitVectorUrl.get(mVisitVectorUrl.size() - 1) : "";
        } catch (Exception e) {

        }
        return "";
    }

    @Override
    public String getUserAgent() {
        return mUserAgent;
    }

    /**
     * 初始化webViewCache
     */
    public void initWebViewCache() {
        mWebViewCache = new WebViewCache(new CacheStrategy(CacheStrategy.CACHE), CacheConfig.buildDefaultCacheConfig(App.getInstance().app));
        try {
            Set<String> cacheTypes = new HashSet<>();
            String feCacheTypes = SPUtils.getInstance("answers_fe_config").getString("fe_cache_types", "");
            // An empty or missing setting passes an empty set to setCacheMimeConfig.
            if (!com.alibaba.android.arouter.utils.TextUtils.isEmpty(feCacheTypes)) {
                JSONArray jsonArray = JSON.parseArray(feCacheTypes);
                for (int i = 0, size = jsonArray.size(); i < size; i++) {
                    // Each array element is turned into text by string concatenation, and empty
                    // results are skipped.
                    String cacheType = jsonArray.get(i) + "";
                    if (!TextUtils.isEmpty(cacheType)) {
                        cacheTypes.add(cacheType);
                    }
                }
            }
            mWebViewCache.setCacheMimeConfig(cacheTypes);
            mWebViewCache.openCache(App.getInstance().app);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserAgent(String userAgent) {
        mUserAgent = userAgent;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // Read on each request, so changing the stored flag takes effect without building a new
        // client.
        boolean mOpenProxy = SPUtils.getInstance("answers_fe_config").getBoolean("fe_cache_enable", false);
        // Passes this client as the listener, so the cache can reach the history, headers and user
        // agent held here.
        return mWebViewCache.getWebResourceResponse(this, url, "UTF-8", CacheStrategy.CACHE, mOpenProxy);
    }
}
