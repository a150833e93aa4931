/*
 * Robolectric test of the reward questions from the entry screen to the reward dialog, against a
 * stub server after PartTestSupport sign-in. The entry screen's tap starts the question screen,
 * which is built from the captured intent. The looper is idled past the countdown. Nine questions
 * are then answered with the seed's right rows, each next question detected by a changed stem. The
 * test ends by reading the reward counts from the final dialog.
 */
package cn.com.alvobex.bayuwen.activity;

import static cn.com.alvobex.bayuwen.activity.PartTestSupport.await;
import static cn.com.alvobex.bayuwen.activity.PartTestSupport.clickRow;
import static cn.com.alvobex.bayuwen.activity.PartTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.com.alvobex.bayuwen.R;
import testsupport.StubServer;

/**
 * Reward questions: the entry shows the attempts left, the challenge starts after its countdown,
 * nine right answers in a row end with the reward.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardStartQuestionsActivityTest {

    /** The row of the right option of the seed's reward questions 1 to 9. */
    private static final int[] RIGHT_ROWS = {0, 1, 2, 3, 0, 1, 2, 3, 0};

    @Test
    public void answerNineAndGetTheReward() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            PartTestSupport.signIn();
            RewardQuestionsActivity entry = Robolectric.buildActivity(RewardQuestionsActivity.class).setup().get();
            TextView left = entry.findViewById(R.id.rq_surplus_number_tv);
            // The attempts left arrive from the server, so the test waits for "3".
            await(() -> "3".equals(left.getText().toString()));
            entry.findViewById(R.id.war_linear).performClick();
            Intent toQuestions = nextStarted(entry);

            RewardStartQuestionsActivity run = Robolectric.buildActivity(RewardStartQuestionsActivity.class, toQuestions).setup().get();
            // Idles 3.1 s of the app's clock, past the countdown, before the first question is
            // expected.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
            TextView stem = run.findViewById(R.id.reward_question_name);
            RecyclerView options = run.findViewById(R.id.option_recy);
            // A one-element array, because the lambda can only capture effectively final locals
            // but must see the previous stem.
            String[] stems = new String[1];
            for (int n = 0; n < 9; n++) {
                try {
                    // Waits for a non-empty stem that differs from the last one. For the first
                    // question stems[0] is null, so any text passes.
                    await(() -> stem.getText().length() > 0 && !stem.getText().toString().equals(stems[0]));
                } catch (AssertionError e) {
                    // A timeout is rethrown with the question number, the latest toast and the
                    // latest dialog, to show what blocked it.
                    throw new AssertionError("question " + (n + 1) + " not shown; last toast: "
                            + ShadowToast.getTextOfLatestToast() + ", dialog: " + ShadowDialog.getLatestDialog(), e);
                }
                stems[0] = stem.getText().toString();
                // Each right answer brings the next question two seconds later.
                clickRow(options, RIGHT_ROWS[n]);
            }
            // Waits for a dialog containing bamboo_num, so any other dialog shown earlier is not
            // taken as the reward.
            await(() -> {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.findViewById(R.id.bamboo_num) != null;
            });
            // The reward dialog shows 30 for bamboo_num and 20 for zgw_num, each prefixed with
            // "x".
            assertEquals("x30", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.bamboo_num)).getText().toString());
            assertEquals("x20", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.zgw_num)).getText().toString());
        }
    }
}
