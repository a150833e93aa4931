/*
 * Builds ThrowScreenEntity values for casting, either from a URL and title or from a VideoData.
 * Each method returns null when its source is null.
 */
package business.video;

import com.component.videoplayer.videoData.VideoData;

import component.toolkit.bean.ThrowScreenEntity;

public class ThrowScreenFactory {

    public static ThrowScreenEntity fromUrl(String url, String title) {
        if (url == null) {
            return null;
        }

        ThrowScreenEntity throwScreenEntity = new ThrowScreenEntity();
        throwScreenEntity.setUrl(url);
        throwScreenEntity.setTitle(title);
        // An entity built from only a URL starts at progress 0 and is marked live.
        throwScreenEntity.setLastPlayProgressRecord(0L);
        throwScreenEntity.setLive(true);
        return throwScreenEntity;
    }

    public static ThrowScreenEntity fromVideoData(VideoData videoData, boolean isLive) {
        if (videoData == null) {
            return null;
        }

        ThrowScreenEntity throwScreenEntity = new ThrowScreenEntity();
        throwScreenEntity.setId(videoData.getId());
        throwScreenEntity.setUrl(videoData.getUrl());
        throwScreenEntity.setTitle(videoData.getTitle());
        throwScreenEntity.setCoverUrl(videoData.getCoverUrl());
        // Here the caller decides the live flag, and the resume point is copied from the video
        // data.
        throwScreenEntity.setLive(isLive);
        throwScreenEntity.setLastPlayProgressRecord(videoData.getLastPlayProgressRecord());
        return throwScreenEntity;
    }
}
