/*
 * Video manager whose working member is getVideoProgress, which reads the playback progress from
 * the shared PlayerManager instance; getVideoPlayInfo returns null.
 */
package cn.com.alvobex.bayuwen.base.businessimpl;

import android.app.Activity;

import business.interfaces.IVideoManger;

import com.component.videoplayer.manager.PlayerManager;

public class VideoManagerImpl implements IVideoManger {

    @Override
    public void jumpReplayPage(Activity activity) {
    }

    @Override
    public void jumpRtcPage(Activity activity) {
    }

    @Override
    public void uploadVideoHistory(String courseId, String vid, String url, long createTime, long duration, long currentTime) {
    }

    @Override
    public Object getVideoPlayInfo(String courseId, String vid) {
        return null;
    }

    @Override
    public long getVideoProgress() {
        // Returns whatever the PlayerManager singleton currently reports.
        return PlayerManager.INSTANCE.getProgress();
    }
}
