/*
 * Reports update outcomes as statistics events through StatisticsHelper, each with a string map of
 * details. The failure report gathers the file's path and size, the ROM name, the download URL,
 * the version and the error text. The success report sends the package MD5. Both methods catch any
 * exception and still send an event.
 */
package zwwl.business.update.install;

import android.text.TextUtils;

import component.mtj.StatisticsHelper;
import component.toolkit.utils.App;

import java.io.File;
import java.util.HashMap;

import uniform.custom.utils.RomUtils;

import zwwl.business.update.force.data.model.ForceUpdateEntity;

/**
 * 升级结果统计
 */
public class UpdateStatistics {

    /***
     *  升级出现错误的统计
     */
    public static void reportInstallFailure(File file, String errorMsg, ForceUpdateEntity entity) {

        HashMap<String, String> map = new HashMap<>();
        try {
            // A null file returns before any event is sent, so nothing is reported for it.
            if (file == null) return;
            map.put("fail_upodate_way","普通升级");
            if (entity != null) {
                if (entity.app_url != null) {
                    map.put("fail_download_url", entity.app_url);
                }
            }
            File apkFile = file;
            String fileApkPath = apkFile.getAbsolutePath();
            long fileSize = apkFile.length();
            map.put("fail_file_path", fileApkPath);
            // Size is stored as a decimal string, for example "10485760" for a 10 MB file.
            map.put("fail_file_size", "" + fileSize);
            String romName = RomUtils.getRomName();
            map.put("fail_device_rom", romName);
            if (entity != null) {
                if (entity.version != null) {
                    map.put("fail_version", "" + entity.version);
                }
            }
            if (!TextUtils.isEmpty(errorMsg)) {
                map.put("net_util", errorMsg);
            }
            // This uses the same event id as the success report; only the label tells the two
            // apart.
            StatisticsHelper.onStatisticEvent(App.getInstance().app,"develop-升级成功", "升级失败统计", 1, map);
        } catch (Exception e) {
            // 失败msg
            map.put("net_util", errorMsg);
            // Any entries put before the exception are sent together with the error text.
            StatisticsHelper.onStatisticEvent(App.getInstance().app,"develop-升级成功", "升级失败统计", 1, map);
        }


    }

    /**
     * 升级成功
     *
     * @param success_md5 安装包md5
     */
    public static void reportInstallSuccess(String success_md5) {
        HashMap<String, String> map = new HashMap<>();
        try {

            map.put("success_md5", success_md5);
            StatisticsHelper.onStatisticEvent(App.getInstance().app, "develop-升级成功", "升级成功统计", 1, map);
        } catch (Exception e) {
            // On an exception the message is added and the event goes out under a different event
            // id from the normal success path.
            map.put("upload_err", e.getMessage());
            StatisticsHelper.onStatisticEvent(App.getInstance().app, "develop-升级失败", "升级失败统计", 1, map);
        }

    }


}
