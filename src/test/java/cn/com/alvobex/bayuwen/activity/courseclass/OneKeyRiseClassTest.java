package cn.com.alvobex.bayuwen.activity.courseclass;

import static cn.com.alvobex.old.activity.HomeScreens.await;
import static cn.com.alvobex.old.activity.HomeScreens.row;
import static cn.com.alvobex.old.activity.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.payment.cashier.presentation.view.activity.PayActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.UpmodelsModel;
import cn.com.alvobex.old.activity.HomeScreens;
import testsupport.StubServer;

/**
 * The one-key class rise, opened as the course-tracking rise button opens it: the next term's
 * classes offered to the student, a class swapped for another found by the same filters, and the
 * picked classes handed to the cashier; the prices count a class's discount price.
 */
@RunWith(RobolectricTestRunner.class)
public class OneKeyRiseClassTest {

    private Application app;
    private StubServer server;
    private OneKeyRiseClassActivity rise;
    private RecyclerView offers;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StubServer.start().pointApp(app);
        HomeScreens.start(app);
        HomeScreens.signIn("S20230001");
        rise = HomeScreens.open(OneKeyRiseClassActivity.class, new Intent(app, OneKeyRiseClassActivity.class));
        offers = rise.findViewById(R.id.kesheng_recyclerView);
        await(() -> offers.getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        // ButterKnife's click debounce is static and opens again by a post: let it run for later tests.
        shadowOf(Looper.getMainLooper()).idle();
        server.close();
    }

    @Test
    public void swappedClassIsPickedAndGoesToTheCashier() throws Exception {
        row(offers, 0).findViewById(R.id.linear_qiehuan).performClick();
        ChoiceClassActivity choice = HomeScreens.openNext(app, ChoiceClassActivity.class);
        BaseQuickAdapter<?, ?> found = (BaseQuickAdapter<?, ?>) ((RecyclerView) choice.findViewById(R.id.recyclerView)).getAdapter();
        // Only the offline classes of the offer's campus, type, term and grade come back.
        await(() -> found.getData().size() == 3);
        RecyclerView classes = choice.findViewById(R.id.recyclerView);
        assertEquals("春季阅读提高班(周六下午)", text(row(classes, 2), R.id.course_name));
        row(classes, 2).performClick();
        assertTrue(choice.isFinishing());

        assertEquals("春季阅读提高班(周六下午)", text(row(offers, 0), R.id.course_name));
        // Start times are in seconds, as the adapters read them.
        assertEquals("2027-03-06开始", text(row(offers, 0), R.id.tv_data));
        row(offers, 0).performClick();
        assertEquals("总价:280.0", text(rise.getWindow().getDecorView(), R.id.total_price));
        rise.findViewById(R.id.immedit_buy).performClick();

        Intent pay = shadowOf(app).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(3, pay.getIntExtra("TuanPayActivity_type", 0));
        ArrayList<UpmodelsModel.UpcoursBean> picked = pay.getParcelableArrayListExtra("shenbanActivity_data");
        assertEquals(1, picked.size());
        assertEquals("2101", picked.get(0).getKid());
    }

    @Test
    public void aDiscountPriceCountsInsteadOfTheBuyPrice() throws Exception {
        row(offers, 0).performClick();
        row(offers, 1).performClick();
        View root = rise.getWindow().getDecorView();
        // 300 with discount 25000 costs 250; 200 without a discount costs 200.
        assertEquals("总价:500.0", text(root, R.id.total_price));
        assertEquals("¥450.0", text(root, R.id.taocan_price));
        assertEquals("优惠:¥50.0", text(root, R.id.youhui_price));
    }
}
