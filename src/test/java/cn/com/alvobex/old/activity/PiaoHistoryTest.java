/*
 * Three tests on the invoice history, each with a local server and a signed-in student. The list
 * loads later, so every test first waits for its two rows. Two tests keep an ActivityController.
 * After the follow-up screen finishes, pause().resume() then acts out coming back to the history,
 * and the new or changed invoice is expected in the first row. Rows are read by asking the adapter
 * for a fresh view at a position, so no layout of the list is needed.
 */
package cn.com.alvobex.old.activity;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static cn.com.alvobex.old.activity.HomeScreens.open;
import static cn.com.alvobex.old.activity.HomeScreens.signIn;
import static cn.com.alvobex.old.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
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
 * The invoice history (no screen of the program opens it): the invoices the student asked for;
 * its title bar's way to ask for another, which joins the history; and an invoice, opened by
 * tapping its row, re-issued under a new title, which the history shows on coming back.
 */
@RunWith(RobolectricTestRunner.class)
public class PiaoHistoryTest {

    private Application app;
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start().pointApp(app);
        HomeScreens.start(app);
        // Every test here depends on this sign-in, which stores a session token and the student
        // record.
        signIn("S20230001");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void listsTheStudentsInvoices() throws Exception {
        PiaoHistoryActivity history = open(PiaoHistoryActivity.class, new Intent(app, PiaoHistoryActivity.class));
        ListView invoices = history.findViewById(R.id.piao_h_listview);
        await(() -> invoices.getAdapter().getCount() == 2);

        // Passing null as the old view makes the adapter build row 0 from scratch.
        View first = invoices.getAdapter().getView(0, null, invoices);
        assertEquals("北京某某科技有限公司", text(first, R.id.piao_title));
        assertEquals("2023-03-05 10:12", text(first, R.id.piao_date));
        assertEquals("￥1280.00", text(first, R.id.piao_price));

        // openNext fails unless the next screen started is PiaoSelectActivity, so that call is
        // this test's last check.
        history.findViewById(R.id.right_title).performClick();
        HomeScreens.openNext(app, PiaoSelectActivity.class);
    }

    @Test
    public void theInvoiceAskedForJoinsTheHistory() throws Exception {
        // Built by a controller rather than open() so the test can later pause and resume the same
        // history screen.
        ActivityController<PiaoHistoryActivity> controller =
                Robolectric.buildActivity(PiaoHistoryActivity.class, new Intent(app, PiaoHistoryActivity.class)).setup();
        ListView invoices = controller.get().findViewById(R.id.piao_h_listview);
        await(() -> invoices.getAdapter().getCount() == 2);
        controller.get().findViewById(R.id.right_title).performClick();

        PiaoSelectActivity select = HomeScreens.openNext(app, PiaoSelectActivity.class);
        ListView courses = select.findViewById(R.id.piao_select_listview);
        await(() -> courses.getAdapter().getCount() == 2);
        // The row text joins the course name and the price with two spaces.
        assertEquals("暑期写作营  ￥980.00", text(courses.getAdapter().getView(0, null, courses), R.id.piao_select_item));
        // Position 0 and id 0 pick the first course. The title is typed next, and right_title then
        // submits the request.
        courses.performItemClick(courses.getAdapter().getView(0, null, courses), 0, 0);
        ((EditText) select.findViewById(R.id.piao_select_title)).setText("个人");
        select.findViewById(R.id.right_title).performClick();
        // The select screen finishes once the request is done; only then is the history resumed.
        await(select::isFinishing);

        // When the select screen finishes, the history is not brought back by itself, so
        // pause().resume() replays it. The count is then expected to go from 2 to 3, with the new
        // invoice in row 0.
        controller.pause().resume();
        await(() -> invoices.getAdapter().getCount() == 3);
        assertEquals("个人", text(invoices.getAdapter().getView(0, null, invoices), R.id.piao_title));
        assertEquals("￥980.00", text(invoices.getAdapter().getView(0, null, invoices), R.id.piao_price));
    }

    @Test
    public void theInvoiceIsReissuedUnderTheNewTitle() throws Exception {
        ActivityController<PiaoHistoryActivity> controller =
                Robolectric.buildActivity(PiaoHistoryActivity.class, new Intent(app, PiaoHistoryActivity.class)).setup();
        ListView invoices = controller.get().findViewById(R.id.piao_h_listview);
        await(() -> invoices.getAdapter().getCount() == 2);
        // Tapping row 0 should open the re-issue screen filled from that invoice, checked below
        // field by field.
        invoices.performItemClick(invoices.getAdapter().getView(0, null, invoices), 0, 0);

        PiaoKaiActivity invoice = HomeScreens.openNext(app, PiaoKaiActivity.class);
        // text() needs a root view, and the activity's decor view holds all its fields.
        View root = invoice.getWindow().getDecorView();
        assertEquals("北京某某科技有限公司", text(root, R.id.piao_kai_title));
        assertEquals("2023-03-05 10:12", text(root, R.id.piao_kai_date));
        assertEquals("￥1280.00", text(root, R.id.piao_kai_price));
        ((EditText) invoice.findViewById(R.id.piao_kai_title)).setText("北京某某教育科技有限公司");
        invoice.findViewById(R.id.right_title).performClick();
        await(invoice::isFinishing);

        controller.pause().resume();
        // The count stays at 2 after a re-issue, so the wait is on row 0's title instead. The
        // price must stay the same.
        await(() -> "北京某某教育科技有限公司".equals(text(invoices.getAdapter().getView(0, null, invoices), R.id.piao_title)));
        assertEquals("￥1280.00", text(invoices.getAdapter().getView(0, null, invoices), R.id.piao_price));
    }
}
