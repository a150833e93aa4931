/*
 * Helpers for the in-app update flow. They build install and launch PendingIntents, check that a
 * downloaded APK carries the same signature as the installed app, and start the package installer.
 * They also decide from a ForceUpdateEntity whether an update is allowed or forced.
 * isUpdateAllowed checks, in order, the enable flag, the channel list, the manufacturer, SDK and
 * model white or black lists, then the version. needForceUpdate compares versions and may set
 * entity.isForce. Both version checks use compareVersion and treat a NumberFormatException as no
 * update.
 */
package zwwl.business.update.install;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import component.thread.ThreadManager;
import component.thread.executor.TaskBuilder;
import component.toolkit.helper.MarketChannelHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.AppUtils;
import component.toolkit.utils.encrypt.MD5Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import uniform.custom.utils.AppUtils2;

import zwwl.business.update.force.data.model.ForceUpdateEntity;

/**
 * 升级工具
 */
public class UpdateUtils {


    /***
     * 创建一个安装的intent
     *
     * @param filePath    安装包路径
     * @param requestCode 请求code
     */
    public static PendingIntent createInstallIntent(String filePath, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = null;
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the PendingIntent is created from the application context
        // rather than an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(App.getInstance().app, requestCode, intent, 0);
    }


    /**
     * 创建一个启动app用的intent
     *
     * @param requestCode 请求code
     */
    public static PendingIntent createLaunchIntent(int requestCode) {
        Application context = App.getInstance().app;
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        // The launcher intent for this package is reused; CLEAR_TOP and SINGLE_TOP bring an
        // existing instance to the front instead of stacking a new one.
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        intent.setAction(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT lets a PendingIntent with the same requestCode and intent keep its
        // slot but take this intent's extras.
        return PendingIntent.getActivity(App.getInstance().app, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }


    /**
     * The notification's tap: opens the app.
     */
    public static PendingIntent createPendingIntent(int requestCode) {
        // Same result as createLaunchIntent for the same requestCode.
        return createLaunchIntent(requestCode);
    }


    /**
     * 校验apk签名
     */
    public static boolean checkSignature(File file) {
        // A null or missing file fails at once, without touching the package manager.
        if (file == null || !file.exists()) {
            return false;
        }
        Signature sig = null;
        Signature sigA = null;
        try {
            // Only the first signature of the installed app and of the APK archive is compared; an
            // empty array, or null archive info rejected by requireNonNull, throws and ends in
            // false.
            PackageInfo info = App.getInstance().app.getPackageManager().getPackageInfo(AppUtils.getAppPackageName(), PackageManager.GET_SIGNATURES);
            sig = info.signatures[0];

            info = Objects.requireNonNull(App.getInstance().app.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES));//验证未安装的apk
            sigA = info.signatures[0];

            if (sig == null || sigA == null) {
                return false;//取不到签名时校验不通过
            } else {
                // Signatures are compared by the MD5 of their bytes, so identical signing
                // certificates give equal strings and the APK passes.
                String sigmd5 = MD5Utils.encode(sig.toByteArray());
                String sigAmd5 = MD5Utils.encode(sigA.toByteArray());
                //一致进行安装
                return sigmd5.equals(sigAmd5);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 切割逗号
     */
    public static String[] splitCommas(String str) {
        // String.split drops trailing empty parts and keeps spaces, so "a, b," gives "a" and " b";
        // a null str throws.
        String[] channel = str.split(",");
        return channel;
    }

    /**
     * 获取FileProvider的authority
     */
    public final static String getFileProviderAuthority(Context context) {
        // installApk passes this to FileProvider.getUriForFile, which needs a provider registered
        // under exactly this authority.
        return context.getPackageName() + ".fileprovider";
    }

    /**
     * 判断是否包含这个參數
     */
    public static boolean containsString(String[] arr, String targetValue) {

        // Match is exact and case-sensitive; a null arr throws, and so does a null element reached
        // before a match.
        for (String s : arr) {
            if (s.equals(targetValue)) return true;
        }
        return false;
    }


    /**
     * 是否需要强制升级(判断版本号 强制升级标志位)
     */
    public static boolean needForceUpdate(ForceUpdateEntity entity) {
        if (entity != null) {
            String versionName = AppUtils2.getPackageInfo(App.getInstance().app).versionName;
            try {
                // newer is true when the local versionName sorts below entity.version; for example
                // local 1.9 against 1.10 gives -1, so newer is true.
                boolean newer = compareVersion(versionName, entity.version) < 0;
                //判断本地版本号<=升级强制版本号，是否强制升级
                if (AppUtils2.getVersionCode(App.getInstance().app) <= entity.forceUpdateVersioncode) {
                    // This writes into the passed entity, so isForce stays 1 for every later call
                    // on the same object even if the server sent 0.
                    entity.isForce = 1;
                }
                //本地开发版本号<上传后台版本号，同时强制升级字段不为0，则执行强制升级，否则不升级
                if (newer && entity.isForce != 0) {
                    //升级
                    return true;
                }
                return false;

            } catch (NumberFormatException e) {
                e.printStackTrace();
                // A non-numeric version part, such as "2a" in 1.2a, lands here and reports no
                // forced update.
                return false;
            }
        }
        return false;
    }


    /**
     * 是否允许升级
     */
    public static boolean isUpdateAllowed(ForceUpdateEntity entity) {
        if (entity == null) {
            return false;
        }
        // Checked before anything else, so a disabled entity never reaches the device filters.
        if (entity.isEnable == 0) {
            //不允许升级
            return false;
        }
        String channelid = entity.channelId;
        if (null == channelid || channelid.length() == 0) {
            //没填不允许升级
            return false;
        }
        // The device's channel id must appear exactly in this comma list; that test only runs
        // after all device filters pass.
        String[] channelList = splitCommas(entity.channelId);
        String uuChannelID = MarketChannelHelper.getInstance(App.getInstance().app).getChannelID();

        List<String> disManus;
        // For each device trait a non-empty white list wins and the device must be in it; only
        // when it is empty is the black list used, and a null black list blocks nothing.
        if (TextUtils.isEmpty(entity.phoneManufacturerWhite)) {
            disManus = toLowerList(entity.phoneManufacturerBlack);
            if (disManus.contains(Build.MANUFACTURER.toLowerCase())) {
                return false;
            }
        } else {
            disManus = toLowerList(entity.phoneManufacturerWhite);
            if (!disManus.contains(Build.MANUFACTURER.toLowerCase())) {
                return false;
            }
        }

        if (TextUtils.isEmpty(entity.phoneSdkIntWhite)) {
            disManus = toLowerList(entity.phoneSdkIntBlack);
            // The int is joined with an empty string, so SDK 29 is looked up as "29".
            if (disManus.contains(Build.VERSION.SDK_INT + "".toLowerCase())) {
                return false;
            }
        } else {
            disManus = toLowerList(entity.phoneSdkIntWhite);
            if (!disManus.contains(Build.VERSION.SDK_INT + "".toLowerCase())) {
                return false;
            }
        }

        if (TextUtils.isEmpty(entity.phoneModelWhite)) {
            disManus = toLowerList(entity.phoneModelBlack);
            // List entries are lowercased but not trimmed, so "mi, pixel 5" yields " pixel 5",
            // which never matches a model.
            if (disManus.contains((Build.MODEL + "").toLowerCase())) {
                return false;
            }
            // 去掉空格后再匹配一次
            if (disManus.contains((Build.MODEL + "").replaceAll(" ", "").toLowerCase())) {
                return false;
            }

        } else {
            disManus = toLowerList(entity.phoneModelWhite);
            // In the white-list case the device passes if either the raw lowercased model or its
            // space-free form is listed, so "Pixel 5" passes against "pixel5".
            if (!disManus.contains((Build.MODEL + "").toLowerCase()) &&
                    !disManus.contains((Build.MODEL + "").replaceAll(" ", "").toLowerCase())) {
                return false;
            }
        }
        if (containsString(channelList, uuChannelID) && entity != null) {
            String versionName = AppUtils2.getPackageInfo(App.getInstance().app).versionName;
            try {
                //本地版本号<后台版本号才允许升级
                return compareVersion(versionName, entity.version) < 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Compares dotted versions part by part, so "1.10" is newer than "1.9" and "2.0" than "1.5.3";
     * an empty version is 0. A part that is not a number throws NumberFormatException.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = TextUtils.isEmpty(a) ? new String[0] : a.split("\\.");
        String[] pb = TextUtils.isEmpty(b) ? new String[0] : b.split("\\.");
        // Missing trailing parts count as 0, so "1.0" and "1" compare equal.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? Integer.parseInt(pa[i]) : 0;
            int vb = i < pb.length ? Integer.parseInt(pb[i]) : 0;
            if (va != vb) return va < vb ? -1 : 1;
        }
        return 0;
    }

    /**
     * 转小写后按逗号切割成列表
     */
    public static List<String> toLowerList(String str) {
        // A null input gives a new empty list, so callers can call contains without a null check.
        if (str == null) return new ArrayList<>();
        str = str.toLowerCase();
        String[] disM = str.split(",");
        // Copying into an ArrayList gives a modifiable list, unlike the fixed-size Arrays.asList
        // view.
        List list = new ArrayList(Arrays.asList(disM));
        return list;
    }


    /**
     * @param context  上下文
     * @param apkFiles 安装包文件
     */
    public static void installApk(final Context context, final File apkFiles) {
        // The intent is built and started inside a task set with useMainThread and run through
        // execute2, not directly on the calling thread.
        TaskBuilder task = ThreadManager.getInstance().newRunnableTask(new Runnable() {
            @Override
            public void run() {
                File apkFile = apkFiles;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri apkUri = FileProvider.getUriForFile(context, getFileProviderAuthority(context), apkFile);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                }
                // addFlags keeps the read grant set above, and NEW_TASK lets a non-Activity
                // context start the installer.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        task.useMainThread();
        task.execute2();
    }

}
