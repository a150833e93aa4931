package cn.com.alvobex.bayuwen.activity;

import static cn.com.alvobex.bayuwen.activity.PartTestSupport.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.alvobex.bayuwen.R;
import testsupport.StubServer;

/**
 * Combat gains: the student's battles played, win rate in percent and days, from the battle
 * record (2 wins, 1 loss in the seed).
 */
@RunWith(RobolectricTestRunner.class)
public class CombatGainsActivityTest {

    @Test
    public void showsTheBattleRecord() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            PartTestSupport.signIn();
            CombatGainsActivity page = Robolectric.buildActivity(CombatGainsActivity.class).setup().get();
            TextView played = page.findViewById(R.id.changci_num);
            await(() -> "3".contentEquals(played.getText()));
            assertEquals("67", ((TextView) page.findViewById(R.id.shenglv_num)).getText().toString());
            assertEquals("12", ((TextView) page.findViewById(R.id.shengya_num)).getText().toString());
            assertEquals("张小明", ((TextView) page.findViewById(R.id.user_name)).getText().toString());
        }
    }
}
