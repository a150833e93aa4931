package cn.com.alvobex.bayuwen.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * Turns the JSON text of a reply into models. Text that does not fit the model gives null (an
 * empty list for arrays).
 */
public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T parseJson(Class<T> clazz, String json) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static <T> ArrayList<T> parseJsonArray(Class<T> clazz, String json) {
        ArrayList<T> list = new ArrayList<>();
        try {
            for (JsonElement element : new JsonParser().parse(json).getAsJsonArray()) {
                list.add(GSON.fromJson(element, clazz));
            }
        } catch (JsonParseException | IllegalStateException e) {
            e.printStackTrace();
        }
        return list;
    }
}
