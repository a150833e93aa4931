/*
 * Converts between JSON text and Java objects with one shared Gson instance, and parses the server
 * configuration into global Constants. The Gson helpers return null on empty input or malformed
 * JSON, printing the exception instead of throwing, so callers must check for null.
 * paseurlfromjson fills Constants.GlobalConfigure, sorts its url lists and takes the first sorted
 * slide and playback urls as the active ones. ImageLoader reads these values when its instance is
 * built, so the parse must run first for them to apply. getDrawTextBean and getJsonObjectValue
 * work on org.json values directly.
 */
package com.lanberio.util;

import android.text.TextUtils;

import com.lanberio.bean.DrawTextBean;
import com.lanberio.configure.Configure;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>filename：  json 转换</p><br>
 */

public class JsonUtils {

    private static Gson gson = null;
    static {
        if (gson == null) {
            gson = new Gson();
        }
    }


    /**
     * Returns Gson's JSON for any object, including the text "null" for a null argument.
     */
    public static String GsonString(Object object) {
        String gsonString = null;
        if (gson != null) {
            gsonString = gson.toJson(object);
        }
        return gsonString;
    }

    /**
     * desc:将json格式的字符串转换成bean对象
     *
     * @param jsonStr
     * @param cls
     * @return Object
     */
    public static <T> T GsonToBean(String jsonStr, Class<T> cls) {

        T t = null;
        if (jsonStr != null && jsonStr.length() > 0) {
            if (gson != null) {
                try {
                    t = gson.fromJson(jsonStr, cls);
                } catch (JsonSyntaxException ex) {
                    ex.printStackTrace();
                }
            }
        }
        return t;
    }

    /**
     * Json转换成List<T>
     *
     * @param json 要转换的json
     * @param cls  list的实例Class
     * @param <T>  List的泛型对应的类型
     * @return
     */
    public static <T> List<T> GsonToList(String json, Class<T> cls) {

        if (TextUtils.isEmpty(json)) {
            return null;
        }
        if (cls == null) {
            return null;
        }
        List<T> list = null;
        if (gson != null) {
            try {
                // Asks Gson for an array of cls, whose class comes from an empty array, then
                // copies it into an ArrayList so the caller gets a modifiable list; a JSON null
                // gives null.
                T[] array = gson.fromJson(json, (Class<T[]>) Array.newInstance(cls, 0).getClass());
                list = array == null ? null : new ArrayList<T>(Arrays.asList(array));
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * desc:将json格式的字符串转换成一个List<Map<String,T>>
     *
     * @param jsonStr
     * @return List<Map<String,T>>
     */
    public static <T> List<Map<String, T>> GsonToListMaps(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        List<Map<String, T>> list = null;
        if (gson != null) {
            try {
                list = gson.fromJson(jsonStr, new TypeToken<List<Map<String, T>>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * desc:将json格式的字符串转换成一个Map<String,T>
     *
     * @param jsonStr
     * @return Map<String,T>
     */
    public static <T> Map<String, T> GsonToMaps(String jsonStr) {
        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        Map<String, T> maps = null;
        if (gson != null) {
            try {
                maps = gson.fromJson(jsonStr, new TypeToken<Map<String, T>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        return maps;
    }

    /**
     * Reads a five-element array of content, left, top, width and height, then moves top down by
     * the height so it holds the bottom edge. Example: ["hi", 10, 20, 100, 30] gives top 50. A
     * null array gives a bean of zeros and empty text, and a missing or non-numeric element gives
     * null.
     */
    public static DrawTextBean getDrawTextBean(JSONArray commandOb) {
        double left = 0, top = 0, width = 0, height = 0;
        String content = "";
        if (commandOb != null) {
            try {
                content = commandOb.getString(0);
                left = commandOb.getDouble(1);
                top = commandOb.getDouble(2);
                width = commandOb.getDouble(3);
                height = commandOb.getDouble(4);
                top += height;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return new DrawTextBean(left, top, width, height, content);
    }

    private JsonUtils() {

    }


    public static void paseurlfromjson(String text){
        if (TextUtils.isEmpty(text)){
            return;
        }

        try {
            // GlobalConfigure is assigned before the lists are read, so it keeps the new value
            // even if a later step throws on a missing or empty list; every such exception is
            // printed and swallowed.
            Constants.GlobalConfigure = gson.fromJson(text, Configure.class);
            SortUtil.sort(Constants.GlobalConfigure.comon.OPEN_CLASS_URL);
            SortUtil.sort(Constants.GlobalConfigure.comon.PLAYBACK_URL);
            // Sorting first makes get(0) the first entry in SortUtil's order; PLAYBACK_URL changes
            // only if both earlier sorts succeed.
            Constants.PLAYBACK_URL = Constants.GlobalConfigure.comon.PLAYBACK_URL.get(0).url;
            SortUtil.sort(Constants.GlobalConfigure.comon.PPT_SLIDE_URL);
            Constants.IMAGE_URL_HEADER_1 = Constants.GlobalConfigure.comon.PPT_SLIDE_URL.get(0).url;
            SortUtil.sort(Constants.GlobalConfigure.configureAndroid.ANDROID_1VNOFFLINE_DOWNLOAD_URL);
            SortUtil.sort(Constants.GlobalConfigure.configureAndroid.PLATFORM_LOG_UPLOAD_URL);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static String getJsonObjectValue(String jsonText, String key){
        if (TextUtils.isEmpty(jsonText) || TextUtils.isEmpty(key)){
            return "";
        }
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonText);
            // A missing key throws JSONException and leaves the result empty; nested objects or
            // arrays come back as their JSON text.
            result =jsonObject.get(key).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }



}
