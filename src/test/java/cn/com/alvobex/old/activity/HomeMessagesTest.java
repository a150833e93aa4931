/*
 * Checks the message lists, the message detail they open, the course comment form and the news
 * screen's unread dot against the StubServer. After a click, the next started intent is taken from
 * the shadow application and opened with HomeScreens.open, so each detail screen receives exactly
 * the intent its list built. Paging goes through SmartRefreshLayout: once via autoLoadMore, once
 * by calling its private load-more listener through reflection. The news test keeps its
 * ActivityController so it can pause and resume the same screen while the reminder request
 * completes.
 */
package cn.com.alvobex.old.activity;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static cn.com.alvobex.old.activity.HomeScreens.open;
import static cn.com.alvobex.old.activity.HomeScreens.row;
import static cn.com.alvobex.old.activity.HomeScreens.signIn;
import static cn.com.alvobex.old.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import cn.com.alvobex.bayuwen.activity.MessageActivity;
import cn.com.alvobex.old.R;
import testsupport.StubServer;

/**
 * Messages and course comments of the old version. Nothing in the
 * program starts these screens (their hosts are the old main screen's tabs, a twin of the start's
 * main screen), so they are opened by their intents.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeMessagesTest {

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
    public void systemMessagesListAndOpenTheirDetail() throws Exception {
        SysMessageActivity messages = open(SysMessageActivity.class, new Intent(app, SysMessageActivity.class));
        RecyclerView list = messages.findViewById(R.id.recyclerview_id);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("系统升级通知", text(row(list, 0), R.id.item_title));
        row(list, 0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The detail is opened with the intent the row click built, so its content comes from what
        // the list passed.
        MessageDetailActivity detail = open(MessageDetailActivity.class, next);
        assertEquals("本周六晚 22:00 至 24:00 系统升级，期间暂停服务。", text(detail.getWindow().getDecorView(), R.id.tv_content_id));
    }

    @Test
    public void aCourseMessageStillOpensAfterTheNextPageCameEmpty() throws Exception {
        CourseMessageActivity messages = open(CourseMessageActivity.class, new Intent(app, CourseMessageActivity.class));
        RecyclerView list = messages.findViewById(R.id.recyclerview_id);
        SmartRefreshLayout refresh = messages.findViewById(R.id.refresh);
        // The wait needs both the layout back in None and one message loaded, so autoLoadMore
        // below starts from an idle layout; it returns true only if it starts a load.
        await(() -> refresh.getState() == RefreshState.None
                && ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        // the next page is empty; the message shown before stays and still opens
        assertTrue(refresh.autoLoadMore());
        // The row is clicked only after LoadFinish, once the empty page has been handled.
        await(() -> refresh.getState() == RefreshState.LoadFinish);
        row(list, 0).performClick();
        MessageDetailActivity detail = open(MessageDetailActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("三年级语文春季班第三讲将于 3 月 15 日 09:00 上课。", text(detail.getWindow().getDecorView(), R.id.tv_content_id));
    }

    @Test
    public void theMessageScreenOpensTheInteractionAndOtherMessages() throws Exception {
        MessageActivity screen = open(MessageActivity.class, new Intent(app, MessageActivity.class));
        screen.findViewById(R.id.interact_message_id).performClick();
        assertEquals("李老师回复了你的点评", firstTitle(open(InteractActivity.class, shadowOf(app).getNextStartedActivity())));
        screen.findViewById(R.id.other_message_id).performClick();
        assertEquals("春季读书节报名开始", firstTitle(open(OtherMessageActivity.class, shadowOf(app).getNextStartedActivity())));
    }

    @Test
    public void pullingUpPastTheLastPageKeepsTheSystemMessages() throws Exception {
        SysMessageActivity messages = open(SysMessageActivity.class, new Intent(app, SysMessageActivity.class));
        RecyclerView list = messages.findViewById(R.id.recyclerview_id);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        await(() -> adapter.getData().size() == 2);

        // the list pulled up to its end asks for page 2, which is empty: the list ends
        SmartRefreshLayout layout = messages.findViewById(R.id.refresh);
        // The private listener is read by reflection and called directly, so the load runs without
        // a scroll gesture. This ties the test to the library's field names mLoadMoreListener and
        // mFooterNoMoreData.
        Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        ((OnLoadMoreListener) listener.get(layout)).onLoadMore(layout);
        Field noMoreData = SmartRefreshLayout.class.getDeclaredField("mFooterNoMoreData");
        noMoreData.setAccessible(true);
        // The wait ends when the data size changes, which the next assertion then rejects, or when
        // the footer is flagged as having no more data.
        await(() -> adapter.getData().size() != 2 || (Boolean) noMoreData.get(layout));
        assertEquals(2, adapter.getData().size());
        assertEquals("系统升级通知", text(row(list, 0), R.id.item_title));
    }

    /**
     * Reads the first title of a message screen once its data holds exactly one entry; both the
     * interaction list and the other-messages list must have one message.
     */
    private static String firstTitle(Activity messages) throws Exception {
        RecyclerView list = messages.findViewById(R.id.recyclerview_id);
        await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1);
        return text(row(list, 0), R.id.item_title);
    }

    @Test
    public void aCommentIsSentAndAnEmptyOneIsRefused() throws Exception {
        CourseCommentActivity comment = open(CourseCommentActivity.class,
                new Intent(app, CourseCommentActivity.class).putExtra("kid", "1001"));
        // Saving with the comment field empty must leave the screen open; after text is entered,
        // the same save must finish it.
        comment.findViewById(R.id.right_title).performClick();
        assertEquals(false, comment.isFinishing());
        ((EditText) comment.findViewById(R.id.course_comment_ev)).setText("老师讲得很好");
        comment.findViewById(R.id.right_title).performClick();
        await(comment::isFinishing);
    }
    @Test
    public void newsShowsUnreadRemindersUntilTheirListIsOpened() throws Exception {
        // The controller is kept so the test can pause and resume this same NewsActivity instance.
        ActivityController<NewsActivity> controller = Robolectric.buildActivity(NewsActivity.class).setup();
        NewsActivity news = controller.get();
        View dot = news.findViewById(R.id.item_news_red_circle_iv);
        // The dot and the time are read after the reminder title has loaded.
        await(() -> "上课提醒".equals(text(news.getWindow().getDecorView(), R.id.item_news_title_tv)));
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals("2026-03-14 18:00", text(news.getWindow().getDecorView(), R.id.item_news_time_tv));

        news.findViewById(R.id.news_learning_layout).performClick();
        // The click starts the reminder list with type 1 and status 0 as string extras, the intent
        // HomeCourseListTest builds by hand.
        Intent next = shadowOf(news).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("type"));
        assertEquals("0", next.getStringExtra("status"));
        // The news screen is paused before the reminder list opens, as it would be when covered.
        controller.pause();
        open(LearningReminderActivity.class, next);
        // Opening the unread list marks the kind read (on its own request, so the news screen is
        // shown again until the server has it); back on the news screen the dot is gone.
        int[] polls = {0};
        // Every 20th poll drives the news screen through onResume again. Poll 0 resumes the
        // controller as it stands, and polls 20, 40 and so on pause it first. This repeats until
        // the dot is GONE.
        await(() -> {
            if (polls[0] % 20 == 0) {
                (polls[0] == 0 ? controller : controller.pause()).resume();
            }
            polls[0]++;
            return dot.getVisibility() == View.GONE;
        });
    }
}
