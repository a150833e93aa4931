/*
 * Plays a full parent-child battle on one device through Robolectric against a StubServer. The
 * start page must show three battles left before its start is clicked, and the battle is built
 * from the intent that click starts. For each of five questions, the student's list gets a right
 * row and the parent's list a wrong one. The test waits for the student's right count to reach the
 * question number, then moves the main looper's clock on so the next question can come. The scores
 * and the result dialog are read at the end.
 */
package cn.com.alvobex.bayuwen.activity.game;

import static cn.com.alvobex.bayuwen.activity.PartTestSupport.await;
import static cn.com.alvobex.bayuwen.activity.PartTestSupport.clickRow;
import static cn.com.alvobex.bayuwen.activity.PartTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.PartTestSupport;
import testsupport.StubServer;

/**
 * A parent-child battle on one screen: the student answers every question right, the parent every
 * one wrong, and the result names the student the winner.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentalBattleActivityTest {

    /** The row of the right option of the seed's battle questions 1 to 5, and a wrong one. */
    private static final int[] RIGHT_ROWS = {0, 1, 2, 3, 0};
    /**
     * Each entry differs from RIGHT_ROWS at the same index, so the parent never scores.
     */
    private static final int[] WRONG_ROWS = {1, 0, 0, 0, 1};

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void playAgainstTheParentAndSeeTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            PartTestSupport.signIn();
            ParentalBattleStartActivity start = Robolectric.buildActivity(ParentalBattleStartActivity.class).setup().get();
            // The remaining count of 3 shows the start page's data has loaded before start is
            // clicked.
            await(() -> "3".equals(text(start, R.id.parental_battle_surplus_number_tv)));
            start.findViewById(R.id.parental_battle_start_layout).performClick();
            Intent toBattle = nextStarted(start);

            ParentalBattleActivity battle = Robolectric.buildActivity(ParentalBattleActivity.class, toBattle).setup().get();
            RecyclerView student = battle.findViewById(R.id.pb_left_recyclerView);
            RecyclerView parent = battle.findViewById(R.id.pb_right_recyclerView);
            // Four options per question; rows clicked before they exist would be missed.
            await(() -> student.getAdapter().getItemCount() == 4);
            for (int n = 1; n <= 5; n++) {
                // Copied to a final local because the lambda below can only capture effectively
                // final values.
                final int answered = n;
                clickRow(student, RIGHT_ROWS[n - 1]);
                clickRow(parent, WRONG_ROWS[n - 1]);
                await(() -> text(battle, R.id.pb_left_yes_num).equals(String.valueOf(answered)));
                // Advances the paused main looper by 1.6 seconds, running the delayed work due in
                // that span before the next pair of clicks.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
            }
            // Five right answers with the full 15 seconds left: 5 x 25.
            await(() -> "125".equals(text(battle, R.id.pb_left_fraction_tv)));
            // The parent answered every question wrong, so its score stays at zero.
            assertEquals("0", text(battle, R.id.pb_right_fraction_tv));
            await(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.pb_result_student_num_tv) != null
                    && "+10".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.pb_result_student_num_tv)).getText().toString()));
        }
    }
}
