/*
 * Holds an OkHttp request plus the target folder and file name for OkHttpUtil.downloadFile. Only
 * downLoad runs anything; the other three run methods throw UnsupportedOperationException, so a
 * caller must pick the dispatcher that matches the request type.
 */
package component.net.dispatcher;

import component.net.callback.DownloadFileCallback;
import component.net.callback.NetWorkCallback;
import component.net.util.OkHttpUtil;

import okhttp3.Request;

/**
 * A download into dir/fileName, run by OkHttpUtil.
 */
public class DownLoadDispatcher implements IDispatcher {

    public final Request request;
    public final String dir;
    public final String fileName;
    /**
     * False by default, so download events go to the main thread unless backOnMain(false) is
     * called.
     */
    private boolean local;

    public DownLoadDispatcher(Request request, String dir, String fileName) {
        this.request = request;
        this.dir = dir;
        this.fileName = fileName;
    }

    @Override
    public boolean isLocal() {
        return local;
    }

    @Override
    public IDispatcher backOnMain(boolean backOnMain) {
        // backOnMain(true) stores local false; the returned this allows chaining before downLoad.
        local = !backOnMain;
        return this;
    }

    @Override
    public <T> void enqueue(NetWorkCallback<T> callback) {
        throw new UnsupportedOperationException("a download request");
    }

    @Override
    public <T> void execute(NetWorkCallback<T> callback) {
        throw new UnsupportedOperationException("a download request");
    }

    @Override
    public <T> T execute(Class<T> clazz) {
        throw new UnsupportedOperationException("a download request");
    }

    @Override
    public void downLoad(DownloadFileCallback callback) {
        // dir and fileName are read by OkHttpUtil from this object's public fields.
        OkHttpUtil.getInstance().downloadFile(this, callback);
    }
}
