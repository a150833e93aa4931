package component.net.dispatcher;

import component.net.callback.DownloadFileCallback;
import component.net.callback.NetWorkCallback;

/**
 * A built request, ready to run. isLocal: callbacks run on the network thread instead of the main
 * thread (backOnMain(false)).
 */
public interface IDispatcher {

    boolean isLocal();

    IDispatcher backOnMain(boolean backOnMain);

    <T> void enqueue(NetWorkCallback<T> callback);

    <T> void execute(NetWorkCallback<T> callback);

    <T> T execute(Class<T> clazz) throws Exception;

    void downLoad(DownloadFileCallback callback);
}
