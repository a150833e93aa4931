/*
 * Runs the hotfix check end to end against a local StubServer and unit-tests the rules that decide
 * whether a patch entry applies. The server-backed test stores the privacy-consent flag, runs
 * InitManager, and polls the xpage_config preferences until the hotfix config appears. Only then
 * does it ask the hotfix service to check, and it waits for tpatch.apk in the cache folder to hash
 * to the config's patch_md5. The second test calls HotfixManager's static helpers directly, with
 * hand-built JSON and a version string.
 */
package zwwl.business.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import business.interfaces.BusinessTransfer;
import cn.com.alvobex.bayuwen.InitManager;
import component.toolkit.utils.SPUtils;
import testsupport.StubServer;
import uniform.custom.utils.FileHelper;

/**
 * The hotfix check: the server's hotfix config names a patch for this version (1.0) and channel
 * ("official"), which is downloaded into the patch folder and handed to Tinker.
 */
@RunWith(RobolectricTestRunner.class)
public class HotfixTest {

    @Test
    public void checkDownloadsThePatchNamedForThisVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            SPUtils.getInstance("dsjy_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
            InitManager.INSTANCE.initialize(app);
            String config = null;
            // Makes up to 200 polls 25 ms apart, about 5 s in all. Each poll runs the pending
            // main-looper tasks before reading, because the config is stored asynchronously after
            // initialize returns.
            for (int i = 0; i < 200 && config == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                config = SPUtils.getInstance("xpage_config").getString("edu_android_doushen_hotfix_config", null);
                Thread.sleep(25);
            }
            assertNotNull(config);

            BusinessTransfer.$().getHotfixService().checkNeedHotfix();
            File patch = new File(app.getCacheDir(), "tpatch/tpatch.apk");
            // The config is a JSON array, and the first entry's patch_md5 is the checksum the
            // downloaded file must reach.
            String md5 = JSON.parseArray(config).getJSONObject(0).getString("patch_md5");
            // A missing file compares as null, which never equals the md5 string, so the loop
            // keeps waiting until the file exists and its content matches.
            for (int i = 0; i < 200 && !md5.equals(patch.exists() ? FileHelper.getFileMd5(patch) : null); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertEquals(md5, FileHelper.getFileMd5(patch));
        }
    }

    @Test
    public void patchAppliesOnlyToItsVersionAndAllowedChannels() {
        // The four %s slots are filled in order: pass mode, white list, black list, action.
        // fix_ver is fixed at 1.0, so the version argument alone decides the version rule.
        String patch = "[{\"fix_ver\":\"1.0\",\"fix_url\":\"http://127.0.0.1:1/p.apk\",\"patch_md5\":\"ab\","
                + "\"fix_pass_mode\":\"%s\",\"fix_white\":\"%s\",\"fix_black\":\"%s\",\"fix_action\":\"%s\"}]";
        // Another version, an unknown command, a channel not on the white list or on the black list.
        assertFalse(HotfixManager.applyHotfixFromJson(String.format(patch, "white", "official", "", "load"), "1.1"));
        assertFalse(HotfixManager.applyHotfixFromJson(String.format(patch, "white", "official", "", "reboot"), "1.0"));
        assertFalse(HotfixManager.applyHotfixFromJson(String.format(patch, "white", "huawei", "", "load"), "1.0"));
        assertFalse(HotfixManager.applyHotfixFromJson(String.format(patch, "black", "", "xiaomi,official", "load"), "1.0"));
        // Input that is not JSON gives false rather than an exception.
        assertFalse(HotfixManager.applyHotfixFromJson("not json", "1.0"));

        // In black mode with an empty white list, a channel absent from the black list ("official"
        // here) passes. An empty mode admits nothing, and a white-list entry with a leading space
        // does not match "official".
        assertTrue(HotfixManager.isChannelAllowed("black", "", "xiaomi"));
        assertFalse(HotfixManager.isChannelAllowed("", "official", ""));
        assertFalse(HotfixManager.isChannelAllowed("white", " official", ""));
    }
}
