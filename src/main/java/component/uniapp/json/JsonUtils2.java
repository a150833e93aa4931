/*
 * Parses a JSON string into an instance of the given class. It returns null for null or empty
 * input and also returns null after printing the stack trace of any parse exception.
 */
package component.uniapp.json;

import com.alibaba.fastjson.JSON;

public class JsonUtils2 {
    public static <T> T parseObject(String jsonString, Class<T> cls) {
        try {
            if (jsonString != null && jsonString.length() > 0) {
                return JSON.parseObject(jsonString, cls);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
