/*
 * Checks that ReplayDataConverter.buildPlaylist turns a list of replay clips and an optional watch
 * record into a playlist whose selected index and resume progress follow the record. The two
 * helpers build clip entities and watch records. The tests then read the playlist's selectedIndex
 * and each item's progress and URL.
 */
package business.video;

import static org.junit.Assert.assertEquals;

import business.video.replay.data.model.RePlayDetailEntity;
import business.video.replay.data.model.WatchDetailEntity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The replay page resumes where the pupil stopped: the clip of the watch record, at its second.
 */
public class ReplayDataConverterTest {

    /**
     * Each name yields one clip whose replay URL ends in that name plus ".mp4", so a test can tell
     * which clip an item came from by its URL.
     */
    private static List<RePlayDetailEntity> clips(String... names) {
        List<RePlayDetailEntity> list = new ArrayList<>();
        for (String n : names) {
            RePlayDetailEntity e = new RePlayDetailEntity();
            e.setName(n);
            e.setReplay_url("http://127.0.0.1/media/" + n + ".mp4");
            list.add(e);
        }
        return list;
    }

    private static WatchDetailEntity watched(int entry, int seconds) {
        WatchDetailEntity w = new WatchDetailEntity();
        w.setReplay_entry(entry);
        w.setReplay_watch_time(seconds);
        return w;
    }

    @Test
    public void resumesTheRecordedClipAtItsSecond() {
        // The record points at index 1 with 90 s, so the expected progress is 90 × 1000 = 90000 ms
        // on item 1 only, and item 0 stays at 0.
        ReplayDataConverter.ReplayPlaylist p = ReplayDataConverter.buildPlaylist(clips("a", "b", "c"), watched(1, 90));
        assertEquals(1, p.selectedIndex);
        assertEquals(90000L, p.items.get(1).getLastPlayProgressRecord());
        assertEquals(0L, p.items.get(0).getLastPlayProgressRecord());
        assertEquals("http://127.0.0.1/media/b.mp4", p.items.get(1).getUrl());
    }

    @Test
    public void aRecordOutOfRangeOrNoRecordStartsAtTheFirstClip() {
        // Index 5 lies past the end of a two-clip list, so the expected selection falls back to 0
        // with no progress.
        ReplayDataConverter.ReplayPlaylist p = ReplayDataConverter.buildPlaylist(clips("a", "b"), watched(5, 30));
        assertEquals(0, p.selectedIndex);
        assertEquals(0L, p.items.get(0).getLastPlayProgressRecord());

        ReplayDataConverter.ReplayPlaylist none = ReplayDataConverter.buildPlaylist(clips("a"), null);
        assertEquals(1, none.items.size());
        assertEquals(0, none.selectedIndex);
        // With no clips there is nothing to select, so the expected index is -1 even though a
        // record is given.
        assertEquals(-1, ReplayDataConverter.buildPlaylist(Arrays.<RePlayDetailEntity>asList(), watched(0, 1)).selectedIndex);
    }
}
