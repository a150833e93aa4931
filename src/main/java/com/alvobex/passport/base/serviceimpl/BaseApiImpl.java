/*
 * Builds request URLs from the configured hosts, and the common parameters sent with requests.
 * buildCommonMapParams does the main work: it reads device, app, channel and network details into
 * a fixed set of keys and can URL-encode each value. The map, query-string and JSON getters all
 * format a fresh result from that method, so every call reflects device and network state at the
 * time of the call.
 */
package com.alvobex.passport.base.serviceimpl;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import component.net.host.IHostConfig;
import component.toolkit.helper.MarketChannelHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import pass.uniform.custom.config.AppConfig;
import pass.uniform.custom.config.HostConfig;
import pass.uniform.custom.util.ConditionalUrlEncoder;
import pass.uniform.custom.util.DeviceInfo;
import pass.uniform.custom.util.StringUtils2;

import service.interfaces.IBaseApi;

public class BaseApiImpl implements IBaseApi {
    /**
     * The static HostConfig.isProduction flag picks the host: the server host in production, the
     * dev host otherwise. The uri is appended with no separator added between host and uri.
     */
    @Override
    public String buildUrl(String uri) {
        if (HostConfig.isProduction) {
            return HostConfig.serverHost + uri;
        } else {
            return HostConfig.devHost + uri;
        }
    }

    @Override
    public String buildUrlWithHost(IHostConfig hostConfig, String uri) {
        String url;
        if (hostConfig.isDebug()) {
            url = hostConfig.getServerOfflineHost() + uri;
        } else {
            url = hostConfig.getServerOnlineHost() + uri;
        }
        return url;
    }

    @Override
    public String buildH5Url(String uri) {
        return null;
    }

    @Override
    public String buildH5UrlWithParams(String uri, Map<String, String> params) {
        return null;
    }

    @Override
    public String buildH5UrlWithHost(IHostConfig hostConfig, String uri) {
        return null;
    }

    @Override
    public String parseRequestParams(Map<String, String> requestParams) {
        return null;
    }

    @Override
    public String getCommonParamsJsonString(boolean isUrlEncoder) {
        // Copies each entry into a fastjson JSONObject, one at a time. The values arrive already
        // encoded when isUrlEncoder is true.
        Map<String, String> mapParams = buildCommonMapParams(isUrlEncoder);
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> stringStringEntry : mapParams.entrySet()) {
            jsonObject.put(stringStringEntry.getKey(), stringStringEntry.getValue());
        }
        return jsonObject.toJSONString();
    }

    @Override
    public String getAppFullParamsJsonString() {
        return null;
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
    public Map<String, String> getCommonParamsMap() {
        // Passes false, so the values come back unencoded.
        return buildCommonMapParams(false);
    }

    @Override
    public String getCommonParamsString(boolean isUrlEncoder) {
        // Joins the entries as key=value pairs with "&" between them, e.g. entries uid=a and fr=b
        // give "uid=a&fr=b" or "fr=b&uid=a", since HashMap iteration order is not fixed. The
        // counter only marks the first entry, so no leading "&" appears. An empty map would leave
        // "".
        String params = "";
        int iterator = 0;
        Map<String, String> map = buildCommonMapParams(isUrlEncoder);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (iterator++ == 0) {
                params = entry.getKey() + "=" + entry.getValue();
            } else {
                params = params + "&" + entry.getKey() + "=" + entry.getValue();
            }
        }
        return params;
    }

    @Override
    public void setSignature(String path, Map params) {

    }

    /**
     * An overload that lets the caller choose encoding, unlike the interface version, which always
     * passes false.
     */
    public Map<String, String> getCommonParamsMap(boolean isUrlEncoder) {
        return buildCommonMapParams(isUrlEncoder);
    }

    /**
     * Builds a new HashMap on every call and reads all device data from App.getInstance().app, so
     * the application instance must be set before this runs.
     */
    public static HashMap<String, String> buildCommonMapParams(boolean isUrlEncoder) {
        HashMap<String, String> map = new HashMap<>();
        String deviceId = null;
        // The device id lookup may throw. A failure is printed and the id is treated as missing,
        // so the uid falls back to a run of zeros.
        try {
            deviceId = DeviceInfo.getDeviceId(App.getInstance().app);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String macAddress = DeviceInfo.getMacAddress(App.getInstance().app);
        int width = DeviceInfo.getScreenWidth(App.getInstance().app);
        int height = DeviceInfo.getScreenHeight(App.getInstance().app);
        String version = DeviceInfo.getVersionName(App.getInstance().app);
        String packageName = DeviceInfo.getPackageName(App.getInstance().app);
        // Keeps the MAC only if it contains six colon-separated hex pairs, such as
        // 0a:1b:2c:3d:4e:5f. Because find() matches anywhere, extra text around the pairs is still
        // accepted. Anything else becomes null and is replaced by zeros in the uid.
        Pattern pattern = Pattern.compile("[0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5}");
        if (macAddress != null) {
            if (!pattern.matcher(macAddress).find()) {
                macAddress = null;
            }
        }
        // uid has the form "zgxt_" + device id passed through StringUtils2.reverse + "_add_" +
        // MAC, with zero runs standing in for either part when it is null.
        map.put("uid"
                , ConditionalUrlEncoder.encodeIfNeeded(
                        "zgxt_" + (deviceId != null ? StringUtils2.reverse(deviceId) : "000000000000000")
                                + "_add_" + (macAddress != null ? macAddress : "000000000000"), isUrlEncoder));
        MarketChannelHelper channelHelper = MarketChannelHelper.getInstance(App.getInstance().app);
        map.put("from"
                , ConditionalUrlEncoder.encodeIfNeeded(AppConfig.platform + "_" + channelHelper.getChannelID(), isUrlEncoder));
        // dev starts with "zgxt" and adds the model, app version and OS release only when they are
        // non-empty. In the model, spaces and ampersands are removed, so "Pixel 7" becomes
        // "Pixel7". The parts are then joined with "_".
        ArrayList<String> devList = new ArrayList<>();
        devList.add("zgxt");
        String deviceMode = Build.MODEL;
        if (!TextUtils.isEmpty(deviceMode)) {
            devList.add(deviceMode.replace(" ", "").replace("&", ""));
        }
        if (!TextUtils.isEmpty(version)) {
            devList.add(version);
        }
        String sysVersion = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(sysVersion)) {
            devList.add(sysVersion);
        }
        String join = StringUtils2.join(devList, "_");
        map.put("dev"
                , ConditionalUrlEncoder.encodeIfNeeded(join, isUrlEncoder));
        // Height comes first, then width, e.g. a 1080 by 2400 screen gives "2400_1080".
        map.put("screen"
                , ConditionalUrlEncoder.encodeIfNeeded(height + "_" + width, isUrlEncoder));
        map.put("net_env"
                , ConditionalUrlEncoder.encodeIfNeeded(NetworkUtils.getNetworkTypeStr(), isUrlEncoder));
        map.put("app_v"
                , ConditionalUrlEncoder.encodeIfNeeded(version, isUrlEncoder));
        map.put("sys_v"
                , ConditionalUrlEncoder.encodeIfNeeded(sysVersion, isUrlEncoder));
        // product_line is the one value stored without passing through ConditionalUrlEncoder.
        map.put("product_line", AppConfig.productLine);
        map.put("fr"
                , ConditionalUrlEncoder.encodeIfNeeded(AppConfig.platform, isUrlEncoder));
        map.put("cuid", "");
        map.put("package_name"
                , ConditionalUrlEncoder.encodeIfNeeded(packageName, isUrlEncoder));
        return map;
    }
}
