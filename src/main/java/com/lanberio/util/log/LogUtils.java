/*
 * Static logging front end that turns a tag and its arguments into a tag, a message and the
 * caller's location, then prints them to Logcat or queues them for the file logger. The public
 * IS_SHOW_LOG flag decides the route. When it is true, VERBOSE to ASSERT go to android.util.Log
 * and JSON goes to JsonLog. When it is false, every level, JSON included, goes to the file in the
 * directory given to init. Each public method calls printLog directly, which keeps the stack depth
 * that wrapperContent relies on fixed.
 */
package com.lanberio.util.log;

import android.util.Log;

import java.util.Date;

public class LogUtils {
    /**
     * Private level codes; printFile writes the raw number, so INFO appears as type :3 in the
     * file.
     */
    private static final int VERBOSE = 0x1;
    private static final int DEBUG = 0x2;
    private static final int INFO = 0x3;
    private static final int WARN = 0x4;
    private static final int ERROR = 0x5;
    private static final int ASSERT = 0x6;
    private static final int JSON = 0x7;
    static final String NULL = "null";
    static final String NULL_TIPS = "打印的object是null";
    static final String PARAM = "Param";
    public static final boolean IS_RELEASED = true;
    public static final String TYPE_LIVE_PLAY = "TYPE_LIVE_PLAY" + " : ";
    public static final String TYPE_LOCAL_VIDEO = "TYPE_LOCAL_VIDEO" + " : ";
    public static final String TYPE_LOCAL_MP4 = "TYPE_LOCAL_MP4" + " : ";
    public static final String TYPE_REMOTE_VIDEO = "TYPE_REMOTE_VIDEO" + " : ";
    public static final String TYPE_LOCAL_ADDIO = "TYPE_LOCAL_ADDIO" + " : ";
    public static final String TYPE_ONLIVE_PLAY = "TYPE_ONLineLive_PLAY" + " : ";
    public static final String TYPE_OFFLIVE_PLAY = "TYPE_OFFLine_PLAY" + " : ";
    public static final String TYPE_REMOTE_AUDIO = "TYPE_REMOTE_AUDIO" + " : ";

    static final int JSON_INDENT = 4;

    static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Defaults to false, so until a caller sets it to true every log call goes to the file instead
     * of Logcat.
     */
    public static boolean IS_SHOW_LOG=false;

    /**
     * File output is dropped until a directory has been set here.
     */
    public static void init(String logFileDir) {
        FileLog.getInstance().setLogFileDir(logFileDir);
    }




    /**
     * The single argument is wrapped in a one-element array, so a null object logs as the text
     * null, not as NULL_TIPS.
     */
    public static void v(Object object) {
        printLog(VERBOSE, null, object);
    }

    /**
     * A tag with no objects gives an empty array, getObjectsString returns null, and the message
     * prints as null.
     */
    public static void v(String tag, Object... objects) {
        printLog(VERBOSE, tag, objects);
    }

    public static void d(Object object) {
        printLog(DEBUG, null, object);
    }

    public static void d(String tag, Object... objects) {
        printLog(DEBUG, tag, objects);
    }

    public static void i(Object object) {
        printLog(INFO, null, object);
    }

    public static void i(String tag, Object... objects) {
        printLog(INFO, tag, objects);
    }

    public static void w(Object object) {
        printLog(WARN, null, object);
    }

    public static void w(String tag, Object... objects) {
        printLog(WARN, tag, objects);
    }

    public static void e(Object object) {
        printLog(ERROR, null, object);
    }

    public static void e(String tag, Object... objects) {
        printLog(ERROR, tag, objects);
    }

    public static void a(Object object) {
        printLog(ASSERT, null, object);
    }

    public static void a(String tag, Object... objects) {
        printLog(ASSERT, tag, objects);
    }

    public static void logJson(String json) {
        printLog(JSON, null, json);
    }

    public static void logJson(String tag, String json) {
        printLog(JSON, tag, json);
    }

    /**
     * wrapperContent runs in both branches, so every call pays for a stack trace whether or not
     * the output is shown.
     */
    private static void printLog(int type, String tagStr, Object... objects) {
        if (IS_SHOW_LOG) {
            final String[] contents = wrapperContent(tagStr, objects);
            final String tag = contents[0];
            final String msg = contents[1];
            final String headString = contents[2];

            switch (type) {
                case VERBOSE:
                case DEBUG:
                case INFO:
                case WARN:
                case ERROR:
                case ASSERT:
                    printSub(type, tag, headString + msg);
                    break;
                case JSON:
                    JsonLog.printJson(tag, msg, headString);
                    break;
                default:
                    break;
            }
        } else {
            printFile(tagStr, type, objects);
        }
    }

    /**
     * 往文件中写入信息
     */
    private static void printFile(String tagStr, int type, Object... objects) {
        final String[] contents = wrapperContent(tagStr, objects);
        StringBuffer sBuffer = new StringBuffer();
        // Each record starts with the date and the level number, for example " ,type :2, " for
        // DEBUG. Tag, message and location follow, each ending in CRLF.
        sBuffer.append(new Date()).append(" ,type :").append(type).append(", ");
        for (String string : contents) {
            sBuffer.append(string).append("\r\n");
        }
        FileLog.getInstance().printFile(sBuffer.toString());
    }

    /**
     * 包装打印的内容
     */
    private static String[] wrapperContent(String tagStr, Object... objects) {

        final StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        // Index 5 (6 in file mode, where printFile adds a frame) depends on the exact number of
        // stack frames between the public logging method's caller and this method. Adding or
        // removing a wrapper layer changes which frame is reported.
        final StackTraceElement targetElement = stackTrace[IS_SHOW_LOG ? 5 : 6];
        final String className = targetElement.getFileName();
        final String methodName = targetElement.getMethodName();
        final int lineNumber = targetElement.getLineNumber();
        // Capitalises the first letter, so onCreate becomes OnCreate.
        final String methodNameShort = methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
        final String tempTag = className;
        // Without an explicit tag, the caller's source file name, such as MainActivity.java,
        // becomes the tag.
        final String tag = tagStr == null ? tempTag : tagStr;
        // objects is null only when a caller passes a null array explicitly; that case logs
        // NULL_TIPS.
        String msg = (objects == null) ? NULL_TIPS : getObjectsString(objects);
        // Location prefix, for example [ (MainActivity.java:42)#OnCreate ] .
        final String emplyMsg = "[ (" + className + ":" + lineNumber + ")#" + methodNameShort + " ] ";
        return new String[]{tag, msg, emplyMsg};
    }

    private static String getObjectsString(Object... objects) {
        // Two or more values become one numbered line each, after a leading newline, such as
        // Param[0] = a then Param[1] = null.
        if (objects.length > 1) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("\n");
            for (int i = 0; i < objects.length; i++) {
                Object object = objects[i];
                if (object == null) {
                    stringBuilder.append(PARAM).append("[").append(i).append("]").append(" = ")
                            .append(NULL).append("\n");
                } else {
                    stringBuilder.append(PARAM).append("[").append(i).append("]").append(" = ")
                            .append(object.toString()).append("\n");
                }
            }
            return stringBuilder.toString();
        } else if (objects.length >= 1) {
            Object object = objects[0];
            return object == null ? NULL : object.toString();
        }
        // Reached only for an empty array.
        return null;
    }


    /**
     * ASSERT maps to Log.wtf; a type outside 1 to 6 prints nothing.
     */
    private static void printSub(int type, String tag, String msg) {
        switch (type) {
            case VERBOSE:
                Log.v(tag, msg);
                break;
            case DEBUG:
                Log.d(tag, msg);
                break;
            case INFO:
                Log.i(tag, msg);
                break;
            case WARN:
                Log.w(tag, msg);
                break;
            case ERROR:
                Log.e(tag, msg);
                break;
            case ASSERT:
                Log.wtf(tag, msg);
                break;
            default:
                break;
        }
    }



}
