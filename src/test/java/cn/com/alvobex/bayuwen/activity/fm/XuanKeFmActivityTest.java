package cn.com.alvobex.bayuwen.activity.fm;

import static cn.com.alvobex.bayuwen.activity.PartTestSupport.await;
import static cn.com.alvobex.bayuwen.activity.PartTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.PartTestSupport;
import testsupport.StubServer;

/** The FM home: its categories and hot albums load, a hot album opens that album. */
@RunWith(RobolectricTestRunner.class)
public class XuanKeFmActivityTest {

    @Test
    public void browseToAHotAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            PartTestSupport.signIn();
            XuanKeFmActivity home = Robolectric.buildActivity(XuanKeFmActivity.class).setup().get();
            LinearLayout categories = home.findViewById(R.id.fragment_fm_category);
            GridView hots = home.findViewById(R.id.fragment_fm_hots);
            await(() -> categories.getChildCount() == 2 && hots.getAdapter().getCount() == 2);

            hots.performItemClick(null, 1, 1);
            Intent toAlbum = nextStarted(home);
            assertEquals(AlbumDetailActivity.class.getName(), toAlbum.getComponent().getClassName());
            assertEquals("502", toAlbum.getStringExtra("AlbumDetailActivity_data"));
        }
    }
}
