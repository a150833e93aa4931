/*
 * Static shortcuts that each pass the context straight to one AppPrefs getter and return its
 * string, adding no caching or default of their own. Most match by name, but a few read a
 * differently named key: the K picture reads getIcon and the grade string reads getGrade. The two
 * city getters split between getCity, for the child, and getCityName, for the current city.
 */
package cn.com.alvobex.bayuwen.db;

import android.content.Context;

import cn.com.alvobex.old.data.AppPrefs;

/**
 * The current child's profile and the current city, from the app's settings (AppPrefs).
 */
public class TempDataHelper {

    public static String getCurrentChildId(Context context) { return AppPrefs.getId(context); }
    public static String getCurrentChildName(Context context) { return AppPrefs.getName(context); }
    public static String getCurrentChildPic(Context context) { return AppPrefs.getPic(context); }
    public static String getCurrentChildPicK(Context context) { return AppPrefs.getIcon(context); }
    public static String getCurrentChildNo(Context context) { return AppPrefs.getNo(context); }
    public static String getCurrentChildGender(Context context) { return AppPrefs.getGender(context); }
    public static String getCurrentChildBirthday(Context context) { return AppPrefs.getBirthday(context); }
    public static String getCurrentChildAdmissionTime(Context context) { return AppPrefs.getAdmissionTime(context); }
    public static String getCurrentChildGradeString(Context context) { return AppPrefs.getGrade(context); }
    public static String getCurrentChildSchool(Context context) { return AppPrefs.getSchool(context); }
    public static String getCurrentChildTel(Context context) { return AppPrefs.getTel(context); }
    public static String getCurrentChildCity(Context context) { return AppPrefs.getCity(context); }
    public static String getCurrentCity(Context context) { return AppPrefs.getCityName(context); }
}
