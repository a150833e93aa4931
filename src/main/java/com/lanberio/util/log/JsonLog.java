package com.lanberio.util.log;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prints a JSON string indented by LogUtils.JSON_INDENT, one logcat line per JSON line.
 */
class JsonLog {

    /**
     * Non-JSON or unparsable text falls through unchanged and is still logged line by line after
     * the header.
     */
    static void printJson(String tag, String msg, String headString) {
        String message;
        try {
            // Only the first character decides whether an object or an array is parsed.
            if (msg.startsWith("{")) {
                message = new JSONObject(msg).toString(LogUtils.JSON_INDENT);
            } else if (msg.startsWith("[")) {
                message = new JSONArray(msg).toString(LogUtils.JSON_INDENT);
            } else {
                message = msg;
            }
        } catch (JSONException e) {
            message = msg;
        }
        Log.d(tag, headString);
        // Each line is logged separately because one logcat entry per line keeps the indentation
        // readable.
        for (String line : message.split(LogUtils.LINE_SEPARATOR)) {
            Log.d(tag, line);
        }
    }
}
