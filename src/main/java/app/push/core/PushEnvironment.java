/*
 * Holds one process-wide instance that init() builds from the application context, a debug flag
 * and the f_2 returned by f_2.b. getInstance() returns null until init() has run, and a second
 * init() throws ExceptionInInitializerError both before and inside the class lock.
 */
package app.push.core;

import android.content.Context;

import com.bokecc.sdk.mobile.push.tools.f_2;

public class PushEnvironment {

    private static PushEnvironment instance;

    /**
     * This is only the starting value, because the constructor always overwrites it with the
     * init() argument.
     */
    private boolean debugMode = true;//默认为调试模式

    private Context context;

    private f_2 helper;

    private PushEnvironment(Context context,boolean debugMode) {
        super();
        this.context=context;
        this.debugMode=debugMode;
        helper = f_2.b(context);
    }

    public static PushEnvironment getInstance() {
        return instance;
    }

    public static void init(Context context,boolean debugMode) {
        if (instance!=null){
            throw new ExceptionInInitializerError("多次调用init()进行初始化操作");
        }
        synchronized (PushEnvironment.class){
            if (instance!=null){
                throw new ExceptionInInitializerError("多次调用init()进行初始化操作");
            }
            instance=new PushEnvironment(context.getApplicationContext(),debugMode);
        }
    }

    public Context getContext() {
        return context;
    }

    public f_2 getHelper() {
        return helper;
    }

    public boolean isDebugMode() {
        return debugMode;
    }
}
