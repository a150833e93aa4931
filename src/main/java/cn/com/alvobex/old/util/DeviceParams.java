/*
 * Assembles the device and app parameters sent with requests, either as a map or as a query
 * string. buildParams pulls raw values from DeviceInfo using the app context and checks the MAC
 * format. It joins model, version and OS release into one dev value. Most values pass through
 * RequestParamUtils.encodeParam with the caller's isEncrypt flag, while product_line, pid and cuid
 * are stored as they are. buildQueryString reuses buildParams, and join and reverse are string
 * helpers for building the values.
 */
package cn.com.alvobex.old.util;

import android.os.Build;
import android.text.TextUtils;

import cn.com.alvobex.old.AppConfig;
import cn.com.alvobex.old.cc.util.RequestParamUtils;
import component.mtj.StatisticsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class DeviceParams {

    public static HashMap<String, String> buildParams(boolean isEncrypt) {
        HashMap<String, String> data = new HashMap<>();

        String deviceId = DeviceInfo.getDeviceId(AppConfig.getApplicationContext());
        String mac = DeviceInfo.getMacAddress2(AppConfig.getApplicationContext());
        int width = DeviceInfo.getScreenWidth(AppConfig.getApplicationContext());
        int height = DeviceInfo.getScreenHeight(AppConfig.getApplicationContext());
        String appVersion = DeviceInfo.getVersionName(AppConfig.getApplicationContext());
        String packageName = DeviceInfo.getPackageName(AppConfig.getApplicationContext());

        boolean macReq = true;
        if (mac != null) {
            // find accepts six colon-separated hex pairs anywhere in the string, e.g.
            // "02:00:00:00:00:00" passes. A value that fails is set to null so the zero fallback
            // below is used, and a null mac stays null.
            String mac_pattern = "[0-9a-fA-F]{2}(:[0-9a-fA-F]{2}){5}";
            Pattern pattern = Pattern.compile(mac_pattern);
            macReq = pattern.matcher(mac).find();
        }
        if (!macReq){
            mac = null;
        }

        // The id is written reversed, e.g. "12345" becomes "54321", giving "dwy_54321_add_"
        // followed by the MAC. A null id or MAC is replaced by a run of zeros.
        String n_mac = "dwy_" + (deviceId != null ? reverse(deviceId) : "000000000000000") + "_add_" + (mac == null ? "000000000000" : mac);

        data.put("deviceUUID", RequestParamUtils.encodeParam(n_mac, isEncrypt));

        data.put("product_line", "10001");

        ArrayList<String> dev = new ArrayList<>();
        dev.add("dwy");
        String modelName = Build.MODEL;
        if (!TextUtils.isEmpty(modelName)) {
            // Spaces and ampersands are removed from the model name, e.g. "Model X&Y" becomes
            // "ModelXY".
            modelName = modelName.replace(" ", "");
            modelName = modelName.replace("&", "");
            dev.add(modelName);
        }
        if (!TextUtils.isEmpty(appVersion)) {
            dev.add(appVersion);
        }
        String RELEASE = android.os.Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(RELEASE)) {
            dev.add(RELEASE);
        }

        // dev always holds at least "dwy", so join never returns null here. For example, dwy,
        // ModelX, 1.2 and 13 give "dwy_ModelX_1.2_13".
        data.put("dev", RequestParamUtils.encodeParam(join(dev, "_"), isEncrypt));
        // Height comes before width, e.g. "2400_1080".
        data.put("screen", RequestParamUtils.encodeParam(height + "_" + width, isEncrypt));
        data.put("net_env", RequestParamUtils.encodeParam(RequestParamUtils.getNetEnv(), isEncrypt));
        data.put("app_v", RequestParamUtils.encodeParam(appVersion, isEncrypt));
        data.put("sys_v", RequestParamUtils.encodeParam(RELEASE, isEncrypt));
        data.put("pid", "1");
        data.put("fr", RequestParamUtils.encodeParam("2", isEncrypt));
        data.put("cuid", StatisticsHelper.getChannel(AppConfig.getApplicationContext()));
        data.put("package_name", RequestParamUtils.encodeParam(packageName, isEncrypt));
        return data;
    }

    public static String buildQueryString(boolean isEncrypt) {
        String params = "";
        int index = 0;
        // Entries come out in HashMap iteration order, which is unspecified, so parameter order
        // can vary between builds. Keys and values are joined as given, with no further encoding
        // in this method.
        for (Map.Entry<String, String> entry : buildParams(isEncrypt).entrySet()) {
            index++;
            if (index == 1) {
                params = entry.getKey() + "=" + entry.getValue();
            } else {
                params += "&" + entry.getKey() + "=" + entry.getValue();
            }
        }
        return params;
    }

    /**
     * 数组->字符串，并以特殊字符分割
     *
     * @param array     将要合并的数组
     * @param separator 分隔字符
     * @return 合并后的字符串
     */
    public static String join(List<String> array, String separator) {
        // A null list, a null separator or an empty list gives null, and a single element is
        // returned without any separator.
        if (array == null || separator == null || array.size() == 0) {
            return null;
        }
        if (array.size() == 1) {
            return array.get(0);
        }

        StringBuilder sb = null;
        for (String value : array) {
            if (sb == null) {
                sb = new StringBuilder();
            } else {
                sb.append(separator);
            }
            sb.append(value);
        }
        return sb.toString();
    }

    //反转字符串
    public static String reverse(String source) {
        // Characters are copied from the end to the front; null and empty input come back
        // unchanged.
        if (source == null || source.length() == 0) return source;
        int i, len = source.length();
        StringBuilder dest = new StringBuilder(len);
        for (i = (len - 1); i >= 0; i--) {
            dest.append(source.charAt(i));
        }
        return dest.toString();
    }
}
