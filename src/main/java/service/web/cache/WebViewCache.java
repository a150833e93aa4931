/*
 * Serves WebView resource requests from two cache levels: an in-memory LruCache of
 * MemoryCacheEntity objects and a DiskLruCache whose entries hold three values, read by
 * CacheIndexType ordinals. Both levels share the key from getKey. openCache must run before any
 * lookup, because the lookup paths use both caches directly. getWebResourceResponse filters the
 * request and tries the cache when its strategy argument is CACHE; otherwise, or on a miss, it
 * calls httpRequest, which wraps the network body in a ResourseInputStream together with a disk
 * editor, the memory cache and the response headers.
 */
package service.web.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.LruCache;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.jakewharton.disklrucache.DiskLruCache;
import service.web.cache.encode.BytesEncodingDetect;
import service.web.cache.entity.MemoryCacheEntity;
import service.web.cache.judger.Judger;
import service.web.cache.listener.CacheClientListener;
import component.toolkit.utils.AppUtils;
import service.web.cache.utils.InputStreamUtils;
import service.web.cache.utils.JsonWrapper;
import component.toolkit.utils.encrypt.MD5Utils;
import service.web.cache.utils.MimeTypeMapUtils;

public class WebViewCache {

    private Context mContext;
    private DiskLruCache mDiskLruCache;
    private volatile BytesEncodingDetect mEncodingDetect;
    private LruCache<String, MemoryCacheEntity> mLruCache;
    /**
     * The bound is a fraction of the heap: with a maxMemory of 268435456 it is 268435456 / 8 =
     * 33554432, compared against the summed getInputStreamSize of the entries.
     */
    private long memoryCacheSize = Runtime.getRuntime().maxMemory() / 8;

    private CacheStrategy cacheStrategy;

    private CacheConfig cacheConfig;


    public WebViewCache(CacheStrategy cacheStrategy, CacheConfig cacheConfig) {
        this.cacheStrategy = cacheStrategy;
        this.cacheConfig = cacheConfig;
    }

    /**
     * Uses double-checked creation. The volatile field lets other threads see the finished
     * detector, and the class lock is shared by every WebViewCache instance.
     */
    private void ensureInitEncodingDetect() {
        if (mEncodingDetect == null) {
            synchronized (WebViewCache.class) {
                if (mEncodingDetect == null) {
                    mEncodingDetect = new BytesEncodingDetect();
                }
            }
        }
    }

    private void ensureLruCache() {
        if (mLruCache == null) {
            synchronized (WebViewCache.class) {
                if (mLruCache == null) {
                    // Entries are weighed by getInputStreamSize, so eviction begins once their
                    // total passes memoryCacheSize.
                    mLruCache = new LruCache<String, MemoryCacheEntity>((int) memoryCacheSize) {
                        @Override
                        protected int sizeOf(String key, MemoryCacheEntity value) {
                            return value.getInputStreamSize();
                        }
                    };
                }
            }
        }
    }

    /**
     * Looks in memory first, then parses the disk entry's ALL_PROPERTY value from JSON into a map.
     * It returns null when the disk cache is closed, holds no entry, or fails to read, since
     * exceptions are only logged.
     */
    private HashMap getAllHttpHeaders(String url) {
        HashMap headMap = getRamAllHttpHeaders(url);
        if (headMap != null) {
            return headMap;
        }
        try {
            if (mDiskLruCache.isClosed())
                return null;
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(getKey(url));
            if (snapshot != null) {
                InputStream inputStream = snapshot.getInputStream(CacheIndexType.ALL_PROPERTY.ordinal());
                String data = InputStreamUtils.inputStream2Str(inputStream);
                headMap = JsonWrapper.str2Map(data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return headMap;
    }

    /**
     * Tries memory first. On a disk hit the CONTENT value is copied fully into memory, so the
     * snapshot can be closed in the finally block while the caller still reads the bytes. Returns
     * null on a miss, on a closed disk cache, or on any exception.
     */
    private InputStream getCacheInputStream(String url) {
        InputStream inputStream = getRamCache(url);
        if (inputStream != null) {
            return inputStream;
        }
        try {
            if (mDiskLruCache.isClosed())
                return null;
            DiskLruCache.Snapshot snapshot = mDiskLruCache.get(getKey(url));
            if (snapshot != null) {
                try {
                    inputStream = readFully(snapshot.getInputStream(CacheIndexType.CONTENT.ordinal()));
                } finally {
                    snapshot.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;

    }

    /**
     * Reads to end of stream in 8192-byte chunks and returns an in-memory copy, so the whole entry
     * sits in the heap at once.
     */
    private static InputStream readFully(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return new ByteArrayInputStream(out.toByteArray());
    }

    /**
     * Returns null when the disk cache is closed, when edit throws IOException, or when
     * DiskLruCache refuses a second editor for a key already being edited.
     */
    private DiskLruCache.Editor getEditor(String key) {
        try {
            if (mDiskLruCache.isClosed()) {
                return null;
            }
            return mDiskLruCache.edit(key);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * URL-encodes and then MD5-encodes the URL, so any URL maps to one fixed-length string used as
     * the key in both the memory and the disk cache.
     */
    public static String getKey(String url) {
        return MD5Utils.encode(URLEncoder.encode(url));
    }

    private HashMap getRamAllHttpHeaders(String url) {
        MemoryCacheEntity cacheEntity = mLruCache.get(getKey(url));
        return cacheEntity != null ? cacheEntity.getHeaderMap() : null;
    }

    private InputStream getRamCache(String url) {
        MemoryCacheEntity memoryCacheEntity = mLruCache.get(getKey(url));
        if (memoryCacheEntity != null) {
            InputStream inputStream = memoryCacheEntity.getStream();
            if (inputStream != null) {
                try {
                    // Rewinds the shared stream so each hit is served from its first byte; if
                    // reset fails, the error is logged and the stream is returned where it stands.
                    inputStream.reset();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                return inputStream;
            }
        }
        return null;
    }

    public CacheConfig getCacheConfig() {
        return cacheConfig;
    }

    public CacheStrategy getCacheStrategy() {
        return cacheStrategy;
    }

    public DiskLruCache getDiskLruCache() {
        return mDiskLruCache;
    }

    public WebResourceResponse getWebResourceResponse(CacheClientListener cacheProvider, String url, String defaultEncoding,
                                                      int cacheStrategy, boolean useFilter) {
        if (!useFilter)
            return null;

        if (TextUtils.isEmpty(url))
            return null;


        // The int argument, not the field, chooses the mode; the field only has to be non-null.
        if (this.cacheStrategy != null && cacheStrategy != CacheStrategy.NO_CACHE) {//配置了缓存方案
            if (mDiskLruCache != null && !mDiskLruCache.isClosed()) {
                String mimeType;
                String encoding;
                String extension = MimeTypeMapUtils.getFileExtensionFromUrl(url);
                mimeType = MimeTypeMapUtils.getMimeTypeFromExtension(extension);

                if (!Judger.getInstance().canCache(mimeType, url)) {//如果不是可以缓存的类型，直接略过
                    return null;
                }
                InputStream inputStream = null;
                if (cacheStrategy == CacheStrategy.CACHE) {//本地缓存
                    inputStream = getCacheInputStream(url);
                }

                ResourseInputStream resourseInputStream;
                // Reached on a cache miss and for every strategy other than CACHE, so those
                // requests always go to the network.
                if (inputStream == null) { //请求网络
                    inputStream = httpRequest(cacheProvider, url);
                }


                if (!TextUtils.isEmpty(defaultEncoding)) {
                    encoding = defaultEncoding;
                } else {
                    //初始化编码探测类
                    ensureInitEncodingDetect();

                    // Without a caller-supplied encoding, UTF-8 is the fallback, and the detector
                    // is created here so the detection step below can replace it.
                    encoding = "UTF-8";
                }

                // Only a ResourseInputStream carries the headers and encoding used below. Any
                // other stream is a cached copy and is served as it is.
                if (inputStream instanceof ResourseInputStream) {
                    resourseInputStream = (ResourseInputStream) inputStream;
                } else {
                    return inputStream == null ? null : new WebResourceResponse(mimeType, encoding, inputStream);
                }

                if (Judger.getInstance().isCanGetEncoding(extension)) {// 判断此类型的文件是否可以拿到编码
                    // Detection consumes bytes, so copy returns a replacement stream holding the
                    // data. That stream is put back inside the wrapper before the detected
                    // encoding is read, and a null copy abandons the response.
                    if (TextUtils.isEmpty(defaultEncoding) && mEncodingDetect != null) {
                        InputStreamUtils inputStreamUtils = new InputStreamUtils(resourseInputStream.getInnerInputStream());
                        inputStreamUtils.setEncodeBufferSize(cacheConfig.getEncodeBufferSize());
                        InputStream is = inputStreamUtils.copy(mEncodingDetect);
                        if (is == null) return null;
                        resourseInputStream.setInnerInputStream(is);
                        encoding = inputStreamUtils.getEncoding();
                    }
                }
                resourseInputStream.setEncode(encoding);
                WebResourceResponse response = new WebResourceResponse(mimeType, encoding, inputStream);
                // setResponseHeaders exists only from API 21, so older devices get the response
                // without headers.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    response.setResponseHeaders(resourseInputStream.getHttpCache().getResponseHeader());
                return response;
            }
        }
        return null;
    }

    public Context getmContext() {
        return mContext;
    }


    public InputStream httpRequest(CacheClientListener cacheProvider, String urlS) {
        HttpURLConnection conn = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(urlS);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            // setUseCaches(false) bypasses the platform HTTP cache, leaving this class as the only
            // cache layer.
            conn.setUseCaches(false);
            //设置连接主机超时(单位：毫秒)
            conn.setConnectTimeout(30 * 1000);
            //设置从主机读取数据超时(单位：毫秒)
            conn.setReadTimeout(30 * 1000);

            Map<String, String> userHearder = cacheProvider.getHeader(urlS);
            if (userHearder != null && userHearder.size() > 0) {
                for (Map.Entry<String, String> entry : userHearder.entrySet()) {
                    conn.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // These three headers are set after the caller's headers, so they replace any caller
            // header of the same name.
            conn.setRequestProperty("Origin", cacheProvider.getOriginUrl());

            conn.setRequestProperty("Referer", cacheProvider.getRefererUrl());

            conn.setRequestProperty("User-Agent", cacheProvider.getUserAgent());
            //开始连接请求
            conn.connect();
            // HttpCache is built from the live connection after connect, and it travels with the
            // returned stream to supply the response headers.
            HttpCache httpCache = new HttpCache(conn);
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                // The connection stays open on 200 because the returned stream still reads from
                // it; the editor may be null if the disk cache is closed or busy.
                return new ResourseInputStream(urlS, inputStream, getEditor(getKey(urlS)), httpCache,
                        mLruCache, conn.getContentLength());
            } else if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                //304，需要加载缓存
                inputStream = getCacheInputStream(urlS);
                // On 304 a cached copy is served and the connection is closed; with no copy, the
                // connection's own body is wrapped as on 200.
                if (inputStream != null) conn.disconnect();
                return inputStream == null ? new ResourseInputStream(urlS, conn.getInputStream(), getEditor(getKey(urlS)), httpCache, mLruCache, conn.getContentLength()) : inputStream;
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Any other status code, and any exception, ends here: the connection is closed and null
        // is returned.
        if (conn != null) conn.disconnect();
        return null;
    }


    /**
     * Throws NullPointerException when no config is set. The disk cache is opened only once, using
     * the app version code as its version (DiskLruCache discards existing entries when that
     * version changes) and three values per entry; the memory cache follows. Returns this for
     * chaining.
     */
    public WebViewCache openCache(Context context) throws IOException {
        if (this.cacheConfig == null) {
            throw new NullPointerException("WebViewCache needs CacheConfig");
        }
        mContext = context;
        if (mDiskLruCache == null) {
            mDiskLruCache = DiskLruCache.open(new File(this.cacheConfig.getCacheFilePath()),
                    AppUtils.getVersionCode(mContext), 3, this.cacheConfig.getDiskMaxSize());
        }
        ensureLruCache();
        return this;
    }

    /**
     * After close, isClosed makes every disk path return null. Because mDiskLruCache stays set, a
     * later openCache keeps the closed instance instead of opening a new one.
     */
    public void release() {
        if (mDiskLruCache != null) {
            try {
                mDiskLruCache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (mLruCache != null) {
            mLruCache.evictAll();
        }
    }

    public void setCacheConfig(CacheConfig cacheConfig) {
        this.cacheConfig = cacheConfig;
    }


    /**
     * Configures the Judger singleton, so the MIME set applies to every WebViewCache in the
     * process.
     */
    public void setCacheMimeConfig(Set<String> allowMime) {
        Judger.getInstance().configCacheMimeSet(allowMime);
    }

    public void setCacheStrategy(CacheStrategy cacheStrategy) {
        this.cacheStrategy = cacheStrategy;
    }

    /**
     * A cache set here before openCache is kept, since openCache opens one only when the field is
     * null.
     */
    public void setDiskLruCache(DiskLruCache diskLruCache) {
        mDiskLruCache = diskLruCache;
    }

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }
}
