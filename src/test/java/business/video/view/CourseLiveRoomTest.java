package business.video.view;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static cn.com.alvobex.old.activity.HomeScreens.row;
import static cn.com.alvobex.old.activity.HomeScreens.signIn;
import static cn.com.alvobex.old.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;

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
import testsupport.StubServer;

/**
 * The live room and the replay entered from a live course's lectures: my courses, the course, a
 * lecture that is on air or over.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseLiveRoomTest {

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

    private Intent started(Application app) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aLectureOnAirOpensItsLiveRoomAndAFinishedOneItsReplay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            RecyclerView lectures = lecturesOfTheLiveCourse(app);

            row(lectures, 1).performClick();
            Intent live = started(app);
            assertEquals(PcLivePlayActivity.class.getName(), live.getComponent().getClassName());
            assertEquals("1004", live.getStringExtra("kid"));
            assertEquals("4102", live.getStringExtra("sub_kid"));
            PcLivePlayActivity room = HomeScreens.open(PcLivePlayActivity.class, live);
            // No stream reaches the room here: it says so instead of showing "on air".
            assertEquals("直播未开始", text(room.getWindow().getDecorView(), cn.com.alvobex.bayuwen.R.id.tv_pc_portrait_prepare));
            assertEquals(View.GONE, room.findViewById(cn.com.alvobex.bayuwen.R.id.tv_living).getVisibility());

            row(lectures, 0).performClick();
            Intent replay = started(app);
            assertEquals(ReplayActivity.class.getName(), replay.getComponent().getClassName());
            assertEquals("4101", replay.getStringExtra("sub_kid"));
            HomeScreens.open(ReplayActivity.class, replay);
        }
    }
}
