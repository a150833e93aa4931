/*
 * Helpers for the developer screens: reading request records from the request log file, filtering
 * text log files by substring, and indenting JSON text. Each request log line is parsed as one
 * JSON RequestListEntity, and lines that fail are dropped. Both file readers return an empty list
 * when the file is missing or unreadable, and null when reading throws.
 */
package pass.business.developmodel.util;

import com.alibaba.fastjson.JSON;

import component.net.util.RequestUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import pass.business.developmodel.data.model.RequestListEntity;

public class RequestLogUtils {
    /**
     * Returns t tab characters; a t of zero or less gives an empty string.
     */
    public static String tabs(int t) {
        StringBuffer placeBuffer = new StringBuffer();
        for (int h = 0; h < t; h++) {
            placeBuffer.append('\t');
        }
        return placeBuffer.toString();
    }


    /**
     * Maps one log line to an entity; null input, or text fastjson cannot parse, gives null.
     */
    private static RequestListEntity requestEntity(String requestString) {
        if (requestString == null) {
            return null;
        }
        try {
            return JSON.parseObject(requestString, RequestListEntity.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * Reads at most pagesize lines from the start of the file. Unparseable lines still count
     * toward the limit, so pagesize 20 with 3 bad lines among the first 20 gives 17 entries. A
     * pagesize of 0 or less still reads one line. The result is sorted by compareTo, greatest time
     * text first.
     */
    public static List<RequestListEntity> loadEntries(int pagesize) {
        try {
            List<RequestListEntity> entities = new ArrayList<>();
            File file = new File(RequestUtil.getRequestLogFile());
            if (!file.exists() || !file.canRead()) {
                return entities;
            }
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String line;
            int page = 0;
            while ((line = bufferedReader.readLine()) != null) {
                RequestListEntity entity = requestEntity(line);
                page++;
                if (entity != null) {
                    entities.add(entity);
                }
                if (page >= pagesize) {
                    break;
                }
            }
            bufferedReader.close();
            fileReader.close();
            Collections.sort(entities);
            return entities;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


    }

    /**
     * Keeps, in file order, the lines that contain regex as a literal substring, not as a regular
     * expression. A null regex keeps no lines and an empty one keeps all of them.
     */
    public static List<String> filterLines(String filePath, String regex) {
        try {
            List<String> entities = new ArrayList<>();
            File file = new File(filePath);
            if (!file.exists() || !file.canRead()) {
                return entities;
            }
            FileReader fileReader = new FileReader(file);
            BufferedReader bufferedReader = new BufferedReader(fileReader);
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line == null || regex == null || !line.contains(regex)) {
                    continue;
                }
                entities.add(line);
            }
            bufferedReader.close();
            fileReader.close();
            return entities;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Indents character by character. "{" adds a newline and one more tab, "}" goes on a new line
     * with one tab fewer, and "," adds a newline at the current depth. Example:
     * {"a":1,"b":{"c":2}} becomes six lines: "{", tab "a":1, then tab "b":{, two tabs "c":2, tab
     * "}", and "}". Square brackets get no special handling, and braces and commas inside quoted
     * strings are treated the same way.
     */
    public static String formatJson(String requestString) {
        StringBuffer jsonBuffer = new StringBuffer();
        int tabNum = 0;
        int jsonLength = requestString.length();
        for (int i = 0; i < jsonLength; i++) {
            char c = requestString.charAt(i);
            if (c == '{') {
                tabNum++;
                jsonBuffer.append(c + "\n");
                jsonBuffer.append(tabs(tabNum));
            } else if (c == '}') {
                tabNum--;
                jsonBuffer.append("\n");
                jsonBuffer.append(tabs(tabNum));
                jsonBuffer.append(c);
            } else if (c == ',') {
                jsonBuffer.append(c + "\n");
                jsonBuffer.append(tabs(tabNum));
            } else {
                jsonBuffer.append(c);
            }

        }
        return jsonBuffer.toString();
    }
}
