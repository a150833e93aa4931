/*
 * Keeps one OkHttpClient for the whole process and runs blocking calls, queued calls and file
 * downloads on it, handing each outcome to a callback through a deliverer chosen per dispatcher.
 * Every request passes through getRealCall, which rewrites the URL by the first matching proxy
 * prefix and builds the call on the client current at that moment. A cookie jar stores cookies per
 * host and merges the pairs given to setCookie into requests for baseHost. Bodies are parsed by
 * the callback's generic type argument, outcomes are logged by saveLog or saveFailedLog, and
 * timeouts or failed DNS lookups empty the connection pool. IS_DEBUG is read once when the single
 * instance is built, so it must be set before the first getInstance call.
 */
package component.net.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.IOUtils;
import com.component.XLogger;
import com.facebook.stetho.okhttp3.StethoInterceptor;

import component.net.callback.DownloadFileCallback;
import component.net.callback.DownloadProgressCallback;
import component.net.callback.NetWorkCallback;
import component.net.deliver.IDeliver;
import component.net.deliver.MainThreadDeliver;
import component.net.deliver.NativeDeliver;
import component.net.dispatcher.CommonDispatcher;
import component.net.dispatcher.DownLoadDispatcher;
import component.net.dispatcher.IDispatcher;
import component.net.exception.NetWorkException;
import component.net.interceptor.HostInterceptor;
import component.net.interceptor.LoggerInterceptor;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtil implements HttpEvent {
    /**
     * Applied to connect, read and write alike, so each of these phases can stall for up to 15
     * seconds before the call fails.
     */
    private static final int BDUSS_CONNECT_TIMEOUT = 15;//秒
    /**
     * Read only in the constructor; a change after the first getInstance call does not reach the
     * client already built.
     */
    public static boolean IS_DEBUG = false;
    public static boolean IS_SSL_TRUST = false;
    /**
     * Downloads write to fileName plus this suffix and rename to fileName only after the whole
     * body has been read.
     */
    public static final String DOWNLOADING_FILE_SUFFIX = ".downloading";
    /**
     * Replaced by addInterceptor, addNetworkInterceptor and setClient. Calls made before a
     * replacement keep running on the client they were made with.
     */
    private OkHttpClient client;
    /**
     * Host to the last cookie list saved for it. It has no lock of its own and is guarded by the
     * cookieMap monitor.
     */
    private HashMap<String, List<Cookie>> cookieStore;//自动管理cookies
    private String baseHost;
    /**
     * Cookie name to value for manual cookies. A null value is stored as an empty string.
     */
    private HashMap<String, String> cookieMap;//手动管理cookie
    private MainThreadDeliver mMainThreadDeliver;
    private NativeDeliver mNativeDeliver;
    /**
     * URL prefix to replacement. getProxy casts each value to String.
     */
    private Map<String, Object> proxyMap;

    /**
     * Private, so the only instance is the one Holder creates. It builds the cookie jar, the
     * timeouts, the host interceptor and, in debug, the logging and Stetho interceptors.
     */
    private OkHttpUtil() {
        cookieStore = new HashMap<>();
        baseHost = "";
        cookieMap = new HashMap<>();
        OkHttpClient.Builder builder = new OkHttpClient
                .Builder()
                .cookieJar(new CookieJar() {
                    @Override
                    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                        // Replaces the whole list for the host, so cookies the host set earlier
                        // are gone unless this response sends them again. Takes the same lock as
                        // setCookie and loadForRequest.
                        synchronized (cookieMap) {
                            cookieStore.put(url.host(), cookies);
                        }
                    }

                    @Override
                    public List<Cookie> loadForRequest(HttpUrl url) {
                      synchronized (cookieMap) {
                        List<Cookie> cookies = cookieStore.get(url.host());
                        if (cookies == null) {
                            cookies = new ArrayList<>();
                        } else {
                            // Works on a copy, so the removals and additions below never touch the
                            // list held in the store.
                            cookies = new ArrayList<>(cookies);
                        }
                        // Without manual cookies, or for any host but baseHost, the stored ones go
                        // out unchanged and the store is not rewritten.
                        if (cookieMap.size() == 0 || !url.host().equals(baseHost)) {
                            return cookies;
                        }
                        // Drops stored cookies whose names are set manually, so each manual value
                        // replaces the old one instead of sitting beside it. Example: stored [A=1,
                        // B=2] with manual {A=9} gives [B=2, A=9].
                        Iterator<Cookie> it = cookies.iterator();
                        while (it.hasNext()) {
                            Cookie cookie = it.next();
                            if (cookieMap.containsKey(cookie.name())) {
                                it.remove();
                            }
                        }
                        Iterator<Map.Entry<String, String>> iterator = cookieMap.entrySet().iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, String> entry = iterator.next();
                            String cookieName = entry.getKey();
                            String cookieValue = entry.getValue();
                            // Manual cookies are attached to requests for baseHost only, each parsed
                            // against the current request URL.
                            Cookie bduss = Cookie.parse(url, cookieName + "=" + cookieValue);
                            cookies.add(bduss);
                        }
                        // Writes the merged list back. The next load for this host removes and
                        // re-adds the manual names, so the list does not fill with duplicates.
                        cookieStore.put(url.host(), cookies);
                        return cookies;
                      }
                    }
                })
                .connectTimeout(BDUSS_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(BDUSS_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(BDUSS_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new HostInterceptor())
                ;
        if (IS_DEBUG) {
            builder.addInterceptor(new LoggerInterceptor());
            builder.addNetworkInterceptor(new StethoInterceptor());
        }
        client = builder.build();
        // Results for non-local dispatchers are posted through a Handler on the main Looper. Local
        // dispatchers use the NativeDeliver.
        mMainThreadDeliver = new MainThreadDeliver(new Handler(Looper.getMainLooper()));
        mNativeDeliver = new NativeDeliver();
        proxyMap = new HashMap<>();
    }

    /**
     * Builds a new client from the current one, with the interceptor placed after the ones already
     * there. OkHttp's newBuilder shares the dispatcher and connection pool, so cancel still finds
     * earlier calls.
     */
    public OkHttpUtil addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            client = client.newBuilder().addInterceptor(interceptor).build();
        }
        return this;
    }

    public OkHttpUtil addNetworkInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            client = client.newBuilder().addNetworkInterceptor(interceptor).build();
        }
        return this;
    }

    /**
     * Holder is loaded on first use, so the instance is created once, lazily, under the JVM's
     * class initialization lock.
     */
    public static OkHttpUtil getInstance() {
        return Holder.INSTANCE;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * A null client is ignored. Any other client is used as given, with its own cookie jar,
     * timeouts and interceptors in place of those set up in the constructor.
     */
    public OkHttpUtil setClient(OkHttpClient client) {
        if (client != null) {
            this.client = client;
        }
        return this;
    }

    /**
     * Empty input is ignored, so baseHost can be changed but not cleared.
     */
    public OkHttpUtil setBaseHost(String baseHost) {
        if (!TextUtils.isEmpty(baseHost)) {
            this.baseHost = baseHost;
        }
        return this;
    }

    @Override
    public <T> void execute(CommonDispatcher dispatcher, NetWorkCallback<T> callback) {
        Call call = getRealCall(dispatcher.request);
        IDeliver deliver = getDeliver(dispatcher);
        if (callback != null) {
            deliver.deliverStart(callback);
        }
        Response response = null;
        try {
            response = call.execute();
            if (response.isSuccessful()) {
                saveLog(call, response);
                if (callback != null) {
                    // A parse error thrown here reaches the catch below and is delivered as a
                    // failure, not a success.
                    T result = parseContent(response, callback);
                    deliver.deliverSuccess(callback, result);
                    deliver.deliverComplete(callback);
                }
            } else {
                saveFailedLog(call);
                if (callback != null) {
                    NetWorkException e = new NetWorkException(response.code(), response.message());
                    deliver.deliverFail(callback, e);
                }
            }
        } catch (Exception e) {
            saveFailedLog(call);
            handleException(e);
            if (callback != null) {
                deliver.deliverFail(callback, e);
            }
        } catch (Throwable e) {
            saveFailedLog(call);
            e.printStackTrace();
        } finally {
            // Closing releases the connection. parseContent has already read the body into memory.
            if (response != null) {
                response.close();
            }
        }
    }

    @Override
    public <T> T execute(CommonDispatcher dispatcher, final Class<T> clazz) throws Exception {
        Call call = getRealCall(dispatcher.request);
        T result = null;
        Response response = null;
        try {
            response = call.execute();
            if (response.isSuccessful()) {
                saveLog(call, response);
                if ((clazz).isAssignableFrom(InputStream.class)) {
                    result = (T) new ByteArrayInputStream(response.body().bytes());
                } else {
                    String s = response.body().string();
                    if ((clazz).isAssignableFrom(String.class)) {
                        result = (T) s;
                    } else {
                        // Parses the text into a generic JSON object, serializes it again and maps
                        // that onto clazz.
                        result = JSON.parseObject(JSON.parseObject(s).toJSONString(), clazz);
                    }
                }
            } else {
                saveFailedLog(call);
            }
        } catch (Exception e) {
            saveFailedLog(call);
            handleException(e);
            throw e;
        } catch (Throwable e) {
            saveFailedLog(call);
            e.printStackTrace();
        } finally {
            if (response != null) {
                response.close();
            }
        }
        return result;
    }

    @Override
    public <T> void enqueue(CommonDispatcher dispatcher, final NetWorkCallback<T> callback) {
        Call call = getRealCall(dispatcher.request);

        final IDeliver deliver = getDeliver(dispatcher);
        if (callback != null) {
            deliver.deliverStart(callback);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                saveFailedLog(call);
                handleException(e);
                // A call stopped by cancel(tag) arrives here, and it is reported as a cancel
                // instead of a failure.
                if (call.isCanceled()) {
                    if (callback != null) {
                        deliver.deliverCancel(callback);
                    }
                } else {
                    if (callback != null) {
                        deliver.deliverFail(callback, e);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        saveLog(call, response);
                        if (callback != null) {
                            T result = parseContent(response, callback);
                            deliver.deliverSuccess(callback, result);
                            deliver.deliverComplete(callback);
                        }
                    } else {
                        saveFailedLog(call);
                        if (callback != null) {
                            NetWorkException e = new NetWorkException(response.code(), response.message());
                            deliver.deliverFail(callback, e);
                        }
                    }
                } catch (Exception e) {
                    saveFailedLog(call);
                    handleException(e);
                    if (callback != null) {
                            deliver.deliverFail(callback, e);
                    }
                } catch (Throwable e) {
                    saveFailedLog(call);
                    e.printStackTrace();
                } finally {
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * 普通下载，不支持断点续传
     */
    @Override
    public void downloadFile(DownLoadDispatcher dispatcher, final DownloadFileCallback downloadCallback) {
        final Call call = getRealCall(dispatcher.request);
        final IDeliver deliver = getDeliver(dispatcher);
        if (downloadCallback != null) {
            deliver.deliverStart(downloadCallback);
        }
        try {
            File file = new File(dispatcher.dir);
            if (!file.exists()) {
                boolean mkdirs = file.mkdirs();
                if (!mkdirs) {
                    // Thrown inside the try so the catch delivers it as a failure and returns
                    // before any request is made.
                    throw new NetWorkException("文件夹创建失败，请检查路径和权限");
                }
            }
            String fileName = dispatcher.fileName;
            File downloadingFile = new File(file, fileName + DOWNLOADING_FILE_SUFFIX);
            if (downloadingFile.exists()) {
                downloadingFile.delete();
            }
            downloadingFile.createNewFile();
        } catch (Exception e) {
            if (downloadCallback != null) {
                deliver.deliverFail(downloadCallback, e);
            }
            return;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                saveFailedLog(call);
                handleException(e);
                if (call.isCanceled()) {
                    if (downloadCallback != null) {
                        deliver.deliverCancel(downloadCallback);
                    }
                } else {
                    if (downloadCallback != null) {
                        deliver.deliverFail(downloadCallback, e);
                    }
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                FileOutputStream fos = null;
                long total = 0;
                long current = 0;
                try {
                    if (response.isSuccessful()) {
                        saveLog(call, response);
                        // OkHttp reports -1 when the length is unknown. Zero is also folded into
                        // -1, which the loop treats as unknown.
                        total = response.body().contentLength();
                        if (total <= 0) {
                            total = -1;
                        }
                        File file = new File(dispatcher.dir);
                        String fileName = dispatcher.fileName;
                        File downloadingFile = new File(file, fileName + DOWNLOADING_FILE_SUFFIX);
                        is = response.body().byteStream();
                        fos = new FileOutputStream(downloadingFile);
                        int len;
                        byte[] buf = new byte[2048];
                        long time = System.currentTimeMillis();
                        int every300msProgress = 1;
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                            // Bytes are counted only for progress callbacks, so for a plain
                            // DownloadFileCallback current stays 0.
                            if (downloadCallback != null && downloadCallback instanceof DownloadProgressCallback) {
                                current += len == -1 ? 0 : len;
                                long newTime = System.currentTimeMillis();
                                // With the length unknown, a counter stands in for a percentage
                                // and is sent at most once a second: 1, 2, 3 and so on. On
                                // reaching 100 it is reset to 99, sent, and raised to 100 again,
                                // so it holds at 99 until the final 100 below.
                                if (total == -1) {
                                    if (newTime - time > 1000) {
                                        if (every300msProgress == 100) {
                                            every300msProgress = 99;
                                        }
                                        deliver.deliverProgress((DownloadProgressCallback) downloadCallback, current, total, every300msProgress++);
                                        time = newTime;
                                    }
                                } else {
                                    // With the length known, a real percentage is sent at most
                                    // every 300 ms. Example: 512000 of 1024000 bytes gives 50.
                                    if (newTime - time > 300) {
                                        handleProgress(current, total, deliver, (DownloadProgressCallback) downloadCallback);
                                        time = newTime;
                                    }
                                }
                            }
                            fos.flush();
                        }
                        File downloadedFile = new File(file, fileName);
                        // Only a body read to its end reaches this rename. An interrupted download
                        // stays under the .downloading name.
                        downloadingFile.renameTo(downloadedFile);

                        if (downloadCallback != null) {
                            if (downloadCallback instanceof DownloadProgressCallback) {
                                // Always ends with 100, whether or not a throttled update was sent
                                // for the last chunk.
                                deliver.deliverProgress((DownloadProgressCallback) downloadCallback, current, total, 100);
                            }
                            deliver.deliverComplete(downloadCallback);
                        }
                    } else {
                        saveFailedLog(call);
                        if (downloadCallback != null) {
                            NetWorkException e = new NetWorkException(response.code(), response.message());
                            deliver.deliverFail(downloadCallback, e);
                        }
                    }
                } catch (Exception e) {
                    saveFailedLog(call);
                    handleException(e);
                    if (downloadCallback != null) {
                        // A SocketException while the body is being read, which a cancelled or
                        // dropped connection can raise, is reported as a cancel. A progress value
                        // for the bytes counted so far is sent first, and the partial file stays
                        // on disk.
                        if (e instanceof SocketException) {
                            if (downloadCallback instanceof DownloadProgressCallback) {
                                handleProgress(current, total, deliver, (DownloadProgressCallback) downloadCallback);
                            }
                            deliver.deliverCancel(downloadCallback);
                        } else {
                            deliver.deliverFail(downloadCallback, e);
                        }
                    }
                } catch (Throwable e) {
                    saveFailedLog(call);
                    e.printStackTrace();
                } finally {
                    // fastjson's IOUtils.close accepts null, which covers streams that were never
                    // opened because an earlier step failed.
                    IOUtils.close(fos);
                    IOUtils.close(is);
                    if (response != null) {
                        response.close();
                    }
                }
            }
        });
    }

    /**
     * 下载文件到本地，支持断点续传
     */
    @Override
    public void downloadFileWithMemory(DownLoadDispatcher dispatcher, final DownloadFileCallback downloadCallback) {
        Call call = getRealCall(dispatcher.request);
        final IDeliver deliver = getDeliver(dispatcher);
        if (downloadCallback != null) {
            deliver.deliverStart(downloadCallback);
        }
        try {
            File file = new File(dispatcher.dir);
            if (!file.exists()) {
                boolean mkdirs = file.mkdirs();
                if (!mkdirs) {
                    throw new NetWorkException("文件夹创建失败，请检查路径和权限");
                }
            }
            long startIndex = 0;
            String fileName = dispatcher.fileName;
            File downloadingFile = new File(file, fileName + DOWNLOADING_FILE_SUFFIX);
            if (downloadingFile.exists()) {
                long downloadedLen = downloadingFile.length();
                if (downloadedLen > 0) {
                    // Resumes one byte before the end, so the last byte on disk is asked for again
                    // and overwritten. Example: 1000 bytes held gives startIndex 999 and the
                    // header bytes=999-.
                    startIndex = downloadedLen - 1;
                }
            } else {
                downloadingFile.createNewFile();
            }
            realDownload(call, startIndex, downloadCallback, deliver, dispatcher);
        } catch (Exception e) {
            saveFailedLog(call);
            if (downloadCallback != null) {
                deliver.deliverFail(downloadCallback, e);
            }
        } catch (Throwable e) {
            saveFailedLog(call);
            e.printStackTrace();
        }
    }

    /**
     * 按已下载长度计算百分比并分发进度
     */
    private void handleProgress(long endIndex, long fileLength, IDeliver deliver, DownloadProgressCallback downloadCallback) {
        int percent = 0;
        if (fileLength > 0) {
            percent = (int) (100 * endIndex / fileLength);
        }
        deliver.deliverProgress(downloadCallback, endIndex, fileLength, percent);
    }

    /**
     * Applies the same throttling as the download loops. Here endIndex is the total length (-1
     * when unknown) and now is the count of bytes done. It returns the time of the last delivery,
     * which the caller passes back as lastDeliverTime on the next call. It does not raise progress
     * itself, so the caller must advance it.
     */
    private long deliverProgress(long endIndex, long now, long lastDeliverTime, int progress, IDeliver deliver, DownloadProgressCallback downloadCallback) {
        long current = System.currentTimeMillis();
        if (endIndex == -1) {
            if (current - lastDeliverTime > 1000) {
                //把100当成中间状态走，毕竟是未知的
                if (progress == 100) {
                    progress = 99;
                }
                deliver.deliverProgress(downloadCallback, now, endIndex, progress);
                lastDeliverTime = current;
            }
        } else {
            if (current - lastDeliverTime > 300) {
                handleProgress(now, endIndex, deliver, downloadCallback);
                lastDeliverTime = current;
            }
        }
        return lastDeliverTime;
    }

    /**
     * Sends a copy of the prepared call's request with its Range header replaced, as a new call on
     * the current client, so the call passed in is never executed. The request tag is copied along
     * with the rest of the request, so cancel(tag) still reaches the new call.
     */
    private void realDownload(final Call call, final long startIndex, final DownloadFileCallback downloadCallback, final IDeliver deliver, final DownLoadDispatcher dispatcher) {
        Request realRequest = call.request()
                .newBuilder()
                .header("Range", "bytes=" + startIndex + "-")
                .build();
        getClient()
                .newCall(realRequest)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        saveFailedLog(call);
                        handleException(e);
                        if (call.isCanceled()) {
                            if (downloadCallback != null) {
                                deliver.deliverCancel(downloadCallback);
                            }
                        } else {
                            if (downloadCallback != null) {
                                deliver.deliverFail(downloadCallback, e);
                            }
                        }
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        InputStream is = null;
                        RandomAccessFile randomAccessFile = null;
                        long total = -1;
                        long endIndex = startIndex;
                        try {
                            if (response.isSuccessful()) {
                                saveLog(call, response);
                                File file = new File(dispatcher.dir);
                                String fileName = dispatcher.fileName;
                                File downloadingFile = new File(file, fileName + DOWNLOADING_FILE_SUFFIX);
                                is = response.body().byteStream();
                                // In "rwd" mode every write goes through to storage before
                                // returning, so a crash leaves the file length matching what was
                                // written, and that length is where the next resume starts.
                                randomAccessFile = new RandomAccessFile(downloadingFile, "rwd");
                                // Writing starts at the resume offset. Bytes before it are kept,
                                // unless the server sent the whole file instead of the range.
                                if (response.code() != 206) {
                                    endIndex = 0;
                                    randomAccessFile.setLength(0);
                                }
                                randomAccessFile.seek(endIndex);
                                total = response.body().contentLength();
                                if (total <= 0) {
                                    total = -1;//服务器无法提供文件长度，导致下载进度无法知道，该参数仅可做参考
                                } else {
                                    // The reported length covers only the part still to come, so
                                    // the total is offset plus remainder. Example: resuming at 999
                                    // with 1001 bytes to come gives 2000. Without a 206 the offset
                                    // is 0 and the total is the body length.
                                    total = endIndex + total;
                                }
                                int len = 0;
                                byte[] buf = new byte[2048];
                                long time = System.currentTimeMillis();
                                int every300msProgress = 1;
                                while ((len = is.read(buf)) != -1) {
                                    randomAccessFile.write(buf, 0, len);
                                    if (downloadCallback != null && downloadCallback instanceof DownloadProgressCallback) {
                                        // The offset advances only for progress callbacks.
                                        // Otherwise it stays at the resume point, which is also
                                        // the value the SocketException branch reports.
                                        endIndex += len == -1 ? 0 : len;
                                        long newTime = System.currentTimeMillis();
                                        if (total == -1) {
                                            if (newTime - time > 1000) {
                                                if (every300msProgress == 100) {
                                                    every300msProgress = 99;
                                                }
                                                deliver.deliverProgress((DownloadProgressCallback) downloadCallback, endIndex, total, every300msProgress++);
                                                time = newTime;
                                            }
                                        } else {
                                            if (newTime - time > 300) {
                                                handleProgress(endIndex, total, deliver, (DownloadProgressCallback) downloadCallback);
                                                time = newTime;
                                            }
                                        }
                                    }
                                }
                                // Only reached after the whole body has been written, so the final
                                // name never refers to a partial file.
                                File completedFile = new File(file, fileName);
                                downloadingFile.renameTo(completedFile);

                                if (downloadCallback != null) {
                                    if (downloadCallback instanceof DownloadProgressCallback) {
                                        deliver.deliverProgress((DownloadProgressCallback) downloadCallback, endIndex, total, 100);
                                    }
                                    deliver.deliverComplete(downloadCallback);
                                }
                            } else {
                                saveFailedLog(call);
                                if (downloadCallback != null) {
                                    NetWorkException e = new NetWorkException(response.code(), response.message());
                                    deliver.deliverFail(downloadCallback, e);
                                }
                            }

                        } catch (Exception e) {
                            saveFailedLog(call);
                            handleException(e);
                            if (downloadCallback != null) {
                                // Handled as in downloadFile. The partial file is kept, and the
                                // next downloadFileWithMemory call resumes from its length.
                                if (e instanceof SocketException) {
                                    if (downloadCallback instanceof DownloadProgressCallback) {
                                        handleProgress(endIndex, total, deliver, (DownloadProgressCallback) downloadCallback);
                                    }
                                    deliver.deliverCancel(downloadCallback);
                                } else {
                                    deliver.deliverFail(downloadCallback, e);
                                }

                            }
                        } catch (Throwable e) {
                            saveFailedLog(call);
                            e.printStackTrace();
                        } finally {
                            IOUtils.close(randomAccessFile);
                            IOUtils.close(is);
                            if (response != null) {
                                response.close();
                            }
                        }
                    }
                });
    }

    @Override
    public void cancel(Object tag) {
        Dispatcher dispatcher = OkHttpUtil.getInstance().getClient().dispatcher();
        synchronized (dispatcher) {
            for (Call call : dispatcher.queuedCalls()) {
                if (call.request().tag().equals(tag)) {
                    call.cancel();
                }
            }
            for (Call call : dispatcher.runningCalls()) {
                if (call.request().tag().equals(tag)) {
                    call.cancel();
                }
            }
        }
    }

    @Override
    public void setCookie(String cookieName, String value) {
        if (TextUtils.isEmpty(cookieName)) {
            return;
        }
        synchronized (cookieMap) {
            cookieMap.put(cookieName, (value == null ? "" : value));
        }
    }

    /**
     * Replaces the whole map with the given one, unmerged, and keeps a reference to it, so later
     * changes the caller makes to that map also change the rewriting.
     */
    public OkHttpUtil setProxy(Map<String,Object> proxyMap){
        if (proxyMap != null) {
            this.proxyMap = proxyMap;
        }
        return this;
    }

    /**
     * isLocal chooses the NativeDeliver. Otherwise results are posted to the main thread.
     */
    private IDeliver getDeliver(IDispatcher dispatcher) {
        return dispatcher.isLocal() ? mNativeDeliver : mMainThreadDeliver;
    }

    /**
     * Trims the URL and applies the proxy rewrite, keeping method, headers, body and tag. Example:
     * with the entry "pre" to "alt", the URL "pre/x" becomes "alt/x".
     */
    public Call getRealCall(Request request) {
        String url = request.url().toString().trim();
        url = getProxy(url);
        return getClient().newCall(request.newBuilder().url(url).build());
    }


    public void saveLog(Call call, Response response) {
        // One line per answered request, in the form saveFailedLog writes (a POST's form fields
        // follow the url after '?'), for the request list of the developer pages.
        Request request = call.request();
        String url = request.url().toString();
        // Form fields are collected into a HashMap, so the order in which they are printed is not
        // the order in which they were sent.
        if (request.body() instanceof FormBody) {
            FormBody body = (FormBody) request.body();
            HashMap<String, String> bodyMap = new HashMap<>();
            for (int i = 0; i < body.size(); i++) {
                bodyMap.put(body.encodedName(i), body.encodedValue(i));
            }
            url = url + "?" + bodyMap;
        }
        // A LinkedHashMap keeps the keys in the order state, method, url, time in the JSON line.
        Map<String, String> line = new java.util.LinkedHashMap<>();
        line.put("state", "Success");
        line.put("method", request.method());
        line.put("url", url);
        line.put("time", String.valueOf(System.currentTimeMillis()));
        RequestUtil.saveRequestToLocalFile(JSON.toJSONString(line));
    }

    /**
     * Builds the JSON by hand and logs it under "net_fail". It records the request's headers,
     * using one value per name, and for a POST adds the form fields after '?'. A POST with a
     * non-form body ends in "?{}". The response status is not part of the line.
     */
    public void saveFailedLog(Call call){
        HashMap<String,String>map=new HashMap<>();
        Headers headers=call.request().headers();
        if (headers!=null&&headers.size()>0){
            for (String name:headers.names()) {
                String value= headers.get(name);
                map.put(name,value);
            }
        }
        StringBuilder jsonStr=new StringBuilder();
        if (call.request().method().equals("POST")){
            HashMap<String,String>bodyMap=new HashMap<>();
            if (call.request().body() instanceof FormBody){
                for (int i=0;i<((FormBody) call.request().body()).size();i++){
                    bodyMap.put(((FormBody) call.request().body()).encodedName(i),((FormBody) call.request().body()).encodedValue(i));
                }
            }
            jsonStr.append("{")
                    .append("\"state\""+":\"Failed\",")
                    .append("\"method\""+":\""+call.request().method()+"\",")
                    .append("\"headers\""+":\""+map.toString()+"\",")
                    .append("\"url\""+":\""+call.request().url()+"?"+bodyMap+"\",")
                    .append("\"time\""+":\""+System.currentTimeMillis()+"\"")
                    .append("}");
        }else{
            jsonStr.append("{")
                    .append("\"state\""+":\"Failed\",")
                    .append("\"method\""+":\""+call.request().method()+"\",")
                    .append("\"headers\""+":\""+map.toString()+"\",")
                    .append("\"url\""+":\""+call.request().url()+"\",")
                    .append("\"time\""+":\""+System.currentTimeMillis()+"\"")
                    .append("}");
        }
        XLogger.instance.error("net_fail",jsonStr.toString());
    }

    // 按回调的泛型参数解析响应体
    private <T> T parseContent(Response response, NetWorkCallback<T> callback) throws Exception {
        Type type = callback.getClass().getGenericSuperclass();
        ParameterizedType parameterizedType = (ParameterizedType) type;
        Type[] arguments = parameterizedType.getActualTypeArguments();
        Class<?> clazz = (Class<?>) arguments[0];
        // InputStream or any supertype of it, including Object, receives a stream over the
        // buffered body.
        if ((clazz).isAssignableFrom(InputStream.class)) {
            return (T) new ByteArrayInputStream(response.body().bytes());
        } else {
            String s = response.body().string();
            if ((clazz).isAssignableFrom(String.class)) {
                return (T) s;
            } else {
                return (T) JSON.parseObject(JSON.parseObject(s).toJSONString(), clazz);
            }
        }
    }

    /**
     * Replaces the first prefix that matches and stops there. The order follows the map passed to
     * setProxy, which for a HashMap is unspecified, so with overlapping prefixes any one of them
     * may be the one applied.
     */
    private String getProxy(String url){
        Iterator<Map.Entry<String, Object>> it = proxyMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Object> entry = it.next();
            String key = entry.getKey();
            Object value = entry.getValue();
            if (url.startsWith(key)) {
                url = (String) value + url.substring(key.length());
                break;
            }
        }
        return url;
    }

    /**
     * 超时或域名解析失败时清空连接池
     */
    private void handleException(Exception e) {
        if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
            client.connectionPool().evictAll();
        }
    }

    /**
     * The instance is built when Holder is first loaded, which is on the first getInstance call.
     */
    private static class Holder {
        public static final OkHttpUtil INSTANCE = new OkHttpUtil();
    }
}
