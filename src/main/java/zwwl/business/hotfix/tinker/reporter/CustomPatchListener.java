/*
 * Tightens Tinker's patch acceptance: patchCheck returns -1, rejecting the patch, when the
 * expected md5 is unset, the patch md5 is empty or the two differ, and otherwise defers to
 * DefaultPatchListener's checks.
 */
package zwwl.business.hotfix.tinker.reporter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.tinker.lib.listener.DefaultPatchListener;

/**
 * @Function：接收补丁时校验补丁的 md5
 */
public class CustomPatchListener extends DefaultPatchListener {
    // 只接受与最近一次下发的 md5 一致的补丁
    private String expectedMd5;

    public CustomPatchListener(Context context) {
        super(context);
    }

    public void setExpectedMd5(String md5) {
        expectedMd5 = md5;
    }

    @Override
    protected int patchCheck(String path, String patchMd5) {
        if (TextUtils.isEmpty(expectedMd5) || TextUtils.isEmpty(patchMd5) || !patchMd5.equals(expectedMd5)) {
            return -1;
        }

        return super.patchCheck(path, patchMd5);
    }
}
