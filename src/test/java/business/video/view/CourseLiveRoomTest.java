/*
 * Drives the old app's screens from signing in, through my courses, to a live course's lecture
 * list, then checks what a tap on each lecture starts: row 1 starts the live room and row 0 the
 * replay page. The helper lecturesOfTheLiveCourse leaves the lecture list loaded. started() and
 * the awaits run the main looper so that started activities can be read off the application
 * shadow. On the replay page the tests hand the video its surface by hand, seek playback and read
 * the document WebView's last loaded URL and script to check the page and drawings shown.
 */
package business.video.view;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static cn.com.alvobex.old.activity.HomeScreens.row;
import static cn.com.alvobex.old.activity.HomeScreens.signIn;
import static cn.com.alvobex.old.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.alvobex.bayuwen.cc.activity.PcLivePlayActivity;
import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.FaceClassDetailsActivity;
import cn.com.alvobex.old.activity.HomeScreens;
import cn.com.alvobex.old.activity.MyCourseClassActivity;
import cn.com.alvobex.old.cc.activity.ReplayActivity;
import java.time.Duration;

import testsupport.StubServer;

/**
 * The live room and the replay entered from a live course's lectures: my courses, the course, a
 * lecture that is on air or over.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseLiveRoomTest {

    /**
     * Each step waits on the screen before it: the course list must fill before its first row is
     * tapped, and the lecture list must reach exactly two rows, because the tests tap index 0 and
     * 1.
     */
    private RecyclerView lecturesOfTheLiveCourse(Application app) throws Exception {
        HomeScreens.start(app);
        signIn("S20230003");
        ARouter.getInstance().build("/old/myCourseClass").navigation(app);
        MyCourseClassActivity courses = HomeScreens.openNext(app, MyCourseClassActivity.class);
        RecyclerView list = courses.findViewById(R.id.fragment_mc_recyclerView);
        await(() -> list.getAdapter().getItemCount() > 0);
        row(list, 0).performClick();
        FaceClassDetailsActivity detail = HomeScreens.openNext(app, FaceClassDetailsActivity.class);
        RecyclerView lectures = detail.findViewById(R.id.fd_recyclerView);
        await(() -> lectures.getAdapter().getItemCount() == 2);
        assertEquals("四年级阅读直播班", text(detail.getWindow().getDecorView(), R.id.headtitle));
        return lectures;
    }

    /**
     * Idles the main looper first so that a click's posted work runs and its intent is recorded;
     * without that, getNextStartedActivity could return null.
     */
    private Intent started(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aLectureOnAirOpensItsLiveRoomAndAFinishedOneItsReplay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            RecyclerView lectures = lecturesOfTheLiveCourse(app);

            // Row 1 is the lecture expected to be on air; its intent must target the live room and
            // carry the lesson's ids as "kid" and "sub_kid".
            row(lectures, 1).performClick();
            Intent live = started(app);
            assertEquals(PcLivePlayActivity.class.getName(), live.getComponent().getClassName());
            assertEquals("1004", live.getStringExtra("kid"));
            assertEquals("4102", live.getStringExtra("sub_kid"));
            PcLivePlayActivity room = HomeScreens.open(PcLivePlayActivity.class, live);
            // No stream reaches the room here: it says so instead of showing "on air".
            assertEquals("直播未开始", text(room.getWindow().getDecorView(), cn.com.alvobex.bayuwen.R.id.tv_pc_portrait_prepare));
            assertEquals(View.GONE, room.findViewById(cn.com.alvobex.bayuwen.R.id.tv_living).getVisibility());

            // The replay's login goes to the replay service, so its page opens when that answers.
            row(lectures, 0).performClick();
            // A one-slot array lets the polling lambda keep the intent it finds, since locals a
            // lambda captures must be effectively final. The replay page starts only after an
            // asynchronous login answer, so started() alone would not be enough.
            Intent[] replay = new Intent[1];
            await(() -> (replay[0] = shadowOf(app).getNextStartedActivity()) != null);
            assertEquals(ReplayActivity.class.getName(), replay[0].getComponent().getClassName());
            assertEquals("4101", replay[0].getStringExtra("sub_kid"));
            ReplayActivity replayPage = HomeScreens.open(ReplayActivity.class, replay[0]);

            // Its room has a document: the tab shows, the document page loads, and the replay's
            // page changes (stored out of time order) show the page of the position played.
            assertEquals(View.VISIBLE, replayPage.findViewById(R.id.live_portrait_info_document).getVisibility());
            // The system hands the video view its surface, which starts the replay.
            TextureView video = replayPage.getWindow().getDecorView().findViewById(R.id.textureview_pc_live_play);
            // No real surface is handed out in this test runtime, so the listener is called
            // directly with a SurfaceTexture and a 600×400 size to start playback.
            video.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 600, 400);
            WebView doc = webViewIn(replayPage.getWindow().getDecorView());
            assertEquals(server.baseUrl() + "dp/dp.html", shadowOf(doc).getLastLoadedUrl());
            // The page change arrives as a javascript: URL loaded after the document page; waiting
            // for it makes page() parse a pageChange call and not the HTML address.
            await(() -> shadowOf(doc).getLastLoadedUrl().startsWith("javascript:pageChange("));
            assertEquals(0, page(doc).getInt("pageNum"));
            // At 75 s: the page shown from 60 s, with the teacher's drawing of 70 s (not yet 80 s's).
            String drawnAt70 = "window.cacheHistoryDraws([{\"time\":70,\"pageNum\":1,";
            // At 75000 ms the page shown from 60 s applies and the 70 s drawing is replayed, while
            // the 80 s drawing is not yet due.
            replayPage.seekPlayback(75_000);
            // idleFor of one second lets delayed main-looper work run, so the seek's document
            // updates land before they are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(1, page(doc).getInt("pageNum"));
            assertEquals(server.baseUrl() + "doc/doc-4101/1.png", page(doc).getString("url"));
            assertTrue(shadowOf(doc).getLastEvaluatedJavascript().startsWith(drawnAt70));
            // Splitting on the "time" key and subtracting one counts the time entries in the
            // script, so exactly one means only the 70 s drawing was sent.
            assertEquals(1, shadowOf(doc).getLastEvaluatedJavascript().split("\"time\"").length - 1);
            // Going back starts the document and its drawings over.
            replayPage.seekPlayback(5_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(0, page(doc).getInt("pageNum"));
            replayPage.seekPlayback(75_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(shadowOf(doc).getLastEvaluatedJavascript().startsWith(drawnAt70));
            replayPage.finish();
        }
    }

    @Test
    public void aReplaysTabsSwitchItsPages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            row(lecturesOfTheLiveCourse(app), 0).performClick();
            Intent[] replay = new Intent[1];
            await(() -> (replay[0] = shadowOf(app).getNextStartedActivity()) != null);
            ReplayActivity replayPage = HomeScreens.open(ReplayActivity.class, replay[0]);
            ViewPager pages = replayPage.findViewById(R.id.live_portrait_container_viewpager);

            // Its room has a document and a chat, in that order; the chat shows first, below the
            // video, with room of its own.
            assertEquals(1, pages.getCurrentItem());
            // A positive height shows the pager was laid out with space of its own below the
            // video.
            assertTrue(pages.getHeight() > 0);
            replayPage.findViewById(R.id.live_portrait_info_document).performClick();
            assertEquals(0, pages.getCurrentItem());
            replayPage.findViewById(R.id.live_portrait_info_chat).performClick();
            assertEquals(1, pages.getCurrentItem());
            // Only document and chat tabs are expected for this room, so the Q&A tab must stay
            // GONE.
            assertEquals(View.GONE, replayPage.findViewById(R.id.live_portrait_info_qa).getVisibility());
            replayPage.finish();
        }
    }

    /**
     * Depth-first search of the view tree that returns the first WebView it meets. A view that is
     * not a ViewGroup ends the loop at once, because the loop condition checks the type on each
     * pass. It returns null if there is none.
     */
    private static WebView webViewIn(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Strips the "javascript:pageChange(" prefix and the last character, the closing parenthesis,
     * leaving the JSON argument; for example pageChange({"pageNum":1}) gives {"pageNum":1}. The
     * last loaded URL must be a pageChange call.
     */
    private static JSONObject page(WebView doc) throws Exception {
        String url = shadowOf(doc).getLastLoadedUrl();
        return new JSONObject(url.substring("javascript:pageChange(".length(), url.length() - 1));
    }
}
