/*
 * Builds request URLs and the common query parameters sent with API calls. Paths in liveSet go to
 * fixed live hosts for both H5 and API URLs, while other paths are appended to the ApiUrls base
 * URLs. The host-config variants pick the offline or online host by the debug flag.
 * buildCommonMapParams gathers device, app and channel data into one map, which the map,
 * query-string and JSON getters each render in their own form; several interface methods return
 * null or do nothing.
 */
package cn.com.alvobex.bayuwen.base.serviceimpl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import component.mtj.StatisticsHelper;
import component.net.host.IHostConfig;
import component.toolkit.helper.MarketChannelHelper;
import component.toolkit.utils.App;
import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import service.interfaces.IBaseApi;

import uniform.custom.constants.ApiUrls;
import uniform.custom.utils.AppUtils2;
import uniform.custom.utils.ConditionalEncoder;
import uniform.custom.utils.StringUtils2;

/**
 * <p>Description: 基础url接口实现类</>
 */

public class BaseApiImpl implements IBaseApi {
    /**
     * Matching is by whole-string equality, so a path with a leading slash or extra query text
     * will not match.
     */
    private static final Set<String> liveSet = new HashSet<>();

    static {
        liveSet.add("v1/lesson/lesson/list");
        liveSet.add("v1/curriculum/getcurriculum");
        liveSet.add("v1/curriculum/getcurriculumlist");
        liveSet.add("course/replay/reason");
        liveSet.add("course/replay/apply");
        liveSet.add("lesson/lesson/applivedetail");
        liveSet.add("v1/role/replaceclassrole");
        liveSet.add("XXX");
        liveSet.add("v1/magic/mycoin");
        liveSet.add("v1/attendance/sign");
        liveSet.add("v1/magic/spaceinfo");
        liveSet.add("v1/student/student/checkvote");
        liveSet.add("v1/student/answeraward");
        liveSet.add("lesson/lesson/notice");
        liveSet.add("v1/curriculum/lesson/checkstatus");
        liveSet.add("v1/rank/list");
        liveSet.add("course/replay/info");
        liveSet.add("v1/replay/replacereplaywatchdetail");
        liveSet.add("course/msg/send");
        liveSet.add("v1/student/student/check-in-report");
        liveSet.add("v1/student/student/batch-check-in-report");

        //下面是魔法课相关
        liveSet.add("chatRoom");
        liveSet.add("magicBox");
        liveSet.add("magicCard");
    }

    @Override
    public String buildH5Url(String path) {
        if (liveSet.contains(path)) {
            return "https://h5.app.example/pad/" + path;
        } else {
            return ApiUrls.feUrl + path;
        }
    }

    @Override
    public String buildH5UrlWithHost(IHostConfig hostConfig, String path) {
        // Plain concatenation, so any separator between host and path has to come from one of the
        // two values.
        return (hostConfig.isDebug() ? hostConfig.getFEOfflineHost() : hostConfig.getFEOnlineHost()) + path;
    }

    @Override
    public String buildH5UrlWithParams(String path, Map<String, String> map) {
        // Pairs are joined without URL encoding in the map's iteration order, e.g. {a=1, b=2}
        // gives url?a=1&b=2; an empty map still yields a trailing question mark.
        String requestUrl = buildH5Url(path);
        String paramString = "";
        int index = 0;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (index == 0) {
                paramString += entry.getKey() + "=" + entry.getValue();
            } else {
                paramString += "&" + entry.getKey() + "=" + entry.getValue();
            }
            index++;
        }
        return requestUrl + "?" + paramString;
    }

    @Override
    public String buildUrl(String path) {
        if (liveSet.contains(path)) {
            return "https://api.app.example/app/" + path;
        } else {
            return ApiUrls.serverUrl + path;
        }
    }

    @Override
    public String buildUrlWithHost(IHostConfig hostConfig, String path) {
        return (hostConfig.isDebug() ? hostConfig.getServerOfflineHost() : hostConfig.getServerOnlineHost()) + path;
    }

    @Override
    public String getAppFullParamsJsonString() {
        return null;
    }

    @Override
    public String getCommonParamsJsonString(boolean needEncode) {
        Map<String, String> map = buildCommonMapParams(needEncode);
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // Logs every parameter, including uid and device_id, at info level.
            LogUtils.i("打印数据------" + entry.getKey() + "-----" + entry.getValue());
            jsonObject.put(entry.getKey(), entry.getValue());
        }
        return jsonObject.toJSONString();
    }

    @Override
    public Map<String, String> getCommonParamsMap() {
        // Always unencoded; the public getCommonParamsMap(true) gives encoded values.
        return buildCommonMapParams(false);
    }

    @Override
    public String getCommonParamsString(boolean needEncode) {
        // Same key=value joining as buildH5UrlWithParams but with no leading question mark; never
        // empty because the builder always adds entries.
        Map<String, String> map = buildCommonMapParams(needEncode);
        String paramString = "";
        int index = 0;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (index == 0) {
                paramString += entry.getKey() + "=" + entry.getValue();
            } else {
                paramString += "&" + entry.getKey() + "=" + entry.getValue();
            }
            index++;
        }
        return paramString;
    }

    public Map<String, String> getCommonParamsMap(boolean needEncode) {
        return buildCommonMapParams(needEncode);
    }

    @Override
    public String getDeviceParamsJsonString() {
        return null;
    }

    @Override
    public String getLoginStatusJsonString() {
        return null;
    }

    @Override
    public String getSignCuidJsonString() {
        return null;
    }

    @Override
    public String parseRequestParams(Map<String, String> map) {
        return null;
    }

    @Override
    public void setSignature(String cuid, Map map) {

    }

    /**
     * Reads device and app data on each call and returns a new map. needEncode is applied through
     * ConditionalEncoder to most values, but app_v, pid, cuid, device_id and product_line are
     * stored as they are.
     */
    public static HashMap<String, String> buildCommonMapParams(boolean needEncode) {
        HashMap<String, String> map = new HashMap<>();

        String deviceId = AppUtils2.getDeviceId(App.getInstance().app);
        String macAddress = AppUtils2.getMacAddress(App.getInstance().app);
        int height = AppUtils2.getScreenHeight(App.getInstance().app);
        int width = AppUtils2.getScreenWidth(App.getInstance().app);
        String appVersion = AppUtils2.getAppVersion(App.getInstance().app);
        String packageName = AppUtils2.getPackageName(App.getInstance().app);


        if (macAddress != null) {
            // The MAC must contain six colon-separated hex pairs somewhere in the string;
            // otherwise it is treated as missing.
            Pattern p = Pattern.compile("[0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5}");
            Matcher m = p.matcher(macAddress);
            if (!m.find()) {
                macAddress = null;
            }
        }

        // With no device id and no valid MAC the value is
        // livepad_000000000000000_add_000000000000.
        String uid = "livepad" + "_" + (deviceId != null ? StringUtils2.reverse(deviceId) : "000000000000000") + "_add_" + (macAddress != null ? macAddress : "000000000000");
        map.put("uid", ConditionalEncoder.encodeIfNeeded(uid, needEncode));

        // Channel tag is 2_ followed by the market channel ID.
        String from = "2_" + MarketChannelHelper.getInstance(App.getInstance().app).getChannelID();
        map.put("from", ConditionalEncoder.encodeIfNeeded(from, needEncode));

        List<String> deviceInfo = new ArrayList<String>();
        deviceInfo.add("livepad");
        if (!TextUtils.isEmpty(android.os.Build.MODEL)) {
            // Spaces and ampersands are removed from the model so it cannot break the joined dev
            // value or a query string.
            deviceInfo.add(android.os.Build.MODEL.replace(" ", "").replace("&", ""));  // 去除空格和&
        }
        if (!TextUtils.isEmpty(appVersion)) {
            deviceInfo.add(appVersion);
        }

        String sysV = android.os.Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(sysV)) {
            deviceInfo.add(sysV);
        }

        // Empty model, version or OS release values are left out of the list before joining.
        String dev = StringUtils2.join(deviceInfo, "_");
        map.put("dev", ConditionalEncoder.encodeIfNeeded(dev, needEncode));

        // Width comes first, e.g. 1920_1080 for a 1920-wide, 1080-high screen.
        String screen = width + "_" + height;
        map.put("screen", ConditionalEncoder.encodeIfNeeded(screen, needEncode));

        // 联网的方式
        String network = NetworkUtils.getNetworkTypeStr();
        map.put("net_env", ConditionalEncoder.encodeIfNeeded(network, needEncode));

        // Concatenating with an empty string turns a null version into the text null.
        map.put("app_v", appVersion + "");
        map.put("sys_v", ConditionalEncoder.encodeIfNeeded(sysV, needEncode));

        map.put("pid", "10001");
        map.put("fr", ConditionalEncoder.encodeIfNeeded("2", needEncode));
        map.put("cuid", StatisticsHelper.getChannel(App.getInstance().app));
        map.put("package_name", ConditionalEncoder.encodeIfNeeded(packageName, needEncode));
        // The device id is read again and stored raw and unencoded, unlike its use inside uid.
        map.put("device_id", AppUtils2.getDeviceId(App.getInstance().app));
        map.put("product_line", "10001");

        return map;
    }
}
