/*
 * Robolectric tests for the course unlock chain against a stub server, with no sign-in. Each test
 * opens one screen of the chain directly through HomeScreens.open and checks that it hands over to
 * the next. The carousel test checks that the first tap starts nothing and the second starts the
 * season screen. The season test pages to the second page and opens level 13. The answer test
 * checks both outcomes of an option tap.
 */
package cn.com.alvobex.bayuwen.activity;

import static cn.com.alvobex.old.activity.HomeScreens.row;
import static cn.com.alvobex.old.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.activity.HomeScreens;
import testsupport.StubServer;

/**
 * Course unlock as its screens chain: a season picked on the carousel, a numbered level of that
 * season, and the level's question (its explanation, or the finish dialog).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseUnlockTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start().pointApp(app);
        HomeScreens.start(app);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void aSeasonTurnedToTheFrontOpensItsLevels() {
        CourseUnlockActivity unlock = HomeScreens.open(CourseUnlockActivity.class, new Intent(app, CourseUnlockActivity.class));
        android.view.ViewGroup carousel = unlock.findViewById(R.id.mLoopRotarySwitchView);
        // The first tap turns autumn to the front, the second opens it.
        carousel.getChildAt(2).performClick();
        // peek does not consume the started-activity queue, so this proves nothing has started yet
        // without disturbing it.
        assertNull(shadowOf(app).peekNextStartedActivity());
        carousel.getChildAt(2).performClick();

        // openNext builds the season screen from the intent the second tap started.
        CourseSeasonActivity season = HomeScreens.openNext(app, CourseSeasonActivity.class);
        assertEquals(app.getString(R.string.autumn_course), text(season.getWindow().getDecorView(), R.id.cs_title_tv));
    }

    @Test
    public void sixteenLevelsOnTwoPagesAndALevelOpensItsQuestion() {
        // Extra "item" 3 selects the winter season, as the title check confirms.
        Intent winter = new Intent(app, CourseSeasonActivity.class).putExtra("item", 3);
        CourseSeasonActivity season = HomeScreens.open(CourseSeasonActivity.class, winter);
        assertEquals(app.getString(R.string.winter_course), text(season.getWindow().getDecorView(), R.id.cs_title_tv));
        ViewPager pager = season.findViewById(R.id.cs_ViewPager);
        // Sixteen levels on two pages: the second page holds 4, starting at "13", so the first
        // holds 12.
        assertEquals(2, pager.getAdapter().getCount());

        season.findViewById(R.id.cs_right_arrow_iv).performClick();
        // The right arrow moves the pager to index 1, which makes the left arrow visible.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, season.findViewById(R.id.cs_left_arrow_iv).getVisibility());
        // The pager made both pages at the start, in page order.
        GridView second = (GridView) pager.getChildAt(1);
        assertEquals(4, second.getAdapter().getCount());
        assertEquals("13", second.getAdapter().getItem(0));
        // Clicks level "13", the second page's first item, through the adapter's own view for
        // position 0.
        second.performItemClick(second.getAdapter().getView(0, null, second), 0, 0);

        // The level click must have started the answer screen for this to succeed.
        HomeScreens.openNext(app, CourseUnlockAnswerActivity.class);
    }

    @Test
    public void aLaterOptionExplainsAndAnEarlyOneEndsTheLevel() {
        CourseUnlockAnswerActivity answer = HomeScreens.open(CourseUnlockAnswerActivity.class, new Intent(app, CourseUnlockAnswerActivity.class));
        RecyclerView options = answer.findViewById(R.id.cua_option_recyclerView);
        // Row 3 is the option "南京", a later option.
        assertEquals("南京", text(row(options, 3), R.id.item_cuo_content_tv));

        row(options, 3).performClick();
        // The latest popup the app showed is the explanation from the tap on row 3.
        PopupWindow explanation = shadowOf(app).getLatestPopupWindow();
        assertTrue(explanation.isShowing());
        assertEquals("解析", ((TextView) explanation.getContentView().findViewById(R.id.answer_dialog_content_tv)).getText().toString());
        // Tapping the popup's content dismisses it.
        explanation.getContentView().performClick();
        assertFalse(explanation.isShowing());

        // Row 0, an early option, shows the finish dialog instead of an explanation.
        row(options, 0).performClick();
        Dialog end = ShadowDialog.getLatestDialog();
        assertTrue(end.isShowing());
        // The continue button closes the dialog.
        end.findViewById(R.id.dialog_continue_next_level_tv).performClick();
        assertFalse(end.isShowing());
    }
}
