package com.component.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.component.videoplayer.callback.PlayCallBackListener;
import com.component.videoplayer.manager.PlayCallBackManager;
import com.component.videoplayer.manager.PlayQueue;
import com.component.videoplayer.manager.PlayerManager;
import com.component.videoplayer.videoData.VideoData;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import testsupport.StubServer;

/**
 * Plays a lesson's recorded clips the way the replay page does: the queue, PlayerManager and the
 * engine, against the clips the server stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordedVideoTest {

    /**
     * Each entry is a state and a clip title in arrival order; JUnit makes a new test instance per
     * test, so the list starts empty each time.
     */
    private final List<String> events = new ArrayList<>();
    private final PlayCallBackListener recorder = new PlayCallBackListener() {
        // PlayCallBackManager names: onCompletion = playing started, onPrepare = clip finished.
        @Override public void onBuffering(VideoData v) { events.add("loading " + v.getTitle()); }
        // onReady is recorded as "paused"; the callbacks with empty bodies are not needed by these
        // tests.
        @Override public void onReady(VideoData v) { events.add("paused " + v.getTitle()); }
        @Override public void onPause2(VideoData v) { }
        @Override public void onPlay(VideoData v) { }
        @Override public void onProgress(VideoData v, long position, long duration) { }
        @Override public void onPrepare(VideoData v) { events.add("finished " + v.getTitle()); }
        // An error may arrive without a clip, so the title is read only when v is not null.
        @Override public void onError(VideoData v, String message) { events.add("error " + (v == null ? null : v.getTitle())); }
        @Override public void onCompletion(VideoData v) { events.add("playing " + v.getTitle()); }
    };

    @After
    public void tearDown() {
        PlayCallBackManager.INSTANCE.removeListener(recorder);
        // PlayerManager.INSTANCE outlives the test, so releasing it keeps the next test's init
        // from meeting a player that is still playing.
        PlayerManager.INSTANCE.release();
    }

    private static VideoData clip(String url, String title) {
        VideoData v = new VideoData();
        v.setUrl(url);
        v.setTitle(title);
        return v;
    }

    /**
     * Polls up to 200 times with 20 ms sleeps, and a failure message lists every event recorded so
     * far.
     */
    private void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 200 && !events.contains(event); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(events + " lacks " + event, events.contains(event));
    }

    @Test
    public void playsAClipToItsEndAndMovesOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start()) {
            PlayerManager.INSTANCE.init(app, "test", new PlayerView(app));
            PlayCallBackManager.INSTANCE.addListener(recorder);
            PlayQueue.INSTANCE.setList(Arrays.asList(
                    clip(server.baseUrl() + "media/lesson3101-1.mp4", "part1"),
                    clip(server.baseUrl() + "media/lesson3101-2.mp4", "part2")));

            PlayerManager.INSTANCE.playIndex(0);
            waitFor("playing part1");
            assertEquals(Boolean.TRUE, PlayerManager.INSTANCE.isPlaying());

            // The clip is 3 s long.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            // Moving the clock 4 s past the start covers the 3 s clip, so its end is reported; the
            // queue index stays 0 until playNext moves it.
            waitFor("finished part1");
            assertEquals(0, PlayQueue.INSTANCE.getCurrentIndex());
            PlayerManager.INSTANCE.playNext();
            waitFor("playing part2");
            assertEquals(1, PlayQueue.INSTANCE.getCurrentIndex());
        }
    }

    @Test
    public void aMissingClipReportsAnError() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start()) {
            PlayerManager.INSTANCE.init(app, "test", new PlayerView(app));
            PlayCallBackManager.INSTANCE.addListener(recorder);
            PlayQueue.INSTANCE.setList(Arrays.asList(clip(server.baseUrl() + "media/nothing.mp4", "gone")));
            PlayerManager.INSTANCE.playIndex(0);
            waitFor("error gone");
            // The clip that failed is still in the queue at index 0 after the error.
            assertNotNull(PlayQueue.INSTANCE.getVideoAt(0));
        }
    }
}
