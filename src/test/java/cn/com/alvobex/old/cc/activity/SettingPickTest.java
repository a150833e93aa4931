/*
 * Drives the live settings screen through the picker round trip that the platform would otherwise
 * do. A click on a row starts SelectActivity for a result, and the test opens that picker from the
 * recorded intent. It then clicks one list item and feeds the picker's result code and result
 * intent back into the settings screen. HomeScreens.start runs before each test so that
 * HomeScreens.open can build screens. The main looper is idled after each test so that work posted
 * during it runs to the end.
 */
package cn.com.alvobex.old.cc.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.HomeScreens;

/**
 * The live settings' camera and resolution rows open the picker, and the row shows what was
 * picked there.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingPickTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        HomeScreens.start(app);
    }

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickedCameraAndResolutionShowInTheirRows() {
        SettingActivity settings = HomeScreens.open(SettingActivity.class, new Intent(app, SettingActivity.class));

        pick(settings, R.id.id_setting_camera, 1);
        assertEquals("后置摄像头", value(settings, R.id.id_setting_camera));

        pick(settings, R.id.id_setting_resolution, 2);
        assertEquals("720P", value(settings, R.id.id_setting_resolution));
    }

    /**
     * Clicks the row and checks that the recorded for-result request targets SelectActivity. It
     * then opens that picker, clicks the item at position and hands the picker's result back under
     * the same request intent, as the platform would.
     */
    private static void pick(SettingActivity settings, int row, int position) {
        settings.findViewById(row).performClick();
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(SelectActivity.class.getName(), request.intent.getComponent().getClassName());
        SelectActivity select = HomeScreens.open(SelectActivity.class, request.intent);
        ListView list = select.findViewById(R.id.id_select_list);
        // The list has no window here, so it is measured at an exact 1080 width and at most 1920
        // height and then laid out. Without this the ListView creates no child views, and
        // getChildAt(position) would give null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(settings).receiveResult(request.intent, shadowOf(select).getResultCode(),
                shadowOf(select).getResultIntent());
    }

    /**
     * Takes the row's first child as the view that shows the picked value. This assumes that the
     * row is a ViewGroup whose child 0 is a TextView.
     */
    private static String value(SettingActivity settings, int row) {
        return ((TextView) ((ViewGroup) settings.findViewById(row)).getChildAt(0)).getText().toString();
    }
}
