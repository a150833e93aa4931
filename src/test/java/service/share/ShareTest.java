/*
 * Covers ShareSdk and StrategyFactory. One test calls shareWithStrategy from a plain activity and
 * checks the dialog it shows. It then taps qq_iv and expects a toast, since no such client is
 * installed under Robolectric. The other test maps codes to strategy classes through the factory's
 * four lookups, including codes that give null.
 */
package service.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.share.strategy.StrategyFactory;
import service.share.strategy.content.image.WeChatImageShare;
import service.share.strategy.content.link.QqLinkShare;
import service.share.strategy.content.message.QzoneArticleShare;
import service.share.strategy.platform.QZoneShareStrategy;
import service.share.strategy.platform.ShareDialogStrategy;
import service.share.strategy.platform.WeChatShareStrategy;

/**
 * Sharing from a page: the share sheet, a target whose app is missing, and the codes that pick
 * the platform and the kind of content.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void shareSheetOpensAndAMissingQqAppIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With the trailing codes "", "2" and "0" the call shows the share dialog, and its title
        // must equal the sixth argument.
        ShareSdk.getInstance().shareWithStrategy(activity, "课程", "好课推荐", "http://127.0.0.1/p.png", "http://127.0.0.1/h5/course",
                "邀请好友", "一起来上课", "", "2", "0");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("邀请好友", ((TextView) dialog.findViewById(R.id.share_title_tv)).getText().toString());

        dialog.findViewById(R.id.qq_iv).performClick();
        // Idled so work posted by the click has run before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void codesPickThePlatformAndTheContent() {
        // null gives the dialog, "1" WeChatShareStrategy and "4" QZoneShareStrategy. "01" gives
        // null, so codes are matched as exact strings, not parsed as numbers.
        assertTrue(StrategyFactory.forAllTargets(null) instanceof ShareDialogStrategy);
        assertTrue(StrategyFactory.forAllTargets("1") instanceof WeChatShareStrategy);
        assertTrue(StrategyFactory.forAllTargets("4") instanceof QZoneShareStrategy);
        assertNull(StrategyFactory.forAllTargets("01"));
        // For forQq an empty code gives QqLinkShare and "0" gives QzoneArticleShare. forQZone has
        // no strategy for "1".
        assertTrue(StrategyFactory.forQq("") instanceof QqLinkShare);
        assertTrue(StrategyFactory.forQq("0") instanceof QzoneArticleShare);
        assertTrue(StrategyFactory.forWeChat("1") instanceof WeChatImageShare);
        assertNull(StrategyFactory.forQZone("1"));
    }
}
