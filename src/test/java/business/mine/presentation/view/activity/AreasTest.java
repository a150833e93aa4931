/*
 * Tests the area list and the add-area form. The form's checks are walked in order, each step read
 * from the toast it shows: the name, then the phone, then the region picker's result.
 */
package business.mine.presentation.view.activity;

import static business.mine.MineScreens.idle;
import static business.mine.MineScreens.next;
import static business.mine.MineScreens.open;
import static business.mine.MineScreens.toast;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.passport.ShadowNullTextToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import business.mine.MineScreens;
import business.mine.R;
import testsupport.StubServer;

/** The mine page's areas entry (a server-configured route): the list and adding an area. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowNullTextToast.class)
public class AreasTest {

    private StubServer server;

    @Before
    public void start() throws Exception {
        server = MineScreens.startSignedIn();
    }

    @After
    public void stop() {
        server.close();
    }

    @Test
    public void newAreaNeedsNameAndPhoneAndPicksItsRegion() throws Exception {
        MineAreaActivity areas = open("/user/area");
        // The list is expected to hold two areas as soon as the screen is open, with no wait.
        assertEquals(2, ((RecyclerView) areas.findViewById(R.id.rv_list_area)).getAdapter().getItemCount());
        areas.findViewById(R.id.tv_add_area).performClick();
        AddAreaActivity add = next();

        add.findViewById(R.id.tv_add_area).performClick();
        // Toasts are posted through the main looper, so it is drained before the latest toast is
        // read.
        idle();
        // With both fields empty only the name error appears, so the name is checked before the
        // phone.
        assertEquals("用户名不能输入为空", toast());
        ((EditText) add.findViewById(R.id.et_user_name)).setText("张家长");
        add.findViewById(R.id.tv_add_area).performClick();
        idle();
        // Once a name is set, the phone is the next field that fails.
        assertEquals("手机号不能输入为空", toast());

        add.findViewById(R.id.tv_user_area).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_area_sure).performClick();
        idle();
        // Confirming the picker without changing anything reports its default province, city and
        // district, joined by hyphens.
        assertEquals("北京市-北京市-东城区", toast());
    }
}
