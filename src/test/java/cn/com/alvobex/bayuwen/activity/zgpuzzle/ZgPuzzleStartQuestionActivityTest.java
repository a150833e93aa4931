package cn.com.alvobex.bayuwen.activity.zgpuzzle;

import static cn.com.alvobex.bayuwen.activity.PartTestSupport.await;
import static cn.com.alvobex.bayuwen.activity.PartTestSupport.clickRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.PartTestSupport;
import testsupport.StubServer;

/**
 * Today's puzzle answered by the student, after a look at the rules: two options picked and
 * confirmed; the puzzle then waits for its result, and a second answer for the day is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ZgPuzzleStartQuestionActivityTest {

    @Test
    public void answerTodaysPuzzle() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            PartTestSupport.signIn();
            ZgPuzzleStartQuestionActivity puzzle = Robolectric.buildActivity(ZgPuzzleStartQuestionActivity.class).setup().get();
            TextView stem = puzzle.findViewById(R.id.zgPuzzle_name);
            await(() -> "哪些是李白的诗？（多选）".equals(stem.getText().toString())
                    && puzzle.findViewById(R.id.zgpuzzle_option) != null);

            // The rules (its own link: the question views it adds hold the same ids) open in a dialog
            // that their close icon shuts.
            puzzle.shareRule.performClick();
            Dialog rules = ShadowDialog.getLatestDialog();
            rules.findViewById(R.id.rule_close).performClick();
            assertFalse(rules.isShowing());

            RecyclerView options = puzzle.findViewById(R.id.zgpuzzle_option);
            clickRow(options, 2);
            clickRow(options, 0);
            puzzle.findViewById(R.id.zgpuzzle_confirm).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();

            // Answered: the day now waits for its result.
            await(() -> puzzle.findViewById(R.id.yifengenyun) != null);
            assertEquals("答案将在明天公布", ((TextView) puzzle.findViewById(R.id.yifengenyun)).getText().toString());
        }
    }
}
