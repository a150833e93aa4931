package cn.com.alvobex.bayuwen.activity.fm;

import static cn.com.alvobex.bayuwen.activity.PartTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import business.mine.MineScreens;
import com.alvobex.passportservicecontainer.StudentInfoManager;
import com.alvobex.passportservicecontainer.data.model.StudentMsgDetailEntity;
import com.alvobex.passportservicecontainer.data.model.StudentMsgHolderEntity;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.PartTestSupport;
import cn.com.alvobex.old.activity.BuyZgxtVipActivity;
import cn.com.alvobex.old.activity.MyFmActivity;
import testsupport.StubServer;

/**
 * An FM album opened as the FM pages open it: a free lecture plays and goes into the listening
 * history (the FM screen's "我的" tab), a locked one leads to the purchase page, and the album is
 * collected.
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
            assertEquals(BuyZgxtVipActivity.class.getName(),
                    shadowOf(album).getNextStartedActivity().getComponent().getClassName());

            album.findViewById(R.id.album_collect).performClick();
            await(() -> album.getString(R.string.fm_collected).equals(text(album, R.id.album_collect)));

            // The play is in the listening history, on the FM screen's "我的" tab.
            MyFmActivity fm = Robolectric.buildActivity(MyFmActivity.class).setup().get();
            fm.findViewById(R.id.tab_my).performClick();
            ListView[] history = new ListView[1];
            await(() -> (history[0] = fm.findViewById(R.id.history_listview1)) != null && history[0].getCount() == 1);
            View played = history[0].getAdapter().getView(0, null, history[0]);
            assertEquals("第一讲 静夜思", ((TextView) played.findViewById(R.id.his_desc)).getText().toString());
        }
    }

    /**
     * Buying the membership from an album: the page shows the price, pay places the order with
     * WeChat, and as the payment stand-in leaves it unpaid the page stays and the album stays locked.
     */
    @Test
    public void membershipStaysUnpaid() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = MineScreens.startSignedIn()) {
            StudentMsgHolderEntity entity = new StudentMsgHolderEntity();
            entity.setStudent(new StudentMsgDetailEntity());
            entity.getStudent().setStudent_no(PartTestSupport.STUDENT_NO);
            StudentInfoManager.getInstance().saveStudentMsg(entity);
            Intent open = new Intent(app, AlbumDetailActivity.class).putExtra("AlbumDetailActivity_data", "501");
            AlbumDetailActivity album = Robolectric.buildActivity(AlbumDetailActivity.class, open).setup().get();
            await(() -> ((ListView) album.findViewById(R.id.album_lecture_list)).getCount() == 3);
            album.findViewById(R.id.album_buy).performClick();
            BuyZgxtVipActivity buy = Robolectric.buildActivity(BuyZgxtVipActivity.class,
                    shadowOf(album).getNextStartedActivity()).setup().get();
            // The wallet's 128.50 is taken off the 198.00 by default.
            await(() -> "￥69.50".equals(text(buy, R.id.price_tv)));
            assertEquals("128.50", text(buy, R.id.balance_tv));

            buy.findViewById(R.id.pay_tv).performClick();
            Thread.sleep(1500);
            PartTestSupport.await(() -> true);
            assertFalse(buy.isFinishing());

            AlbumDetailActivity again = Robolectric.buildActivity(AlbumDetailActivity.class, open).setup().get();
            await(() -> ((ListView) again.findViewById(R.id.album_lecture_list)).getCount() == 3);
            assertEquals(View.VISIBLE, again.findViewById(R.id.album_buy).getVisibility());
        }
    }
}
