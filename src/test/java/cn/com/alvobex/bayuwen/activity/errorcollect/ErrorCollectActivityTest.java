package cn.com.alvobex.bayuwen.activity.errorcollect;

import static cn.com.alvobex.bayuwen.activity.PartTestSupport.await;
import static cn.com.alvobex.bayuwen.activity.PartTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.PartTestSupport;
import testsupport.StubServer;

/**
 * The student's wrong-question book: the questions not yet mastered, grouped by date, one opened
 * for review with its right option marked, and a mastered one deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorCollectActivityTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
    }

    @Test
    public void collectReviewAndDelete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            PartTestSupport.signIn();
            ErrorCollectActivity book = Robolectric.buildActivity(ErrorCollectActivity.class).setup().get();
            RecyclerView list = book.findViewById(R.id.error_recyclerview);
            // Three wrong questions, one mastered: two not mastered, under one date header.
            await(() -> "3".equals(text(book, R.id.total_num)));
            assertEquals("67%未掌握", text(book, R.id.nomaster_percent));
            assertEquals(3, list.getAdapter().getItemCount());

            // The first question opens for review, showing its stem and options.
            layout(list);
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.Relaylout).performClick();
            Intent toReview = nextStarted(book);
            assertEquals("1", toReview.getStringExtra("status"));
            ErrorReviewStudentActivity review = Robolectric.buildActivity(ErrorReviewStudentActivity.class, toReview).setup().get();
            await(() -> text(review, R.id.question_name).contains("加一笔"));
            assertEquals("1", text(review, R.id.current_num));
            assertEquals("2", text(review, R.id.total_num));

            // The mastered tab lists the one mastered question; deleting it empties the tab.
            book.findViewById(R.id.master_rela).performClick();
            await(() -> list.getAdapter().getItemCount() == 2);
            layout(list);
            list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnDelete).performClick();
            await(() -> list.getAdapter().getItemCount() == 1);
        }
    }
}
