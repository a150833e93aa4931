/*
 * Wraps an OkHttp request and passes itself to the OkHttpUtil singleton for async, blocking or
 * class-typed runs.
 */
package component.net.dispatcher;

import component.net.callback.DownloadFileCallback;
import component.net.callback.NetWorkCallback;
import component.net.util.OkHttpUtil;

import okhttp3.Request;

/**
 * A plain request, run by OkHttpUtil.
 */
public class CommonDispatcher implements IDispatcher {

    public final Request request;
    /**
     * Stays false unless backOnMain(false) is called, so results go to the main thread by default.
     */
    private boolean local;

    public CommonDispatcher(Request request) {
        this.request = request;
    }

    @Override
    public boolean isLocal() {
        return local;
    }

    @Override
    public IDispatcher backOnMain(boolean backOnMain) {
        // Stored inverted: backOnMain(true) gives local false.
        local = !backOnMain;
        return this;
    }

    @Override
    public <T> void enqueue(NetWorkCallback<T> callback) {
        OkHttpUtil.getInstance().enqueue(this, callback);
    }

    @Override
    public <T> void execute(NetWorkCallback<T> callback) {
        OkHttpUtil.getInstance().execute(this, callback);
    }

    @Override
    public <T> T execute(Class<T> clazz) throws Exception {
        return OkHttpUtil.getInstance().execute(this, clazz);
    }

    @Override
    public void downLoad(DownloadFileCallback callback) {
        // This dispatcher only runs plain requests; downloads need DownLoadDispatcher.
        throw new UnsupportedOperationException("not a download request");
    }
}
