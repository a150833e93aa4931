/*
 * Opens the class-information, album, class-list and player screens from intents built in each
 * test and checks what they list once the StubServer answers. Each click that starts a screen is
 * followed with HomeScreens.openNext, and lists are read only after an await on their item count.
 * watch plays a one-lecture RecordActivity through its whole lifecycle and counts OffsetHolder
 * events with value 1 on the default EventBus. The last two tests compare a recorded lecture with
 * a missed live class this way.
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
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import cn.com.alvobex.bayuwen.activity.MyClassActivity;
import cn.com.alvobex.bayuwen.bean.LectureBean;
import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.courseclass.ClassPhoneAlbumActivity;
import cn.com.alvobex.old.event.OffsetHolder;
import testsupport.StubServer;

/**
 * A course's class information (notes, books, album) and the playback of a recorded lecture,
 * opened with the intents the course detail and the given lectures send, against the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeCoursesTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start().pointApp(app);
        HomeScreens.start(app);
        signIn("S20230001");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void classInformationOpensNotesBooksAndAlbum() throws Exception {
        ClassInformationActivity info = open(ClassInformationActivity.class,
                new Intent(app, ClassInformationActivity.class).putExtra("type", 0).putExtra("kid", "1001"));
        RecyclerView items = info.findViewById(R.id.ciRecyclerView);
        // The information list has 4 rows. Row 0 opens the notes, row 3 the books and row 2 the
        // album, clicked in that order on the same list.
        assertEquals(4, items.getAdapter().getItemCount());

        row(items, 0).performClick();
        DataListActivity notes = HomeScreens.openNext(app, DataListActivity.class);
        RecyclerView noteList = notes.findViewById(R.id.dataRecyclerView);
        await(() -> noteList.getAdapter().getItemCount() > 0);
        assertEquals(2, noteList.getAdapter().getItemCount());
        assertEquals("第一讲 课堂笔记", text(row(noteList, 0), R.id.item_class_information_tv));

        row(items, 3).performClick();
        RecommendBoosActivity books = HomeScreens.openNext(app, RecommendBoosActivity.class);
        RecyclerView bookRows = books.findViewById(R.id.rbRecyclerView);
        await(() -> bookRows.getAdapter().getItemCount() > 0);
        assertEquals(2, bookRows.getAdapter().getItemCount());

        row(items, 2).performClick();
        ClassPhoneAlbumActivity album = HomeScreens.openNext(app, ClassPhoneAlbumActivity.class);
        RecyclerView pictures = album.findViewById(R.id.id_recyclerw);
        await(() -> pictures.getAdapter().getItemCount() > 0);
        assertEquals(2, pictures.getAdapter().getItemCount());
        // Switching the album to its video tab cuts the grid from 2 pictures to 1 tile.
        album.findViewById(R.id.vedio_linear).performClick();
        await(() -> pictures.getAdapter().getItemCount() == 1);
    }

    @Test
    public void albumTabAfterVideosShowsOnlyThePictures() throws Exception {
        // The intent the class information's album row sends.
        ClassPhoneAlbumActivity album = open(ClassPhoneAlbumActivity.class,
                new Intent(app, ClassPhoneAlbumActivity.class).putExtra("kid", "1001"));
        RecyclerView grid = album.findViewById(R.id.id_recyclerw);
        await(() -> grid.getAdapter().getItemCount() == 2);
        // The grid first shows the 2 pictures, then moves to the video tab, so the album tab below
        // is entered after videos.
        album.findViewById(R.id.vedio_linear).performClick();
        await(() -> grid.getAdapter().getItemCount() == 1);
        // Back on the album tab the video tile leaves the grid at once, then the 2 pictures come.
        album.findViewById(R.id.album_linear).performClick();
        assertEquals(0, grid.getAdapter().getItemCount());
        await(() -> grid.getAdapter().getItemCount() == 2);
    }

    @Test
    public void myClassesScrollToTheLastRow() throws Exception {
        // Nothing in the program opens the class list; it reads no extras.
        MyClassActivity classes = open(MyClassActivity.class, new Intent(app, MyClassActivity.class));
        RecyclerView list = classes.findViewById(R.id.mcRecyclerView);
        // Scrolls one position at a time from 1 to 4, with an always-true await after each step,
        // so row 4, the last row, is reached before it is read.
        for (int position = 1; position < 5; position++) {
            list.scrollToPosition(position);
            await(() -> true);
        }
        // The last row hides its arrow as INVISIBLE rather than GONE, so the arrow still takes its
        // space.
        assertEquals(View.INVISIBLE, row(list, 4).findViewById(R.id.item_mc_arrow_iv).getVisibility());
        // The second row's line starts at the left edge.
        assertEquals(0, ((ViewGroup.MarginLayoutParams) row(list, 1).findViewById(R.id.item_mc_line).getLayoutParams()).leftMargin);
    }

    @Test
    public void myClassesShowTheirNames() throws Exception {
        MyClassActivity classes = open(MyClassActivity.class, new Intent(app, MyClassActivity.class));
        RecyclerView list = classes.findViewById(R.id.mcRecyclerView);
        // Row 0 is read without an await, so the names are in place as soon as the screen opens.
        assertEquals("假数据", text(row(list, 0), R.id.item_mc_name_tv));
    }

    /**
     * Counts only OffsetHolder events whose value is 1; any other value is ignored.
     */
    public static class OffsetCounter {
        int ones;

        @Subscribe
        public void onEvent(OffsetHolder holder) {
            if (holder.value == 1) {
                ones++;
            }
        }
    }

    /**
     * Returns how many value-1 OffsetHolder events followed one full player lifecycle. type goes
     * in as an int extra, and the tests pass 0 and 1.
     */
    private int watch(int type) throws Exception {
        List<LectureBean> lectures = new ArrayList<>();
        LectureBean lecture = new LectureBean();
        lecture.setTitle("第一讲 春天来了");
        // The video address is a static file on this test's server, built from baseUrl.
        lecture.setClassvideo(server.baseUrl() + "static/home/3a7bd5.png");
        lectures.add(lecture);
        // The single lecture goes in as a Serializable list, and position 0 selects it.
        Intent play = new Intent(app, RecordActivity.class).putExtra("type", type).putExtra("kid", "1003")
                .putExtra("sub_kid", "3101").putExtra("position", 0).putExtra("list", (Serializable) lectures);
        OffsetCounter counter = new OffsetCounter();
        EventBus.getDefault().register(counter);
        try {
            Robolectric.buildActivity(RecordActivity.class, play).setup().pause().stop().destroy();
            // Polls at most 100 times with a 10 ms sleep each, about one second in all, and stops
            // at the first counted event. A result of 0 is therefore known only after the full
            // wait.
            for (int i = 0; i < 100 && counter.ones == 0; i++) {
                await(() -> true);
                Thread.sleep(10);
            }
            return counter.ones;
        } finally {
            // Unregistering in finally keeps the counter off the default bus for later tests, even
            // when the lifecycle throws.
            EventBus.getDefault().unregister(counter);
        }
    }

    @Test
    public void leavingARecordedLectureSendsItsWatchRecord() throws Exception {
        assertEquals(1, watch(0));
    }

    @Test
    public void leavingAMissedLiveClassSendsNothing() throws Exception {
        // Type 1 must post no value-1 event within the whole polling window.
        assertEquals(0, watch(1));
    }
}
