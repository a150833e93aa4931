package component.net.callback;

/**
 * A download callback that also hears the progress: bytes so far, total bytes (-1 unknown) and
 * the percentage.
 */
public abstract class DownloadProgressCallback extends DownloadFileCallback {

    public void onProgress(long currentBytes, long totalBytes, long progress) {
    }
}
