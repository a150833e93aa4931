package cn.com.alvobex.bayuwen.activity.game;

import static cn.com.alvobex.bayuwen.activity.PartTestSupport.await;
import static cn.com.alvobex.bayuwen.activity.PartTestSupport.clickRow;
import static cn.com.alvobex.bayuwen.activity.PartTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.PartTestSupport;
import cn.com.alvobex.bayuwen.bean.PkSearchBean;
import testsupport.StubServer;

/**
 * A live battle as the student plays it: the search finds an opponent, the start page hands on
 * to the battle, every question is answered at once, and the result page shows the win.
 */
@RunWith(RobolectricTestRunner.class)
public class PkBattleTest {

    /** The row of the right option of the seed's battle questions 1 to 5. */
    private static final int[] RIGHT_ROWS = {0, 1, 2, 3, 0};

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void searchPlayAndSeeTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            PartTestSupport.signIn();
            PkSearchActivity search = Robolectric.buildActivity(PkSearchActivity.class).setup().get();
            await(() -> "张小明".equals(text(search, R.id.pk_search_name)));
            assertEquals("白银秀才", text(search, R.id.pk_search_segment));

            // The first search only queues; the countdown's second search finds the opponent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4700));
            Intent toStart = nextStarted(search);
            assertEquals(PkStartActivity.class.getName(), toStart.getComponent().getClassName());
            PkSearchBean match = (PkSearchBean) toStart.getSerializableExtra("pkSearchBean");
            assertEquals("小书虫", match.getName());

            PkStartActivity start = Robolectric.buildActivity(PkStartActivity.class, toStart).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            Intent toBattle = nextStarted(start);
            PkBattleActivity battle = Robolectric.buildActivity(PkBattleActivity.class, toBattle).setup().get();

            RecyclerView options = battle.findViewById(R.id.pk_battle_recyclerView);
            for (int n = 1; n <= 5; n++) {
                // The opponent answers with 12 seconds left; one second later the next question.
                final String current = n + "/5";
                await(() -> current.equals(text(battle, R.id.pk_current_question_tv)));
                final int answered = n;
                clickRow(options, RIGHT_ROWS[n - 1]);
                await(() -> text(battle, R.id.pk_left_yes_num).equals(String.valueOf(answered)));
            }
            Intent toResult = nextStarted(battle);
            assertEquals(PkResultActivity.class.getName(), toResult.getComponent().getClassName());
            PkResultActivity result = Robolectric.buildActivity(PkResultActivity.class, toResult).setup().get();
            // Five right answers with 15 s left score 5 x 25; the opponent got 1, 3 and 5 right with 12 s.
            assertEquals("125", text(result, R.id.pk_result_left_fraction_tv));
            assertEquals("66", text(result, R.id.pk_result_right_fraction_tv));
            assertEquals(View.VISIBLE, result.findViewById(R.id.pk_result_win_layout).getVisibility());
            assertEquals("+10", text(result, R.id.pk_result_zgw_num));
        }
    }

    @Test
    public void aFailedAnswerDoesNotBringTheSameQuestionBackAsTheNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            PartTestSupport.signIn();
            PkSearchActivity search = Robolectric.buildActivity(PkSearchActivity.class).setup().get();
            await(() -> "张小明".equals(text(search, R.id.pk_search_name)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4700));
            PkStartActivity start = Robolectric.buildActivity(PkStartActivity.class, nextStarted(search)).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            PkBattleActivity battle = Robolectric.buildActivity(PkBattleActivity.class, nextStarted(start)).setup().get();
            RecyclerView options = battle.findViewById(R.id.pk_battle_recyclerView);
            clickRow(options, RIGHT_ROWS[0]);
            await(() -> "2/5".equals(text(battle, R.id.pk_current_question_tv)));

            // The connection is lost, so the second answer fails; the opponent's (wrong) one still
            // shows with 12 seconds left.
            server.close();
            clickRow(options, RIGHT_ROWS[1]);
            await(() -> "1".equals(text(battle, R.id.pk_right_no_num)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            assertEquals("2/5", text(battle, R.id.pk_current_question_tv));
        }
    }
}
