/*
 * Callbacks a host implements to request a permission or trigger a refresh.
 */
package business.mine.callback;

public interface ActionCallback {
    void onNeedPermission(String url, String params);
    void onRefreshEvent();
}
