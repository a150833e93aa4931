package cn.com.alvobex.old.activity;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static cn.com.alvobex.old.activity.HomeScreens.signIn;
import static cn.com.alvobex.old.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.com.alvobex.old.R;
import testsupport.StubServer;

/**
 * An invoice asked for from the invoice history's title bar: the courses still without one are
 * listed, the ticked ones are asked for under the title entered, and the history shows the new
 * invoice first when the student comes back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class PiaoSelectTest {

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
    public void theInvoiceAskedForJoinsTheHistory() throws Exception {
        ActivityController<PiaoHistoryActivity> controller =
                Robolectric.buildActivity(PiaoHistoryActivity.class, new Intent(app, PiaoHistoryActivity.class)).setup();
        ListView invoices = controller.get().findViewById(R.id.piao_h_listview);
        await(() -> invoices.getAdapter().getCount() == 2);
        controller.get().findViewById(R.id.right_title).performClick();

        PiaoSelectActivity select = HomeScreens.openNext(app, PiaoSelectActivity.class);
        ListView courses = select.findViewById(R.id.piao_select_listview);
        await(() -> courses.getAdapter().getCount() == 2);
        assertEquals("暑期写作营  ￥980.00", text(courses.getAdapter().getView(0, null, courses), R.id.piao_select_item));
        courses.performItemClick(courses.getAdapter().getView(0, null, courses), 0, 0);
        ((EditText) select.findViewById(R.id.piao_select_title)).setText("个人");
        select.findViewById(R.id.right_title).performClick();
        await(select::isFinishing);

        controller.pause().resume();
        await(() -> invoices.getAdapter().getCount() == 3);
        assertEquals("个人", text(invoices.getAdapter().getView(0, null, invoices), R.id.piao_title));
        assertEquals("￥980.00", text(invoices.getAdapter().getView(0, null, invoices), R.id.piao_price));
    }
}
