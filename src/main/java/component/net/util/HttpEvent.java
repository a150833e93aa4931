/*
 * Operations a network platform performs on built requests. These cover blocking and queued calls
 * through a CommonDispatcher that report to a callback or return a parsed object, file downloads
 * through a DownLoadDispatcher, cancellation by tag, and setting a cookie.
 */
package component.net.util;

import component.net.callback.DownloadFileCallback;
import component.net.callback.NetWorkCallback;
import component.net.dispatcher.CommonDispatcher;
import component.net.dispatcher.DownLoadDispatcher;

/**
 * What a built request can be asked to do.
 */
public interface HttpEvent {

    <T> void execute(CommonDispatcher dispatcher, NetWorkCallback<T> callback);

    <T> T execute(CommonDispatcher dispatcher, Class<T> clazz) throws Exception;

    <T> void enqueue(CommonDispatcher dispatcher, NetWorkCallback<T> callback);

    void downloadFile(DownLoadDispatcher dispatcher, DownloadFileCallback callback);

    void downloadFileWithMemory(DownLoadDispatcher dispatcher, DownloadFileCallback callback);

    void cancel(Object tag);

    void setCookie(String cookieName, String value);
}
