package cn.com.alvobex.old.activity;

import static cn.com.alvobex.old.activity.HomeScreens.await;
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
 * An invoice of the history, opened by tapping its row: its title, date and amount, and its
 * re-issue under a new title, which the history shows when the student comes back to it.
 */
@RunWith(RobolectricTestRunner.class)
public class PiaoKaiTest {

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
    public void theInvoiceIsReissuedUnderTheNewTitle() throws Exception {
        ActivityController<PiaoHistoryActivity> controller =
                Robolectric.buildActivity(PiaoHistoryActivity.class, new Intent(app, PiaoHistoryActivity.class)).setup();
        ListView invoices = controller.get().findViewById(R.id.piao_h_listview);
        await(() -> invoices.getAdapter().getCount() == 2);
        invoices.performItemClick(invoices.getAdapter().getView(0, null, invoices), 0, 0);

        PiaoKaiActivity invoice = HomeScreens.openNext(app, PiaoKaiActivity.class);
        View root = invoice.getWindow().getDecorView();
        assertEquals("北京某某科技有限公司", text(root, R.id.piao_kai_title));
        assertEquals("2023-03-05 10:12", text(root, R.id.piao_kai_date));
        assertEquals("￥1280.00", text(root, R.id.piao_kai_price));
        ((EditText) invoice.findViewById(R.id.piao_kai_title)).setText("北京某某教育科技有限公司");
        invoice.findViewById(R.id.right_title).performClick();
        await(invoice::isFinishing);

        controller.pause().resume();
        await(() -> "北京某某教育科技有限公司".equals(text(invoices.getAdapter().getView(0, null, invoices), R.id.piao_title)));
        assertEquals("￥1280.00", text(invoices.getAdapter().getView(0, null, invoices), R.id.piao_price));
    }
}
