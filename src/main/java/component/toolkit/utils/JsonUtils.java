package component.toolkit.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * JSON to and from maps of strings.
 */
public class JsonUtils {

    /**
     * A JSON object as a map of its values' texts; null when the text is no JSON object.
     */
    public static Map<String, String> parseJson2Map(String json) {
        try {
            JSONObject object = JSON.parseObject(json);
            if (object == null) {
                return null;
            }
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<String, Object> entry : object.entrySet()) {
                map.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
            return map;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A JSON array of objects as a list of string maps; an empty list when the text is no array.
     */
    public static List<Map<String, String>> parseJsonArray2ListMap(String json) {
        try {
            List<Map<String, String>> list = JSON.parseObject(json, new TypeReference<List<Map<String, String>>>() {
            });
            return list != null ? list : new ArrayList<Map<String, String>>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public static String parseListMap2JsonArray(List<Map<String, String>> list) {
        return JSON.toJSONString(list);
    }
}
