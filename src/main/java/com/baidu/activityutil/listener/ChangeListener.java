package com.baidu.activityutil.listener;

/**
 * 页面视图变化Listener
 */

public interface ChangeListener {
    /**
     * Callbacks for layout, source and playback-progress changes of the watched page.
     */
    void onLayoutChanged();
    void onSourceChanged(String tag, long playTime, String cdeId, String title);
    void onProgressChanged(String id, long playTime);
}
