/*
 * Tests adding and editing a child and the old account page, each test signed in against a
 * StubServer. The server is started before each test and closed after it. students reads the
 * current list through AddChildRequest and waits until the listener has delivered it, so the test
 * can check what a save changed. page opens the info screen in add mode for null, or in edit mode
 * with the child as an extra. save types a name and taps the title bar's right button.
 */
package cn.com.alvobex.bayuwen.activity;

import static business.mine.MineScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.passport.ShadowNullTextToast;

import java.util.List;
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
import cn.com.alvobex.bayuwen.model.ChildModel;
import cn.com.alvobex.old.activity.HomeScreens;
import cn.com.alvobex.old.activity.MyAccountActivity;
import cn.com.alvobex.old.activity.ParentInfoActivity;
import cn.com.alvobex.old.api.AddChildRequest;
import cn.com.alvobex.old.listener.FetchEntryListListener;
import cn.com.alvobex.old.model.ErrorMsg;
import testsupport.StubServer;

/**
 * The child info page: a student is added, then edited; a student needs a name. The old account
 * page (the Myself tab's top row opens it) lists the students and opens the parent's info.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class ChildInfoTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = MineScreens.startSignedIn();
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * The listener hands back a raw List, so storing it as List<ChildModel> is an unchecked
     * conversion.
     */
    @SuppressWarnings("unchecked")
    private static List<ChildModel> students() throws Exception {
        AtomicReference<List<ChildModel>> got = new AtomicReference<>();
        // onError stores nothing, so after an error got stays null and the wait below keeps
        // polling.
        new AddChildRequest(RuntimeEnvironment.getApplication(), new FetchEntryListListener() {
            @Override
            public void onError(ErrorMsg errorMsg) {
            }

            @Override
            public void onEntryListLoaded(List enties) {
                got.set(enties);
            }
        });
        await(() -> got.get() != null);
        return got.get();
    }

    private static ChildInfoActivity page(ChildModel child) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ChildInfoActivity.class);
        // Without the extra the screen opens empty, in add mode.
        if (child != null) {
            intent.putExtra("ChildInfoActivity_data", child);
        }
        return MineScreens.start(ChildInfoActivity.class, intent);
    }

    private static void save(ChildInfoActivity page, String name) throws Exception {
        ((EditText) page.findViewById(R.id.child_info_name)).setText(name);
        page.findViewById(R.id.right_title).performClick();
    }

    @Test
    public void aStudentIsAddedThenEditedAndNeedsAName() throws Exception {
        ChildInfoActivity add = page(null);
        // A single space counts as no name: a toast appears and the page stays open.
        save(add, " ");
        assertEquals("姓名不能为空", MineScreens.toast());
        assertFalse(add.isFinishing());

        save(add, "张小亮");
        // The page finishes only after the save has been answered, so this waits for that.
        await(add::isFinishing);
        List<ChildModel> list = students();
        // There were two students before the add, so the new one is third, at index 2.
        assertEquals(3, list.size());
        assertEquals("张小亮", list.get(2).getName());

        // The edit page opens with the first student as its extra, and the name field starts
        // filled with that name.
        ChildInfoActivity edit = page(list.get(0));
        assertEquals("张小明", ((EditText) edit.findViewById(R.id.child_info_name)).getText().toString());
        save(edit, "张晓明");
        await(edit::isFinishing);
        list = students();
        // Still three after the edit, so saving an existing student renames it and adds no new
        // entry.
        assertEquals(3, list.size());
        assertEquals("张晓明", list.get(0).getName());
    }

    @Test
    public void theOldAccountPageListsTheStudentsAndOpensTheParentsInfoWithTheGifts() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MyAccountActivity account = MineScreens.start(MyAccountActivity.class, new Intent(app, MyAccountActivity.class));
        RecyclerView children = account.findViewById(R.id.ma_child_recyclerView);
        // The account page's child list fills asynchronously and holds the two students from the
        // seed.
        await(() -> children.getAdapter().getItemCount() == 2);
        assertEquals("张小华", HomeScreens.text(HomeScreens.row(children, 1), R.id.child_account_name));

        account.findViewById(R.id.my_account_user_layout).performClick();
        // Tapping the user row starts ParentInfoActivity, and MineScreens.next builds the screen
        // from that started intent.
        ParentInfoActivity parent = MineScreens.next();
        GridView gifts = parent.findViewById(R.id.gift_grid);
        // The adapter is checked for null before the count, because the gift grid gets its adapter
        // only when the data arrives.
        await(() -> gifts.getAdapter() != null && gifts.getCount() == 2);
        // getView(1, null, gifts) builds the second gift's cell directly, since a grid that is
        // never laid out has no child views.
        assertEquals("全勤奖", HomeScreens.text(gifts.getAdapter().getView(1, null, gifts), R.id.cdetail_t_name));
    }
}
