package cn.com.alvobex.old.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings: the chosen and located city, the current child's profile, the access
 * token and the push switch, in one SharedPreferences file.
 */
public class AppPrefs {

    private static final String SP_NAME = "app_prefs";

    private static SharedPreferences sp(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    protected static String get(Context context, String key) {
        return sp(context).getString(key, "");
    }

    protected static void put(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    // city: the one the user chose, the one last shown, the located one
    public static String getCity(Context context) { return get(context, "city"); }
    public static void setCity(Context context, String city) { put(context, "city", city); }
    public static String getUserCity(Context context) { return get(context, "selected_city"); }
    public static void setSelectedCity(Context context, String city) { put(context, "selected_city", city); }
    public static String getSwitchedCity(Context context) { return get(context, "switch_city"); }
    public static void saveSwitchCity(Context context, String city) { put(context, "switch_city", city); }
    public static void saveCurrentCity(Context context, String city) { put(context, "switch_city", city); }
    public static String getLocationCity(Context context) { return get(context, "location_city"); }
    public static void setLocationCity(Context context, String city) { put(context, "location_city", city); }
    public static String getCityName(Context context) { return get(context, "city_name"); }
    public static void setCityName(Context context, String city) { put(context, "city_name", city); }
    public static void saveCityName(Context context, String city) { put(context, "city_name", city); }
    public static void saveCityCode(Context context, String code) { put(context, "city_code", code); }
    public static void setCityId(Context context, String id) { put(context, "city_id", id); }

    // the current child
    public static void setId(Context context, String id) { put(context, "id", id); }
    public static void setPic(Context context, String pic) { put(context, "pic", pic); }
    public static String getAvatarUrl(Context context) { return get(context, "pic"); }
    public static void setIcon(Context context, String icon) { put(context, "icon", icon); }
    public static void setName(Context context, String name) { put(context, "name", name); }
    public static void setNo(Context context, String no) { put(context, "no", no); }
    public static void setGender(Context context, String gender) { put(context, "gender", gender); }
    public static void setBirthday(Context context, String birthday) { put(context, "birthday", birthday); }
    public static void setAdmissionTime(Context context, String time) { put(context, "admission_time", time); }
    public static void setGrade(Context context, String grade) { put(context, "grade", grade); }
    public static void setSchool(Context context, String school) { put(context, "school", school); }
    public static void setTel(Context context, String tel) { put(context, "tel", tel); }
    public static String getUserPhone(Context context) { return get(context, "tel"); }
    public static String getId(Context context) { return get(context, "id"); }
    public static String getPic(Context context) { return get(context, "pic"); }
    public static String getIcon(Context context) { return get(context, "icon"); }
    public static String getName(Context context) { return get(context, "name"); }
    public static String getNo(Context context) { return get(context, "no"); }
    public static String getGender(Context context) { return get(context, "gender"); }
    public static String getBirthday(Context context) { return get(context, "birthday"); }
    public static String getAdmissionTime(Context context) { return get(context, "admission_time"); }
    public static String getGrade(Context context) { return get(context, "grade"); }
    public static String getSchool(Context context) { return get(context, "school"); }
    public static String getTel(Context context) { return get(context, "tel"); }

    public static String getAccessToken(Context context) { return get(context, "access_token"); }

    public static void setPushEnabled(Context context, boolean enabled) {
        sp(context).edit().putBoolean("push_enabled", enabled).apply();
    }
}
