package service.web.cache.listener;

import java.util.Map;

/**
 * What WebViewCache asks of the web view client when it fetches a resource itself: the page's
 * request headers, origin, referer and user agent.
 */
public interface CacheClientListener {

    void addHeaderMap(String url, Map<String, String> header);

    void addVisitUrl(String url);

    void clear();

    void clearLastUrl();

    Map<String, String> getHeader(String url);

    String getOriginUrl();

    String getRefererUrl();

    String getUserAgent();

    void setUserAgent(String userAgent);
}
