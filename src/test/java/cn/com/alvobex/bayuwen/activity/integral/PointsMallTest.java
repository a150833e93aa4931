package cn.com.alvobex.bayuwen.activity.integral;

import static business.mine.MineScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.passport.ShadowNullTextToast;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import business.mine.MineScreens;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.api.packbasket.IntegralbuyPropApi;
import cn.com.alvobex.bayuwen.db.UserDataHelper;
import cn.com.alvobex.bayuwen.model.integral.IntegralbuypropModel;
import testsupport.StubServer;

/** The points mall: a prop bought with 文 as the equipment page buys it shows in the buy records. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class PointsMallTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = MineScreens.startSignedIn();
    }

    @After
    public void stop() {
        server.close();
    }

    private static MallNBuyRecordActivity records() {
        return MineScreens.start(MallNBuyRecordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MallNBuyRecordActivity.class));
    }

    private static IntegralbuypropModel buy(MallNBuyRecordActivity page, String product, String number) throws Exception {
        HashMap<String, String> para = new HashMap<>();
        para.put("product_id", product);
        para.put("number", number);
        para.put("user_id", UserDataHelper.getUid(page));
        AtomicReference<IntegralbuypropModel> answer = new AtomicReference<>();
        new IntegralbuyPropApi(page, para, (result, error) -> answer.set(result));
        await(() -> answer.get() != null);
        assertNotNull(answer.get());
        return answer.get();
    }

    @Test
    public void aBoughtPropIsInTheBuyRecordsAndAShortBalanceBuysNothing() throws Exception {
        MallNBuyRecordActivity first = records();
        assertEquals("购买记录", ((TextView) first.findViewById(R.id.title_name)).getText().toString());
        RecyclerView empty = first.findViewById(R.id.recyclerview);
        MineScreens.idle();
        assertEquals(0, empty.getAdapter().getItemCount());

        assertEquals(0, buy(first, "p201", "1").getCode());
        // 1200 文 less 300: four more frames cost 1200
        IntegralbuypropModel refused = buy(first, "p201", "4");
        assertEquals(10011, refused.getCode());

        MallNBuyRecordActivity page = records();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        await(() -> list.getAdapter().getItemCount() == 1);
        list.layout(0, 0, 1080, 1920);
        TextView name = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.record_name);
        TextView price = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.record_price);
        assertEquals("金色头像框", name.getText().toString());
        assertEquals("-300文", price.getText().toString());
    }
}
