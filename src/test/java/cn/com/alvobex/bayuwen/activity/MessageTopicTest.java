/*
 * Two Robolectric tests that each start their own stub server in try-with-resources and sign in
 * through PartTestSupport. Both open MessageActivity with "ass" set to "1", which lands on the
 * topic tab. The first test publishes a topic and then searches a label's name on the same screen.
 * The second switches to the notification tab.
 */
package cn.com.alvobex.bayuwen.activity;

import static cn.com.alvobex.bayuwen.activity.PartTestSupport.await;
import static cn.com.alvobex.bayuwen.activity.PartTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.alvobex.bayuwen.R;
import testsupport.StubServer;

/**
 * Topics: the message screen's topic tab lists the topics, a new one is published under a label,
 * and searching a label's name shows that label's topics only.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTopicTest {

    @Test
    public void publishAndFindByLabel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // try-with-resources closes the server even when an await times out.
        try (StubServer server = StubServer.start().pointApp(app)) {
            PartTestSupport.signIn();
            Intent toTopics = new Intent(app, MessageActivity.class).putExtra("ass", "1");
            MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, toTopics).setup().get();
            RecyclerView topics = screen.findViewById(R.id.all_message_list);
            // The adapter is checked for null before counting, because the list may have none yet.
            await(() -> topics.getAdapter() != null && topics.getAdapter().getItemCount() == 2);

            screen.findViewById(R.id.message_add).performClick();
            // Robolectric does not launch started activities, so the create screen is built from
            // the intent the add button started.
            CreateTopicActivity create = Robolectric.buildActivity(CreateTopicActivity.class, nextStarted(screen)).setup().get();
            ListView labels = create.findViewById(R.id.topic_label_list);
            await(() -> labels.getAdapter().getCount() == 3);
            // populateItems creates the ListView's row views without a real layout, so getChildAt
            // can find them.
            shadowOf(labels).populateItems();
            // The label adapter gives each row's check box its position as id.
            labels.getChildAt(1).findViewById(1).performClick();
            ((EditText) create.findViewById(R.id.topic_content_edit)).setText("分数怎么比大小？");
            create.findViewById(R.id.topic_publish).performClick();
            // The create screen finishing is the sign that publishing completed.
            await(create::isFinishing);

            EditText search = screen.findViewById(R.id.search_view);
            search.setText("诸葛数学");
            // Fires the search editor action as the keyboard's search key would, running the
            // screen's search listener.
            search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // After the search, only the two topics under that label remain, with the new one
            // first.
            await(() -> topics.getAdapter().getItemCount() == 2
                    && "分数怎么比大小？".contentEquals(((TextView) topics.getChildAt(0).findViewById(R.id.topic_content)).getText()));
        }
    }

    /** Opened on the topics, a tap on the notification tab shows the message kinds instead and hides the add button. */
    @Test
    public void notificationTabAfterOpeningOnTopics() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            PartTestSupport.signIn();
            Intent toTopics = new Intent(app, MessageActivity.class).putExtra("ass", "1");
            MessageActivity screen = Robolectric.buildActivity(MessageActivity.class, toTopics).setup().get();
            RecyclerView topics = screen.findViewById(R.id.all_message_list);
            // message_bt1 is the notification tab.
            screen.findViewById(R.id.message_bt1).performClick();
            // Runs posted work so the tab switch and the visibility changes are applied before
            // checking.
            shadowOf(Looper.getMainLooper()).idle();
            View systemMessages = screen.findViewById(R.id.system_notific_id);
            // isShown is true only if the view and all its ancestors are visible.
            assertTrue(systemMessages != null && systemMessages.isShown());
            assertFalse(topics.isShown());
            assertEquals(View.GONE, screen.findViewById(R.id.message_add).getVisibility());
        }
    }
}
