/*
 * Tests the update module at two levels: UpdateUtils' decision rules on hand-built
 * ForceUpdateEntity objects, and the full check-and-download path against a local StubServer. The
 * server-backed tests share a setup: store the privacy consent, run InitManager, and poll the
 * xpage_config preferences until the update config appears. Only then does checkUpdate fill
 * ForceUpdateManager's entity, which download and ForceUpdateActivity then read. Waits run the
 * main looper between short sleeps, since downloads and their results arrive asynchronously.
 */
package zwwl.business.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

import business.interfaces.BusinessTransfer;
import cn.com.alvobex.bayuwen.InitManager;
import component.toolkit.utils.SPUtils;
import testsupport.StubServer;
import uniform.custom.utils.FileHelper;
import zwwl.business.update.callback.UpdateCallback;
import zwwl.business.update.force.data.model.ForceUpdateEntity;
import zwwl.business.update.force.presentation.view.activity.ForceUpdateActivity;
import zwwl.business.update.install.UpdateUtils;
import zwwl.business.update.manager.ForceUpdateManager;

/**
 * The update check against the server's update config, the forced download, and the version and
 * device rules the check rests on (the app is version 1.0, code 13, channel "official").
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    /**
     * The entity is enabled and lists the "official" channel, so with version "1.1" it passes
     * every rule. Each test changes one field to break exactly one rule.
     */
    private static ForceUpdateEntity entity(String version) {
        ForceUpdateEntity e = new ForceUpdateEntity();
        e.version = version;
        e.isEnable = 1;
        e.channelId = "official,huawei";
        return e;
    }

    @Test
    public void updateIsAllowedOnlyForANewerEnabledVersionOfThisChannelAndDevice() {
        // Only a version above 1.0 passes; an equal or lower version is refused.
        assertTrue(UpdateUtils.isUpdateAllowed(entity("1.1")));
        assertFalse(UpdateUtils.isUpdateAllowed(entity("1.0")));
        assertFalse(UpdateUtils.isUpdateAllowed(entity("0.9")));

        ForceUpdateEntity disabled = entity("1.1");
        disabled.isEnable = 0;
        assertFalse(UpdateUtils.isUpdateAllowed(disabled));
        ForceUpdateEntity otherChannel = entity("1.1");
        // The channel list must contain this build's channel, and "huawei" alone leaves "official"
        // out.
        otherChannel.channelId = "huawei";
        assertFalse(UpdateUtils.isUpdateAllowed(otherChannel));
        ForceUpdateEntity blackSdk = entity("1.1");
        // A comma list of SDK levels that includes the running device's level blocks the update.
        blackSdk.phoneSdkIntBlack = "21," + android.os.Build.VERSION.SDK_INT;
        assertFalse(UpdateUtils.isUpdateAllowed(blackSdk));
        // A version that does not parse as numbers is refused; the call returns false rather than
        // throwing.
        ForceUpdateEntity unparsable = entity("1.1-beta");
        assertFalse(UpdateUtils.isUpdateAllowed(unparsable));
    }

    @Test
    public void updateIsForcedByTheFlagOrByTheForcedVersionCode() {
        ForceUpdateEntity plain = entity("1.1");
        assertFalse(UpdateUtils.needForceUpdate(plain));
        ForceUpdateEntity flagged = entity("1.1");
        flagged.isForce = 1;
        assertTrue(UpdateUtils.needForceUpdate(flagged));
        // Builds up to this version code must update: the flag is set on the entity.
        ForceUpdateEntity byCode = entity("1.1");
        // 13 is this build's version code, so the build is at or below the forced code.
        byCode.forceUpdateVersioncode = 13;
        assertTrue(UpdateUtils.needForceUpdate(byCode));
        // needForceUpdate writes isForce back onto the entity, so later reads of the flag see a
        // forced update.
        assertEquals(1, byCode.isForce);
        // No newer version: nothing to force.
        ForceUpdateEntity same = entity("1.0");
        same.isForce = 1;
        // isForce alone is not enough: the version must also be newer than 1.0.
        assertFalse(UpdateUtils.needForceUpdate(same));
    }

    @Test
    public void checkReadsTheServerConfigAndTheForcedUpdateDownloadsTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // try-with-resources closes the server even when an assertion fails.
        try (StubServer server = StubServer.start().pointApp(app)) {
            SPUtils.getInstance("dsjy_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
            InitManager.INSTANCE.initialize(app);
            String config = null;
            for (int i = 0; i < 200 && config == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                config = SPUtils.getInstance("xpage_config").getString("edu_android_doushen_update_config", null);
                Thread.sleep(25);
            }
            assertNotNull(config);

            // One-element arrays let the lambda and the anonymous callback store results that the
            // test reads afterwards.
            final Boolean[] hasNewVersion = {null};
            BusinessTransfer.$().getUpdate().checkUpdate(b -> hasNewVersion[0] = b);
            // This is checked right after the call with no looper idle, so checkUpdate must
            // deliver its answer before it returns.
            assertEquals(Boolean.TRUE, hasNewVersion[0]);
            ForceUpdateEntity entity = ForceUpdateManager.getInstance().getEntity();
            assertEquals("1.1", entity.version);
            // The installer URL points at the local server, so the download below is served by it.
            assertTrue(entity.app_url.startsWith(server.baseUrl()));
            // The served config does not force the update, so the test sets isForce itself before
            // downloading.
            assertFalse(ForceUpdateManager.getInstance().isForceUpdate());

            entity.isForce = 1;
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            final File[] done = {null};
            final String[] failure = {null};
            ForceUpdateManager.getInstance().download(activity, new UpdateCallback() {
                @Override
                public void onSuccess(String path, File file) {
                    done[0] = file;
                }

                @Override
                public void onFailure(int code, String msg) {
                    failure[0] = msg;
                }

                @Override
                public void onProgress(long progress, long max) {
                }
            });
            // Stops at whichever of onSuccess or onFailure is called first, or after about 5 s.
            for (int i = 0; i < 200 && done[0] == null && failure[0] == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertEquals(null, failure[0]);
            // The file must hash to the entity's md5, and that md5 must be the config's
            // android_md5. Together these tie the downloaded file back to the server config.
            assertEquals(entity.md5, FileHelper.getFileMd5(done[0]));
            assertEquals(JSON.parseObject(config).getString("android_md5"), entity.md5);
        }
    }

    @Test
    public void updateScreenClosedRightAfterTheForcedDownloadSucceedsDoesNotCrash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        try (StubServer server = StubServer.start().pointApp(app)) {
            SPUtils.getInstance("dsjy_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
            InitManager.INSTANCE.initialize(app);
            String config = null;
            for (int i = 0; i < 200 && config == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                config = SPUtils.getInstance("xpage_config").getString("edu_android_doushen_update_config", null);
                Thread.sleep(25);
            }
            assertNotNull(config);
            // The result is ignored; the call is needed only to fill ForceUpdateManager's entity
            // for the screen.
            BusinessTransfer.$().getUpdate().checkUpdate(b -> { });
            ForceUpdateEntity entity = ForceUpdateManager.getInstance().getEntity();
            entity.isForce = 1;
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            ActivityController<ForceUpdateActivity> screen = Robolectric.buildActivity(ForceUpdateActivity.class).setup();
            File apk = new File(FileHelper.getApkDir(screen.get()), "dsjy.apk");
            // Deleting any leftover apk makes the md5 wait below prove that this run wrote the
            // file.
            apk.delete();
            shadowOf(Looper.getMainLooper()).idle();
            // Idling first lets the screen show its dialog. Tapping the ensure button starts the
            // download and brings up the progress dialog captured next.
            ShadowDialog.getLatestDialog().findViewById(R.id.ensure_button).performClick();
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            // Polls until the apk on disk hashes to the entity's md5.
            for (int i = 0; i < 200 && !entity.md5.equals(FileHelper.getFileMd5(apk)); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertEquals(entity.md5, FileHelper.getFileMd5(apk));
            // The download's completion reaches the screen, which closes its progress dialog later.
            for (int i = 0; i < 8; i++) {
                // Sleeping before each idle means work that arrives during the sleep is run by the
                // idle that follows, for eight rounds of about 25 ms.
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // The screen is destroyed while its delayed dialog close is still pending, which is
            // the case under test.
            screen.pause().stop().destroy();
            // Advancing 700 ms of looper time runs the pending close after destruction; the test
            // passes only if that raises nothing and the dialog ends hidden.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            assertFalse(progress.isShowing());
        }
    }
}
