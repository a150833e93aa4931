/*
 * Looked up through BusinessTransfer under "videoManager": opens replay or RTC pages, records
 * watch history, and reads play info and progress.
 */
package business.interfaces;

import android.app.Activity;

public interface IVideoManger {

    void jumpReplayPage(Activity activity);

    void jumpRtcPage(Activity activity);

    void uploadVideoHistory(String courseId, String vid, String url, long createTime, long duration, long currentTime);

    Object getVideoPlayInfo(String courseId, String vid);

    long getVideoProgress();
}
