package cn.com.alvobex.old.activity;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static cn.com.alvobex.old.activity.HomeScreens.open;
import static cn.com.alvobex.old.activity.HomeScreens.signIn;
import static cn.com.alvobex.old.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.alvobex.old.R;
import testsupport.StubServer;

/**
 * The invoice history (no screen of the program opens it): the invoices the student asked for,
 * and its title bar's way to ask for another.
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

        View first = invoices.getAdapter().getView(0, null, invoices);
        assertEquals("北京某某科技有限公司", text(first, R.id.piao_title));
        assertEquals("2023-03-05 10:12", text(first, R.id.piao_date));
        assertEquals("￥1280.00", text(first, R.id.piao_price));

        history.findViewById(R.id.right_title).performClick();
        HomeScreens.openNext(app, PiaoSelectActivity.class);
    }
}
