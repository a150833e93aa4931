/*
 * Inherits UpgradePatch unchanged; TinkerManager.install passes it to Tinker.
 */
package zwwl.business.hotfix.upgrade;

import com.tencent.tinker.lib.patch.UpgradePatch;

public class TinkerUpgradePatch extends UpgradePatch {
}
