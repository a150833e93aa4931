/*
 * Wraps Gson to turn JSON text into one object of a given class, or into an ArrayList of that
 * class. For lists, ListTypeToken supplies the ParameterizedType ArrayList<clazz>, so Gson builds
 * elements of clazz instead of generic maps.
 */
package cn.com.alvobex.old.util;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class JsonUtils2 {

    /**
     * @param clazz 解析成的对象
     * @param json  解析的json字符串
     * @param <T>   范型
     */
    public static <T> T fromJson(Class<T> clazz, String json) {
        Gson gson;
        // Null or empty JSON gives null without creating a Gson.
        if (json == null || json.equals("")) {
            return null;
        }
        gson = new Gson();
        return gson.fromJson(json, clazz);
    }

    public static <T> ArrayList<T> fromJsonList(Class<T> clazz, String json) {
        Gson gson;
        gson = new Gson();
        ListTypeToken<T> typeToken = new ListTypeToken<T>(clazz);
        return gson.fromJson(json, typeToken);
    }

    private static class ListTypeToken<T> implements ParameterizedType {
        private Type elementType;

        private ListTypeToken(Type elementType) {
            super();
            this.elementType = elementType;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{elementType};
        }

        @Override
        public Type getOwnerType() {
            // ArrayList is a top-level class, so it has no owner type.
            return null;
        }

        @Override
        public Type getRawType() {
            return ArrayList.class;
        }
    }

}
