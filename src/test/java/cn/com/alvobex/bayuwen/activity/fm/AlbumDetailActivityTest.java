package cn.com.alvobex.bayuwen.activity.fm;

import static cn.com.alvobex.bayuwen.activity.PartTestSupport.await;
import static cn.com.alvobex.bayuwen.activity.PartTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import cn.com.alvobex.bayuwen.InitManager;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.PartTestSupport;
import cn.com.alvobex.bayuwen.base.route.RouteCenter;
import cn.com.alvobex.old.activity.MyFmActivity;
import component.toolkit.utils.SPUtils;
import testsupport.StubServer;

/**
 * FM as the user reaches it: the menu link opens the FM home, a hot album opens its detail, a free
 * lecture plays and goes into the listening history, a locked one leads to the purchase page, and
 * the album is collected.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumDetailActivityTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void browsePlayBuyAndCollect() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            SPUtils.getInstance("dsjy_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
            InitManager.INSTANCE.initialize(app);
            PartTestSupport.signIn();

            // The mine page's menu item links to the FM home.
            Activity host = Robolectric.buildActivity(Activity.class).setup().get();
            RouteCenter.route(host, "eduapp://app.example/view/old/myFM");
            Intent toFm = nextStarted(host);
            assertEquals(MyFmActivity.class.getName(), toFm.getComponent().getClassName());
            MyFmActivity fm = Robolectric.buildActivity(MyFmActivity.class, toFm).setup().get();
            GridView hots = fm.findViewById(R.id.fragment_fm_hots);
            await(() -> hots.getAdapter() != null && hots.getAdapter().getCount() == 2);
            hots.performItemClick(null, 0, 0);
            Intent toAlbum = nextStarted(fm);
            assertEquals("501", toAlbum.getStringExtra("AlbumDetailActivity_data"));

            AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class, toAlbum).setup().get();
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
            assertEquals("cn.com.alvobex.old.activity.BuyZgxtVipActivity", shadowOf(album).getNextStartedActivity().getComponent().getClassName());

            album.findViewById(R.id.album_collect).performClick();
            await(() -> album.getString(R.string.fm_collected).equals(text(album, R.id.album_collect)));

            // The play is in the listening history of a newly opened FM page.
            MyFmActivity again = Robolectric.buildActivity(MyFmActivity.class, toFm).setup().get();
            again.findViewById(R.id.tab_my).performClick();
            await(() -> {
                ListView recent = again.findViewById(R.id.history_listview1);
                return recent != null && recent.getAdapter() != null && recent.getAdapter().getCount() == 1;
            });
        }
    }
}
