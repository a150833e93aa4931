/*
 * Builds request URLs and the common device and app parameters that are sent with requests. The
 * URL methods prepend a host, picked either by the EnvConfig flags or by the debug flag of an
 * IHostConfig, and concatenate the path with no separator handling. buildCommonMapParams gathers
 * device id, MAC, screen size, model, app and system versions, market channel and package name
 * into a map. The map, query-string and JSON methods each call it anew, so every call reads device
 * state again.
 */
package com.alvobex.payment.base.serviceimpl;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alvobex.payment.constants.EnvConfig;
import com.alvobex.payment.util.DeviceUtils;
import com.alvobex.payment.util.ParamEncoder;

import component.net.host.IHostConfig;
import component.toolkit.helper.MarketChannelHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.NetworkUtils;
import component.toolkit.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import service.interfaces.IBaseApi;

public class BaseApiImpl implements IBaseApi {
    @Override
    public String buildH5Url(String path){
        if (EnvConfig.isH5Online) {
            return ""+ path;
        } else {
            return ""+ path;
        }
    }

    @Override
    public String buildH5UrlWithHost(IHostConfig hostConfig, String path) {
        // Debug configs take the front-end offline host and the rest the online host; the path is
        // appended directly, so any separating slash must come from the host or the path.
        String BH = "";
        if (hostConfig.isDebug()){
            BH  = hostConfig.getFEOfflineHost();
        }else {
            BH = hostConfig.getFEOnlineHost();
        }
        return BH + path;
    }

    @Override
    public String buildH5UrlWithParams(String path, Map<String, String> params){
        return null;
    }

    @Override
    public String buildUrl(String path){
        // The host depends only on EnvConfig.isOnline; both literal hosts end in a slash, so paths
        // passed here should not start with one.
        String BH = "";
        if (EnvConfig.isOnline){
            BH  = "https://finance.payment.example/";
        }
        else {
            BH = "https://finance.dev.payment.example/";
        }
        return BH + path;
    }

    @Override
    public String buildUrlWithHost(IHostConfig hostConfig, String path) {

        String BH = "";
        // Same selection as the H5 variant, but using the server hosts of the config.
        if (hostConfig.isDebug()){
            BH  = hostConfig.getServerOfflineHost();
        }else {
            BH = hostConfig.getServerOnlineHost();
        }
        return BH + path;
    }

    /**
     * Every value except pid and cuid passes through ParamEncoder.encodeIfNeeded, so it is encoded
     * only when needEncode is true; pid and cuid are stored raw.
     */
    public static HashMap<String, String> buildCommonMapParams(boolean needEncode) {
        HashMap<String, String> commonParams = new HashMap<>();
        String deviceId = DeviceUtils.getDeviceId(App.getInstance().app);

        String mac = DeviceUtils.getMacAddress3(App.getInstance().app);
        int screenWidth = DeviceUtils.getScreenWidth(App.getInstance().app);
        int screenHeight = DeviceUtils.getScreenHeight(App.getInstance().app);

        String versionName = DeviceUtils.getVersionName(App.getInstance().app);

        String package_name = DeviceUtils.getPackageName(App.getInstance().app);

        // The MAC is kept only if it contains six colon-separated pairs of hex digits; null or any
        // other form leaves macStr null, so the uid falls back to a zero placeholder.
        String macStr = null;
        if (mac != null) {
            String macPattern = "[0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5}";//正则
            Pattern p = Pattern.compile(macPattern);
            Matcher m = p.matcher(mac);
            if (m.find()) {
                macStr = mac;
            }
        }
        // uid is "zgxt_", then the encoded device id or a zero placeholder, then "_add_", then the
        // MAC or a shorter zero placeholder.
        String uid = "zgxt_" + (deviceId != null ? StringUtils.encode(deviceId) : "000000000000000") + "_add_" +
                (macStr != null ? macStr : "000000000000");
        commonParams.put("uid", ParamEncoder.encodeIfNeeded(uid, needEncode));
        // The market channel id gets the prefix "3_".
        String from = "3_" + MarketChannelHelper.getInstance(App.getInstance().app).getChannelID();
        commonParams.put("from", ParamEncoder.encodeIfNeeded(from, needEncode));

        // dev joins "zgxt" with the model, the app version and the system release using
        // underscores, skipping empty parts; spaces and ampersands are stripped from the model, so
        // "Pixel 7" becomes "Pixel7".
        ArrayList<String> fields = new ArrayList<String>();
        fields.add("zgxt");
        //机型
        String deviceModel = Build.MODEL;
        if (!TextUtils.isEmpty(deviceModel)) {
            fields.add(deviceModel.replace(" ", "").replace("&", ""));
        }
        //App版本
        if (!TextUtils.isEmpty(versionName)) {
            fields.add(versionName);
        }
        //系统版本
        String systemVersion = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(systemVersion)) {
            fields.add(systemVersion);
        }
        String device = StringUtils.join(fields, "_");
        commonParams.put("dev", ParamEncoder.encodeIfNeeded(device, needEncode));
        // Height comes first, so a 1080 by 2400 portrait screen gives "2400_1080".
        commonParams.put("screen", ParamEncoder.encodeIfNeeded(screenHeight + "_" + screenWidth, needEncode));
        commonParams.put("net_env", ParamEncoder.encodeIfNeeded(NetworkUtils.getNetworkTypeStr(), needEncode));
        commonParams.put("app_v", ParamEncoder.encodeIfNeeded(versionName, needEncode));
        commonParams.put("sys_v", ParamEncoder.encodeIfNeeded(systemVersion, needEncode));
        commonParams.put("pid", "1");
        commonParams.put("fr", ParamEncoder.encodeIfNeeded("3", needEncode));
        commonParams.put("cuid", "");
        commonParams.put("package_name", ParamEncoder.encodeIfNeeded(package_name, needEncode));
        return commonParams;
    }

    public Map<String, String> getCommonParamsMap(boolean needEncode) {
        return buildCommonMapParams(needEncode);
    }

    @Override
    public Map<String, String> getCommonParamsMap() {
        return buildCommonMapParams(false);
    }

    @Override
    public String getCommonParamsString(boolean needEncode) {
        // Pairs come out in HashMap iteration order, so their order is not fixed; the index check
        // writes the first pair without a leading "&". Values are escaped only when needEncode is
        // true.
        String commParmString = "";
        int index = 0;
        Set<Map.Entry<String, String>> set = buildCommonMapParams(needEncode).entrySet();
        for (Iterator<Map.Entry<String, String>> it = set.iterator(); it.hasNext(); ) {
            index++;
            Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
            if (index == 1) {
                commParmString = entry.getKey() + "=" + entry.getValue();
            } else {
                commParmString += "&" + entry.getKey() + "=" + entry.getValue();
            }
        }
        return commParmString;
    }

    @Override
    public String getCommonParamsJsonString(boolean needEncode) {
        // Each entry is copied into a fastjson object and serialized, so the output holds the same
        // keys and values as the map.
        Map<String, String> commonParams = buildCommonMapParams(needEncode);
        JSONObject jsonObject = new JSONObject();
        for (Map.Entry<String, String> entry : commonParams.entrySet()) {
            jsonObject.put(entry.getKey(), entry.getValue());
        }
        return jsonObject.toJSONString();
    }

    @Override
    public String getDeviceParamsJsonString() {
        return null;
    }

    @Override
    public String getSignCuidJsonString() {
        return null;
    }

    @Override
    public String getAppFullParamsJsonString() {
        return null;
    }

    @Override
    public String getLoginStatusJsonString() {
        return null;
    }

    @Override
    public String parseRequestParams(Map<String, String> params) {
        return null;
    }

    @Override
    public void setSignature(String signature, Map params) {

    }
}
