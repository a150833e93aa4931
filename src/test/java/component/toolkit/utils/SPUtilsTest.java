/*
 * Checks SPUtils against the SharedPreferences file it names. Values written through
 * SPUtils.getInstance(name) are read back from the same file opened directly from the Robolectric
 * application. Reads of missing keys must return the shown defaults. Each test uses its own file
 * name, so one test's data cannot affect the other.
 */
package component.toolkit.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    /**
     * Opens the named file directly, bypassing SPUtils, so the assertions see what was actually
     * stored.
     */
    private SharedPreferences file(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void valuesLandInTheNamedFile() {
        SPUtils sp = SPUtils.getInstance("sp_test_a");
        sp.put("url", "https://a");
        // The Res variants return a boolean, and true is asserted for both.
        assertTrue(sp.putStringRes("token", "t1"));
        assertTrue(sp.putIntRes("state", 2));
        sp.putBoolean("flag", true);
        sp.putLong("time", 42L);

        SharedPreferences raw = file("sp_test_a");
        assertEquals("https://a", raw.getString("url", null));
        assertEquals("t1", raw.getString("token", null));
        assertEquals(2, raw.getInt("state", 0));
        assertTrue(raw.getBoolean("flag", false));
        assertEquals(42L, raw.getLong("time", 0));
        // Another file does not see them.
        assertFalse(file("sp_test_b").contains("url"));
    }

    @Test
    public void missingValuesGiveDefaultsAndRemoveForgets() {
        SPUtils sp = SPUtils.getInstance("sp_test_c");
        // Without an explicit default, a missing string reads as "" and a missing int as -1.
        assertEquals("", sp.getString("none"));
        assertEquals("x", sp.getString("none", "x"));
        assertEquals(-1, sp.getInt("none"));
        assertEquals(7, sp.getInt("none", 7));

        sp.put("key", "v");
        assertEquals("v", sp.getString("key"));
        sp.remove("key");
        assertEquals("", sp.getString("key"));
        // Checking the raw file shows that remove deleted the key rather than storing an empty
        // value.
        assertFalse(file("sp_test_c").contains("key"));
    }
}
