/*
 * Turns each patch outcome into one statistics event under the same event id, with the outcome as
 * its label and a single "state" property carrying the detail. Every reporting method goes through
 * report, so each event has the same shape.
 */
package zwwl.business.hotfix.tinker.reporter;

import java.util.HashMap;

import component.mtj.StatisticsHelper;
import component.toolkit.utils.App;

/**
 * Sends the patch outcomes to the statistics events ("F0301-热修复").
 */
class PatchStats {

    /**
     * Builds a fresh map for each event, so no property carries over from one report to the next.
     */
    private static void report(String label, String state) {
        HashMap<String, String> properties = new HashMap<>();
        properties.put("state", state);
        StatisticsHelper.onStatisticEvent(App.getInstance().app, "F0301-热修复", label, 1, properties);
    }

    static void reportDexOptFail(Throwable throwable) {
        // String.valueOf gives "null" for a null throwable, so the state is never null.
        report("dexopt失败", String.valueOf(throwable));
    }

    static void reportPatchException(Throwable e) {
        report("补丁异常", String.valueOf(e));
    }

    static void reportInfoCorrupted() {
        report("补丁信息损坏", "");
    }

    static void reportPackageCheckFail(int errorCode) {
        report("补丁校验失败", String.valueOf(errorCode));
    }

    static void reportPatchResult(long cost, boolean success) {
        // Success and failure share one label, and the prefix tells them apart: a success with a
        // cost of 350 sends "1_350", a failure with the same cost sends "2_350".
        report("补丁合成", (success ? "1_" : "2_") + cost);
    }

    static void reportServiceStart() {
        report("补丁服务启动", "");
    }

    static void reportTypeExtractFail(int fileType) {
        report("补丁解压失败", String.valueOf(fileType));
    }

    static void reportVersionCheckFail() {
        report("补丁版本校验失败", "");
    }
}
