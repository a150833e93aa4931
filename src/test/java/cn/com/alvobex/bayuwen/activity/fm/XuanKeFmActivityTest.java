/*
 * Drives the FM home screens through Robolectric against a local StubServer with a signed-in
 * student. Each test starts its own server, builds a screen and waits with await until the
 * asynchronous loads fill its views. It then takes the intent the screen started with nextStarted,
 * and either checks the intent's target and extras or builds the next activity from it, so the
 * next screen sees the same extras. The seed's counts are fixed in the waits: two categories, two
 * hot albums, two albums in a category and one search hit. Other seed data would keep those waits
 * from ever being met.
 */
package cn.com.alvobex.bayuwen.activity.fm;

import static cn.com.alvobex.bayuwen.activity.PartTestSupport.await;
import static cn.com.alvobex.bayuwen.activity.PartTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.PartTestSupport;
import cn.com.alvobex.old.activity.fm.FmSearchActivity;
import testsupport.StubServer;

/**
 * The FM home: its categories and hot albums load, a hot album opens that album, a category its
 * album list; its search finds albums by title.
 */
@RunWith(RobolectricTestRunner.class)
public class XuanKeFmActivityTest {

    @Test
    public void browseToAHotAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // try-with-resources closes the server when the test ends, whether it passed or failed.
        try (StubServer server = StubServer.start().pointApp(app)) {
            PartTestSupport.signIn();
            XuanKeFmActivity home = Robolectric.buildActivity(XuanKeFmActivity.class).setup().get();
            LinearLayout categories = home.findViewById(R.id.fragment_fm_category);
            GridView hots = home.findViewById(R.id.fragment_fm_hots);
            // Clicking before both lists have loaded would target a hot album that is not there
            // yet.
            await(() -> categories.getChildCount() == 2 && hots.getAdapter().getCount() == 2);

            // Position 1 is the second hot album, and the album page gets "502" as its string
            // extra.
            hots.performItemClick(null, 1, 1);
            Intent toAlbum = nextStarted(home);
            assertEquals(AlbumDetailActivity.class.getName(), toAlbum.getComponent().getClassName());
            assertEquals("502", toAlbum.getStringExtra("AlbumDetailActivity_data"));

            // A category opens its album list.
            categories.getChildAt(0).performClick();
            // Built from the started intent, so the album list reads what the home put in that
            // intent.
            AlbumListActivity albums = Robolectric.buildActivity(AlbumListActivity.class, nextStarted(home)).setup().get();
            ListView list = albums.findViewById(R.id.album_listview);
            await(() -> list.getCount() == 2);
            // getView with no recycled view inflates the first row directly, without needing a
            // layout pass.
            View first = list.getAdapter().getView(0, null, list);
            assertEquals("唐诗三百首精讲", ((TextView) first.findViewById(R.id.album_title)).getText().toString());
        }
    }

    /** The old version's FM home (nothing opens it): its hot albums and its categories load. */
    @Test
    public void oldHomeShowsItsHotsAndCategories() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            PartTestSupport.signIn();
            // Fully qualified because the older home shares its simple name with the
            // XuanKeFmActivity of this package.
            cn.com.alvobex.old.activity.fm.XuanKeFmActivity home =
                    Robolectric.buildActivity(cn.com.alvobex.old.activity.fm.XuanKeFmActivity.class).setup().get();
            GridView hots = home.findViewById(R.id.fragment_fm_hots);
            ListView categories = home.findViewById(R.id.fragment_fm_lv);
            // The adapters are checked for null first, so the counts are read only once an adapter
            // is there; this wait is the test's only check.
            await(() -> hots.getAdapter() != null && hots.getCount() == 2 && categories.getAdapter() != null && categories.getCount() == 2);
        }
    }

    @Test
    public void searchFindsAlbumsByTitle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            PartTestSupport.signIn();
            XuanKeFmActivity home = Robolectric.buildActivity(XuanKeFmActivity.class).setup().get();
            home.findViewById(R.id.menu_search).performClick();
            FmSearchActivity search = Robolectric.buildActivity(FmSearchActivity.class, nextStarted(home)).setup().get();
            ((EditText) search.findViewById(R.id.search_edit)).setText("成语");
            search.findViewById(R.id.search_button).performClick();
            ListView results = search.findViewById(R.id.search_listview);
            // The search for "成语" must narrow the seed's albums to a single row.
            await(() -> results.getAdapter().getCount() == 1);
            View row = results.getAdapter().getView(0, null, results);
            assertEquals("成语故事100讲", ((TextView) row.findViewById(R.id.album_title)).getText().toString());
        }
    }
}
