package cn.com.alvobex.bayuwen.activity;

import static cn.com.alvobex.old.activity.HomeScreens.row;
import static cn.com.alvobex.old.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.passport.ShadowNullTextToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import business.mine.MineScreens;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.activity.HomeScreens;
import testsupport.StubServer;

/**
 * The learning progress ranking of a course: the screen lists its five placeholder rows, the first
 * three with a medal and the others with their place, whatever the ranking request answers; only a
 * refused request shows something, its message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class LearningProgressRankingTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start().pointApp(app);
        HomeScreens.start(app);
        HomeScreens.signIn("S20230001");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void theRankingListsItsRowsAndARefusalShowsItsMessage() throws Exception {
        // The server knows no course 1009, so it refuses the ranking request.
        Intent intent = new Intent(app, LearningProgressRankingActivity.class)
                .putExtra("kid", "1009").putExtra("term", "1");
        LearningProgressRankingActivity ranking = HomeScreens.open(LearningProgressRankingActivity.class, intent);
        RecyclerView list = ranking.findViewById(R.id.lprRecyclerView);
        assertEquals(5, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_lp_ranking_iv).getVisibility());
        assertEquals(View.GONE, first.findViewById(R.id.item_lp_ranking_tv).getVisibility());
        View fourth = row(list, 3);
        assertEquals("4", text(fourth, R.id.item_lp_ranking_tv));
        assertEquals("假数据", text(fourth, R.id.item_lpr_name_tv));
        assertEquals("0分0个A0星", text(fourth, R.id.item_lpr_progress_tv));

        HomeScreens.await(() -> "课程不存在".equals(MineScreens.toast()));
    }
}
