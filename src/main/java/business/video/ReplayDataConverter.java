/*
 * Turns replay detail entities into VideoData for the player, either one at a time or as a
 * playlist. The playlist's starting item and resume point come from saved watch progress.
 * buildPlaylist converts each entry with convertReplayDetail, then uses the watch detail to choose
 * the selected index.
 */
package business.video;

import business.video.replay.data.model.RePlayDetailEntity;
import business.video.replay.data.model.WatchDetailEntity;

import com.component.videoplayer.videoData.VideoData;

import component.toolkit.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ReplayDataConverter {

    /**
     * 回看详情转为videoData（当前课时信息）
     *
     * @param replayDetail 回看详情
     * @return videoData
     */

    public static VideoData convertReplayDetail(RePlayDetailEntity replayDetail) {
        // A null entity gives null, so a null element in the playlist source becomes a null item.
        if (replayDetail == null) {
            return null;
        }
        // videoData
        VideoData videoData = new VideoData();
        videoData.setUrl(replayDetail.getReplay_url());
        videoData.setTitle(replayDetail.getName());
        return videoData;
    }

    /**
     * 转换回看多课时详情为VideoData playlist
     *
     * @param replayDetailList 回看list
     * @return videoData playlist
     */

    public static ReplayPlaylist buildPlaylist(List<RePlayDetailEntity> replayDetailList, WatchDetailEntity watchDetail) {
        List<VideoData> videoDataList = new ArrayList<>();
        ReplayPlaylist playlist = new ReplayPlaylist();

        // 空列表
        if (CollectionUtils.isEmpity(replayDetailList)) {
            // An empty source gives an empty item list and selectedIndex -1, the same as
            // ReplayPlaylist's default.
            playlist.items = videoDataList;
            playlist.selectedIndex = -1;
            return playlist;
        }

        for (RePlayDetailEntity replayDetail : replayDetailList) {
            videoDataList.add(convertReplayDetail(replayDetail));
        }

        // Without watchDetail, the first item is selected and no progress is restored.
        playlist.items = videoDataList;
        playlist.selectedIndex = 0;
        if (watchDetail != null) {
            int replay_entry = watchDetail.getReplay_entry();
            int replay_watch_time = watchDetail.getReplay_watch_time();
            // Only an entry inside the list is used, and its watch time is multiplied by 1000.
            // With 3 items, entry 1 and a watch time of 90, item 1 gets a progress of 90000 and
            // selectedIndex becomes 1. Entry 3 or -1 falls back to index 0 and sets no progress.
            if (replay_entry > -1 && replay_entry < videoDataList.size()) {
                videoDataList.get(replay_entry).setLastPlayProgressRecord(replay_watch_time * 1000);
                playlist.items = videoDataList;
                playlist.selectedIndex = replay_entry;
            } else {
                playlist.items = videoDataList;
                playlist.selectedIndex = 0;
            }
        }
        return playlist;
    }

    /**
     * Holds the converted items and the index to start at, which is -1 when there are no items.
     */
    public static class ReplayPlaylist {
        public List<VideoData> items;
        public int selectedIndex = -1;
    }

}
