package cn.com.alvobex.bayuwen.activity.fm;

import static cn.com.alvobex.bayuwen.activity.PartTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.PartTestSupport;
import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.api.FmHistoryListRequest;
import cn.com.alvobex.old.model.FmListhiistoryModel;
import testsupport.StubServer;

/**
 * An FM album opened as the FM pages open it: a free lecture plays and goes into the listening
 * history, a locked one leads to the purchase page, and the album is collected.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailActivityTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void playBuyAndCollect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            PartTestSupport.signIn();
            Intent open = new Intent(app, AlbumDetailActivity.class).putExtra("AlbumDetailActivity_data", "501");
            AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class, open).setup().get();
            ListView lectures = album.findViewById(R.id.album_lecture_list);
            await(() -> lectures.getCount() == 3);
            assertEquals("唐诗三百首精讲", text(album, R.id.album_title));

            // The free first lecture plays.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + "static/fm/audio/5011.mp3"),
                    new ShadowMediaPlayer.MediaInfo(300000, 0));
            lectures.performItemClick(null, 0, 0);
            await(() -> album.getString(R.string.fm_pause).equals(text(album, R.id.album_play_pause)));
            assertEquals("第一讲 静夜思", text(album, R.id.album_now_playing));

            // The second is locked until the album is bought.
            lectures.performItemClick(null, 1, 1);
            assertEquals("cn.com.alvobex.old.activity.BuyZgxtVipActivity",
                    shadowOf(album).getNextStartedActivity().getComponent().getClassName());

            album.findViewById(R.id.album_collect).performClick();
            await(() -> album.getString(R.string.fm_collected).equals(text(album, R.id.album_collect)));

            // The play is in the listening history.
            AtomicReference<List<FmListhiistoryModel>> history = new AtomicReference<>();
            new FmHistoryListRequest(album, ApiUrls.courseHistoryUrl(), (models, error) -> history.set(models));
            await(() -> history.get() != null);
            assertEquals(1, history.get().size());
            assertEquals("第一讲 静夜思", history.get().get(0).getLectureInfo().getTitle());
        }
    }
}
