/*
 * Robolectric test of the fortune ranking screen against a stub server that MineScreens starts
 * already signed in. The test opens FortuneListActivity with type 0 and waits for four rows. It
 * reads the user's own name and balance from the views above the list. It then binds each adapter
 * position into a fresh holder to read the row names in order.
 */
package cn.com.alvobex.bayuwen.activity;

import static business.mine.MineScreens.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.passport.ShadowNullTextToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import business.mine.MineScreens;
import cn.com.alvobex.bayuwen.R;
import testsupport.StubServer;

/** The ranking lists: the fortune list ranks everyone by 文, best first, with the user's own row on top. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class RankingListTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        // MineScreens starts the server and signs in. The returned server is kept so it can be
        // closed after the test.
        server = MineScreens.startSignedIn();
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theFortuneListRanksByPointsAndShowsTheUsersOwnRow() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FortuneListActivity.class);
        intent.putExtra("type", 0);
        FortuneListActivity page = MineScreens.start(FortuneListActivity.class, intent);
        RecyclerView list = page.findViewById(R.id.fortuneRecyclerView);
        // The ranking arrives asynchronously, so the looper runs until four rows are in the
        // adapter.
        await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(4, list.getAdapter().getItemCount());
        // the user's own row: name and 文 balance
        assertEquals("小明", ((TextView) page.findViewById(R.id.item_fortune_name)).getText().toString());
        assertEquals("1200", ((TextView) page.findViewById(R.id.zgw_number)).getText().toString());
        // The raw cast lets createViewHolder and bindViewHolder be called, hence the unchecked
        // suppression.
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        String[] names = new String[4];
        for (int i = 0; i < 4; i++) {
            // Holders of view type 0 are created and bound by hand, so no layout pass is needed to
            // read each row.
            RecyclerView.ViewHolder row = rows.createViewHolder(list, 0);
            rows.bindViewHolder(row, i);
            names[i] = ((TextView) row.itemView.findViewById(R.id.item_fortune_name)).getText().toString();
        }
        // Best 文 first: 小明 is third in the list even though the own row is shown on top.
        assertEquals("李白,杜甫,小明,王维", String.join(",", names));
    }
}
