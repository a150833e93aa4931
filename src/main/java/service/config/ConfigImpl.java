/*
 * Reads app settings from SharedPreferences files chosen by name, and picks a default search
 * placeholder from a JSON list kept in preferences. Every typed getter opens the named file
 * through SpHelper, so those reads go through the application context in private mode. The two
 * getter sets differ only in whether the caller supplies the fallback value. The search method
 * opens its own fixed file directly.
 */
package service.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.List;
import java.util.Random;

import service.interfaces.IConfig;

import app.base.lib.common.util.DateUtil;

public class ConfigImpl implements IConfig {

    /**
     * Fallbacks for this set are false, -1 and the empty string, so a stored -1 and a missing int
     * key look the same to the caller.
     */
    @Override
    public Boolean getBoolean(Context context, String spFileName, String key) {
        return SpHelper.getPrefs(context, spFileName).getBoolean(key, false);
    }

    @Override
    public Integer getInt(Context context, String spFileName, String key) {
        return SpHelper.getPrefs(context, spFileName).getInt(key, -1);
    }

    @Override
    public SharedPreferences getSp(Context context, String spFileName) {
        return SpHelper.getPrefs(context, spFileName);
    }

    @Override
    public String getString(Context context, String spFileName, String key) {
        return SpHelper.getPrefs(context, spFileName).getString(key, "");
    }


    @Override
    public Boolean getBoolean(Context context, String spFileName, String key, boolean def) {
        return SpHelper.getPrefs(context, spFileName).getBoolean(key, def);
    }

    @Override
    public Integer getInt(Context context, String spFileName, String key, int def) {
        return SpHelper.getPrefs(context, spFileName).getInt(key, def);
    }

    @Override
    public String getString(Context context, String spFileName, String key, String def) {
        return SpHelper.getPrefs(context, spFileName).getString(key, def);
    }


    @Override
    public void downloadZip(Context context) {

    }

    @Override
    public List<String> getUpdateFile() {
        return null;
    }

    @Override
    public IBuilder makeDownBuilder(Context context) {
        return null;
    }

    /**
     * 获取默认搜索词
     */
    public String getSearchDefaultQuery(Context context) {
        // Mode 0 is MODE_PRIVATE; this file is opened on the given context rather than through
        // SpHelper.
        SharedPreferences sp = context.getSharedPreferences("aitingSearchHitConfig", 0);
        String arrayJson = sp.getString("placeholders", "");
        if (!TextUtils.isEmpty(arrayJson)) {
            JSONArray ppJson = JSON.parseArray(arrayJson);
            if (ppJson != null && ppJson.size() > 0) {
                // Picks one entry at random: with three entries nextInt(3) yields 0, 1 or 2. Only
                // that entry is checked, so if its window has passed the result is empty even when
                // another entry is current.
                JSONObject chooseJson = ppJson.getJSONObject(new Random().nextInt(ppJson.size()));
                String hitStr = chooseJson.getString("text");
                String startDate = chooseJson.getString("startTime");
                String endDate = chooseJson.getString("endTime");
                String defStr = "";
                Date d1 = DateUtil.parseDate(startDate, DateUtil.DatePattern.pattern1);
                Date d2 = DateUtil.parseDate(endDate, DateUtil.DatePattern.pattern1);
                Date now = new Date(System.currentTimeMillis());
                // The text is returned only when the start date compares at or before now and the
                // end date at or after now; otherwise the result is the empty string.
                if ((DateUtil.compareDate(d1, now) <= 0) && (DateUtil.compareDate(d2,
                        now))
                        >= 0) {
                    defStr = hitStr;
                } else {
                    defStr = "";
                }
                return defStr;
            }
        }
        // Missing or empty JSON, or an empty array, also yields the empty string.
        return "";
    }
}
