package cn.com.alvobex.bayuwen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The old application class's statics, which the bayuwen screens read: the program's start fills
 * them on the running application (DsjyTinkerApp's) through MyApplication.attach.
 */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void theStartFillsTheStaticsTheScreensRead() {
        Application app = RuntimeEnvironment.getApplication();
        InitManager.INSTANCE.initialize(app);

        assertSame(app, MyApplication.getContext().getApplicationContext());
        assertSame(MyApplication.instance, MyApplication.getInstance());
        assertTrue(MyApplication.screenWidth > 0 && MyApplication.screenHeight > 0);
        assertFalse(MyApplication.addressTools.getProvinces().isEmpty());
    }
}
