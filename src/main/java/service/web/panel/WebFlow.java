package service.web.panel;

/**
 * The page load's course, reported by the web view's clients to the screen that shows it.
 */
public interface WebFlow {

    void onLoadStart(String url);

    /**
     * @param isError true when the page failed to load
     */
    void onLoadFinish(boolean isError, String msg);

    void onProgressChanged(int newProgress, String url);

    void onTimeOut();
}
