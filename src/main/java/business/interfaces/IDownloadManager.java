/*
 * One call that starts downloading whatever the given url names.
 */
package business.interfaces;

public interface IDownloadManager {

    void startDownload(String downloadUrl);
}
