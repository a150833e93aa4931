/*
 * Installs hotfix patches through Tinker and decides, from a JSON list of patch records, whether
 * to download or remove a patch. applyHotfixFromJson parses the records and keeps those whose
 * fix_ver matches the app version. It passes each one to applyPatch, which checks channel rules,
 * URL and MD5, version numbers and the command before acting. The first record applyPatch accepts
 * ends the scan. init sets Tinker's application, crash handler, retry flag and logger, then
 * installs.
 */
package zwwl.business.hotfix;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.lib.tinker.TinkerInstaller;

import component.toolkit.helper.MarketChannelHelper;
import component.toolkit.utils.App;
import com.lanberio.util.log.LogUtils;

import java.util.List;

import uniform.custom.utils.StringUtils2;

import zwwl.business.hotfix.manager.PatchDownloader;
import zwwl.business.hotfix.manager.TinkerLogger;
import zwwl.business.hotfix.manager.TinkerManager;
import zwwl.business.hotfix.data.HotfixVersionInfo;

/**
 * 热修复管理类
 */
public class HotfixManager {
    // 是否通过解析数据决定补丁安装/移除/不操作
    private static Boolean applyPatch(String version,String srcMd5, String url, String hotfixVer, String mode, String white, String black, String command) {
        // 判断当前渠道是否合法
        if (!isChannelAllowed(mode, white, black)) {
            return false;
        }
        // 检验下载地址
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(srcMd5)) {
            return false;
        }
        int currentVersionCode, fixVersionCode;
        try {
            // Dots are removed before parsing, so "1.2.3" becomes 123; an empty version counts as
            // 0 and a non-numeric one rejects the record.
            currentVersionCode = TextUtils.isEmpty(version) ? 0 : Integer.parseInt(version.replace(".", ""));
            fixVersionCode = StringUtils2.isEmpty(hotfixVer) ? 0 : Integer.parseInt(hotfixVer.replace(".", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        // 版本号不一致时不作操作
        if (currentVersionCode != fixVersionCode) {
            return false;
        }
        // 没有操作命令时不作操作
        if (TextUtils.isEmpty(command)) {
            return false;
        }
        // 按命令加载或清除补丁
        if (command.equals("load")) {
            if (!srcMd5
                    .equals(Tinker.with(App.getInstance().app).getTinkerLoadResultIfPresent().currentVersion)) {
                PatchDownloader.receivePatch(srcMd5, url);
            }
        } else if (command.equals("clean")) {
            if (srcMd5
                    .equals(Tinker.with(App.getInstance().app).getTinkerLoadResultIfPresent().currentVersion)) {
                Tinker.with(App.getInstance().app).cleanPatch();
            }
        } else {
            return false;
        }
        return true;
    }

    // 下载补丁包
    public static boolean applyHotfixFromJson(String json, String version) {
        List<HotfixVersionInfo> hotfixs;
        // 解析json
        try {
        	//遍历下载
            hotfixs = JSON.parseArray(json, HotfixVersionInfo.class);
            // A rejected record is skipped; a record with a null fix_ver throws and, like a parse
            // error, ends the scan with false.
            for (int i = 0; i < hotfixs.size(); i++) {
                HotfixVersionInfo hotfix = hotfixs.get(i);
                if (hotfix.getFix_ver().equals(version)) {
                    String fixVer = hotfix.getFix_ver();
                    String url = hotfix.getFix_url();
                    String md5 = hotfix.getPatch_md5();
                    String white = hotfix.getFix_white();
                    String black = hotfix.getFix_black();
                    if (applyPatch(version,md5, url, fixVer,
                            hotfix.getFix_pass_mode(), white, black,
                            hotfix.getFix_action())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Splits without trimming, so "a, b" yields "a" and " b", and the spaced entry never matches a
     * channel.
     */
    public static String[] splitCommaList(String list) {
        return list.split(",");
    }

    public static void init(ApplicationLike applicationLike) {
		LogUtils.d("HotFix---------init-----");
        TinkerManager.setApplicationLike(applicationLike);
        TinkerManager.setupCrashHandler();
        TinkerManager.setRetryEnable2(true);
        TinkerInstaller.setLogIml(new TinkerLogger());
        TinkerManager.install(applicationLike);
        Tinker.with(applicationLike.getApplication());
    }

    /**
     * Mode "black" allows every channel not listed in black, and "white" allows only channels
     * listed in white; an empty or other mode allows none. Example: white "c1,c2" with channel c2
     * is allowed.
     */
    public static boolean isChannelAllowed(String mode, String white, String black) {
        if (!TextUtils.isEmpty(mode)) {
            String channelID = MarketChannelHelper.getInstance(App.getInstance().app).getChannelID();
            if (mode.equals("black")) {
                return !containsChannel(splitCommaList(black), channelID);
            } else if (mode.equals("white")) {
                return containsChannel(splitCommaList(white), channelID);
            }
        }
        return false;
    }

    /**
     * Exact, case-sensitive comparison; a null channel never matches.
     */
    public static boolean containsChannel(String[] list, String channel) {
        for (String s : list) {
            if (s.equals(channel)) {
                return true;
            }
        }
        return false;
    }

}
