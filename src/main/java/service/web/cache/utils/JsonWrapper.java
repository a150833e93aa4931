/*
 * Converts header maps to and from fastjson text for the disk cache's header index.
 */
package service.web.cache.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers kept in the disk cache as a JSON object of strings.
 */
public class JsonWrapper {

    public static HashMap<String, String> str2Map(String data) {
        HashMap<String, String> map = new HashMap<>();
        // Null or empty text gives an empty map rather than null, so callers can use the result
        // directly.
        if (data == null || data.isEmpty()) {
            return map;
        }
        JSONObject json = JSON.parseObject(data);
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            // Non-string JSON values are turned into text; JSON nulls stay null.
            map.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
        }
        return map;
    }

    public static String map2Str(Map<String, String> map) {
        return JSON.toJSONString(map == null ? new HashMap<String, String>() : map);
    }
}
