/*
 * Holds the disk cache path, the size cap and the encoding sample size. The default builder sets
 * only the path and leaves the other two at their field defaults.
 */
package service.web.cache;

import android.content.Context;

import java.io.File;

/**
 * Where and how much WebViewCache keeps on disk, and how many bytes it reads to guess a text
 * resource's encoding.
 */
public class CacheConfig {

    private String cacheFilePath;
    /**
     * 100 MiB, that is 100 * 1024 * 1024 = 104,857,600 bytes.
     */
    private long diskMaxSize = 100 * 1024 * 1024;
    private int encodeBufferSize = 1024;

    public static CacheConfig buildDefaultCacheConfig(Context context) {
        CacheConfig config = new CacheConfig();
        // A web_cache folder under the context's cache directory; the plain constructor leaves the
        // path null.
        config.cacheFilePath = new File(context.getCacheDir(), "web_cache").getAbsolutePath();
        return config;
    }

    public String getCacheFilePath() {
        return cacheFilePath;
    }

    public void setCacheFilePath(String cacheFilePath) {
        this.cacheFilePath = cacheFilePath;
    }

    public long getDiskMaxSize() {
        return diskMaxSize;
    }

    public void setDiskMaxSize(long diskMaxSize) {
        this.diskMaxSize = diskMaxSize;
    }

    public int getEncodeBufferSize() {
        return encodeBufferSize;
    }

    public void setEncodeBufferSize(int encodeBufferSize) {
        this.encodeBufferSize = encodeBufferSize;
    }
}
