/*
 * Runs the lecture search against the local server. setUp starts the server, points the app at it,
 * runs the program's set-up and signs a student in, all before any screen opens. The test then
 * types a query, sends the keyboard's search action, waits for the list to fill and checks the
 * first row's title.
 */
package cn.com.alvobex.old.activity;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static cn.com.alvobex.old.activity.HomeScreens.open;
import static cn.com.alvobex.old.activity.HomeScreens.row;
import static cn.com.alvobex.old.activity.HomeScreens.signIn;
import static cn.com.alvobex.old.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.alvobex.old.R;
import testsupport.StubServer;

/** The lecture search of the old version (its rows open the lecture page in WebActivity). */
@RunWith(RobolectricTestRunner.class)
public class HomeSearchTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server is started and the app pointed at it before the set-up and sign-in; tearDown
        // closes it, so each test has its own server.
        server = StubServer.start().pointApp(app);
        HomeScreens.start(app);
        signIn("S20230001");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void searchFindsTheStudentsLectures() throws Exception {
        TraceSearchActivity search = open(TraceSearchActivity.class, new Intent(app, TraceSearchActivity.class));
        EditText input = search.findViewById(R.id.search_view);
        input.setText("童话");
        // Setting the text alone starts nothing here. The test sends the search action itself, as
        // the keyboard would, with IME_ACTION_SEARCH.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // The results arrive later, so asserting at once would see an empty list. await fails the
        // test if two rows do not appear within its tries.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("第三讲 童话故事", text(row(list, 0), R.id.item_trace_lesson_title));
    }
}
