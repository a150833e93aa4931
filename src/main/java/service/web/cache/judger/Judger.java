package service.web.cache.judger;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * Which resources WebViewCache keeps (by MIME type) and which of them are text, whose encoding
 * it guesses.
 */
public class Judger {

    private static final Judger INSTANCE = new Judger();
    private static final Set<String> TEXT_EXTENSIONS = new HashSet<String>() {
        {
            add("html");
            add("htm");
            add("js");
            add("css");
            add("json");
            add("txt");
            add("xml");
        }
    };

    private final Set<String> cacheMimeSet = new HashSet<>();

    public static Judger getInstance() {
        return INSTANCE;
    }

    public synchronized void configCacheMimeSet(Set<String> allowMime) {
        cacheMimeSet.clear();
        if (allowMime != null) {
            cacheMimeSet.addAll(allowMime);
        }
    }

    /**
     * A resource is kept when its MIME type is configured; html pages never are.
     */
    public synchronized boolean canCache(String mimeType, String url) {
        if (TextUtils.isEmpty(mimeType) || TextUtils.isEmpty(url) || mimeType.startsWith("text/html")) {
            return false;
        }
        return cacheMimeSet.contains(mimeType);
    }

    public boolean isCanGetEncoding(String extension) {
        return extension != null && TEXT_EXTENSIONS.contains(extension.toLowerCase());
    }
}
