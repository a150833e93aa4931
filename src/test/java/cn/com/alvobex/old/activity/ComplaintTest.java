/*
 * Runs the complaint page and the service centre against a stub server the user is signed in on.
 * The complaint test clicks submit after filling each field in turn, checking the order of
 * validation messages: type, then text, then phone. Only then is the complaint sent and the page
 * finished. The centre test checks the common problems the server returns.
 */
package cn.com.alvobex.old.activity;

import static business.mine.MineScreens.await;
import static business.mine.MineScreens.idle;
import static business.mine.MineScreens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alvobex.passport.ShadowNullTextToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import business.mine.MineScreens;
import cn.com.alvobex.old.R;
import testsupport.StubServer;

/**
 * The service centre: its common problems, and a complaint about a course (its type, text and
 * phone are required).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class ComplaintTest {

    /**
     * Started signed in before each test and closed after it, so no test sees another's server.
     */
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = MineScreens.startSignedIn();
    }

    @After
    public void stop() {
        server.close();
    }

    /** The window shown last (the type picker pops up as a window of its own). */
    @SuppressWarnings("unchecked")
    private static View shownWindow() throws Exception {
        // Reflection on WindowManagerGlobal's private mViews list of window root views. A popup is
        // attached as a window of its own, so it is not inside the activity's view tree and
        // findViewById on the page cannot reach it.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        java.util.List<View> shown = (java.util.List<View>) views.get(instance);
        // The last root added is the newest window, here the type picker opened just before; an
        // empty list throws.
        return shown.get(shown.size() - 1);
    }

    @Test
    public void aComplaintNeedsItsTypeTextAndPhoneAndIsSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ComplainActivity.class).putExtra("kid", "k1");
        ComplainActivity page = MineScreens.start(ComplainActivity.class, intent);

        // Nothing is filled in yet, so the first check to fail is the type.
        page.findViewById(R.id.complain_submit_tv).performClick();
        idle();
        assertEquals("请选择投诉类型", toast());

        page.findViewById(R.id.complain_type_layout).performClick();
        ListView types = shownWindow().findViewById(R.id.complain_type_list);
        // Clicks the first type as an item click on the list itself with no row view and id 0; the
        // page's type label must then hold a non-empty name.
        types.performItemClick(null, 0, 0);
        assertTrue(((TextView) page.findViewById(R.id.complain_type_tv)).getText().length() > 0);
        page.findViewById(R.id.complain_submit_tv).performClick();
        idle();
        assertEquals("请输入投诉问题", toast());

        ((EditText) page.findViewById(R.id.complain_edt)).setText("老师迟到");
        page.findViewById(R.id.complain_submit_tv).performClick();
        idle();
        assertEquals("请输入联系电话", toast());

        ((EditText) page.findViewById(R.id.complain_phone_edt)).setText("13800000001");
        page.findViewById(R.id.complain_submit_tv).performClick();
        // Sending goes to the server, so the success toast is awaited rather than read at once.
        await(() -> "投诉成功".equals(toast()));
        assertEquals("投诉成功", toast());
        // On success the page also finishes itself.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theServiceCentreListsTheStoredCommonProblems() throws Exception {
        ServiceCentreActivity page = MineScreens.start(ServiceCentreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ServiceCentreActivity.class));
        androidx.recyclerview.widget.RecyclerView list = page.findViewById(R.id.cpRecyclerView);
        // Waits for the two problems the server returns, since the adapter fills only after the
        // reply arrives.
        await(() -> list.getAdapter().getItemCount() == 2);
        androidx.recyclerview.widget.RecyclerView.Adapter adapter = list.getAdapter();
        // The row is created and bound by hand, so the second entry's question can be read without
        // relying on the list's layout.
        androidx.recyclerview.widget.RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(1));
        adapter.bindViewHolder(row, 1);
        TextView question = row.itemView.findViewById(R.id.item_common_problem_q);
        assertTrue(question.getText().toString().contains("余额可以提现吗？"));
    }
}
