/*
 * Extends Tinker's default load reporting so that a load exception is also counted in the patch
 * statistics, after the default handling has run.
 */
package zwwl.business.hotfix.tinker.reporter;

import android.content.Context;

import com.tencent.tinker.lib.reporter.DefaultLoadReporter;

import java.io.File;

/**
 * Tinker's load reports; a failed load is counted in the patch statistics.
 */
public class TinkerLoadReporter extends DefaultLoadReporter {

    public TinkerLoadReporter(Context context) {
        super(context);
    }

    @Override
    public void onLoadException(Throwable e, int errorCode) {
        super.onLoadException(e, errorCode);
        // Runs after super, so the default handling comes first, and the exception's text becomes
        // the event's state.
        PatchStats.reportPatchException(e);
    }

    @Override
    public void onLoadPatchVersionChanged(String oldVersion, String newVersion, File patchDirectoryFile, String currentPatchName) {
        super.onLoadPatchVersionChanged(oldVersion, newVersion, patchDirectoryFile, currentPatchName);
    }
}
