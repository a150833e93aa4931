/*
 * Lets web page script keep key-value strings in a shared-preferences file, and text or image
 * files under an app-private JSBridge directory. A caller passes an action name to handle, which
 * looks it up in action2Method, resolves the public static method of the same name by reflection,
 * caches it and invokes it with the same six arguments. The key-value actions run inline and, when
 * sync is true, return their JSON reply directly. The file and image actions do their disk or load
 * work off the caller's path and reply later through basisView.onJsCallback with a status of
 * success or fail. Every file action builds its path through bridgeFilePath, which refuses paths
 * that resolve outside the JSBridge directory.
 */
package service.web.system.bridge;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.target.SimpleTarget;

import component.imageload.config.CustomConfig;
import component.imageload.factory.ConfigFactory;
import component.thread.ThreadManager;
import component.thread.contract.Task;
import component.thread.executor.TaskBuilder;
import component.toolkit.utils.App;
import component.toolkit.utils.FileUtils;
import component.toolkit.utils.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.web.panel.BasisView;

/**
 * Web本地存储支持类
 */
public class StorageBridge {
    /**
     * Name of the preferences file used by getValueByKey, setValueByKey and deleteValueByKey, so
     * all three read and write the same set of keys.
     */
    public final static String WEB_STORAGE_BRIDGE_PREFERENCES = "WEB_STORAGE_BRIDGE_PREFERENCES";
    public final static String   HANDLE_NAME   = "Storage";
    public static final Method HANDLE_METHOD;
    /**
     * Runs once when the class loads. If the lookup throws NoSuchMethodException, the stack trace
     * is printed and HANDLE_METHOD stays null, so class initialization does not fail.
     */
    static
    {
        Method method = null;
        try
        {
            method = StorageBridge.class.getMethod("handle", String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class);
        }catch (NoSuchMethodException e)
        {
            e.printStackTrace();
        }
        HANDLE_METHOD = method;
    }
    /**
     * Each key maps to a HandlerMethod whose name equals the key. handle resolves that name by
     * reflection with the six-parameter signature, so a new action needs a public static method
     * with exactly that signature. The cached Method starts as null and is filled on first use.
     */
    private  final static Map<String,HandlerMethod>   action2Method = new HashMap<String, HandlerMethod>()
    {
        {
            put("getValueByKey"     ,   new HandlerMethod("getValueByKey",null));              //通过键获取值
            put("setValueByKey"     ,   new HandlerMethod("setValueByKey",null));              //通过键设置值
            put("deleteValueByKey"     ,   new HandlerMethod("deleteValueByKey",null));              //通过键删除值

            put("setFileByPath"     ,   new HandlerMethod("setFileByPath",null));              //通过路径写入文件
            put("getFileByPath"     ,   new HandlerMethod("getFileByPath",null));              //通过路径读取文件
            put("deleteFileByPath"     ,   new HandlerMethod("deleteFileByPath",null));              //通过路径删除文件

            put("getImageByPath"     ,   new HandlerMethod("getImageByPath",null));              //通过路径读取图片
            put("setImageByPath"     ,   new HandlerMethod("setImageByPath",null));              //通过路径写入图片
            put("deleteImageByPath"     ,   new HandlerMethod("deleteImageByPath",null));              //通过路径删除图片
        }
    };

    /**
     * Returns the handler's result cast to String. That is the JSON reply for a sync key-value
     * call and null otherwise; void handlers also make invoke return null. An unknown action
     * returns null without error. Reflection errors, and exceptions thrown inside a handler
     * (wrapped by invoke), propagate to the caller.
     */
    public static String handle(String action, final boolean sync, final String from, final String callbackId, JSONObject params, final BasisView basisView) throws Exception{
        String result = null;
        HandlerMethod handlerMethod = action2Method.get(action);

        if(handlerMethod != null){
            // The Method sits behind a SoftReference, so the garbage collector may clear it under
            // memory pressure. A cleared or never-filled reference falls through to a fresh
            // getMethod lookup, and that result is cached again.
            Method method = handlerMethod.method !=null ? handlerMethod.method.get():null;
            if(method == null){
                method = StorageBridge.class.getMethod(handlerMethod.name,String.class, boolean.class, String.class, String.class, JSONObject.class, BasisView.class);
                handlerMethod.method = new SoftReference<>(method);
            }
            // The receiver is null because every handler is static.
            result = (String)  method.invoke(null,action,sync,from,callbackId,params,basisView);
        }

        return  result;
    }

    /**
     * Joins base, path and name with no separator added between them, so path must begin and end
     * with one. For example, path "/docs/" and name "a.txt" give filesDir +
     * "/JSBridge/docs/a.txt". Both strings are canonicalized before the prefix check, so a path of
     * "/../x" resolves out of JSBridge and returns null. The trailing separator in the prefix also
     * rejects the base directory itself and a sibling such as "JSBridgeX". An IOException during
     * canonicalization returns null too. On success the uncanonicalized string is returned.
     */
    private static String bridgeFilePath(BasisView basisView, String path, String name)
    {
        String base = basisView.getWebView().getContext().getFilesDir().getAbsolutePath() + File.separator + "JSBridge";
        String filePath = base + path + name;
        try
        {
            String canonicalBase = new File(base).getCanonicalPath();
            String canonicalFile = new File(filePath).getCanonicalPath();
            if (!canonicalFile.startsWith(canonicalBase + File.separator))
            {
                return null;
            }
        }
        catch (IOException e)
        {
            return null;
        }
        return filePath;
    }

    public static void setFileByPath(String action, final boolean sync, final String from, final String callbackId, final JSONObject params, final BasisView basisView)
    {
        TaskBuilder taskBuilder = ThreadManager.getInstance().newFunctionTask((new Task()
        {
            @Override
            public Object run(Object obj)
            {
                String name = params.getString("name");
                String value = params.getString("value");
                String path = params.getString("path");
                // getBooleanValue yields false when the key is absent, so writeFile's third
                // argument, !overwrite, is then true.
                boolean overwrite  = params.getBooleanValue("overwrite");

                String filePath = bridgeFilePath(basisView, path, name);
                // A refused path returns FALSE without touching any file, and the reply step turns
                // that into status fail.
                if (filePath == null)
                {
                    return Boolean.FALSE;
                }
                return FileUtils.writeFile(filePath, value,!overwrite);
            }
        }));

        // The first step's return value becomes the argument of the step added by thenFunction:
        // here, the Boolean from writeFile or the FALSE above.
        taskBuilder.useIo();
        taskBuilder.thenFunction(new Task<Boolean, Object>()
        {
            @Override
            public Object run(Boolean success)
            {
                // When from is null, the file work still happens but no callback is sent. sync is
                // never consulted, so this action always answers through the callback and never
                // through handle's return value.
                if (from != null)
                {
                    JSONObject returnMessage = new JSONObject();
                    returnMessage.put("status", success ? "success" : "fail");

                    basisView.onJsCallback(from, callbackId, returnMessage.toJSONString());
                }

                return null;
            }
        });
        // useIo follows the file step and useMainThread follows the reply step. execute2 then
        // starts the chain, and setFileByPath returns before the write has run.
        taskBuilder.useMainThread();
        taskBuilder.execute2();
    }

    public static void getFileByPath(String action, final boolean sync, final String from, final String callbackId, final JSONObject params, final BasisView basisView)
    {
        TaskBuilder taskBuilder = ThreadManager.getInstance().newFunctionTask((new Task()
        {
            @Override
            public Object run(Object obj)
            {
                String name = params.getString("name");
                String path = params.getString("path");

                String filePath = bridgeFilePath(basisView, path, name);
                if (filePath == null)
                {
                    // This null reaches the reply step the same way as a null from readFile, so
                    // both produce status fail.
                    return null;
                }
                return FileUtils.readFile(filePath,"UTF-8");
            }
        }));

        taskBuilder.useIo();
        taskBuilder.thenFunction(new Task<StringBuilder, Object>()
        {
            @Override
            public Object run(StringBuilder value)
            {
                if (from != null)
                {
                    JSONObject returnMessage = new JSONObject();
                    // A non-null builder means the read produced text. Its whole content is sent
                    // as value.
                    if (value != null)
                    {
                        returnMessage.put("status", "success");
                        returnMessage.put("value", value.toString());
                    }
                    else
                    {
                        returnMessage.put("status", "fail");
                    }
                    basisView.onJsCallback(from, callbackId, returnMessage.toJSONString());
                }

                return null;
            }
        });
        taskBuilder.useMainThread();
        taskBuilder.execute2();
    }
    public static void deleteFileByPath(String action, final boolean sync, final String from, final String callbackId, final JSONObject params, final BasisView basisView)
    {
        TaskBuilder taskBuilder = ThreadManager.getInstance().newFunctionTask((new Task()
        {
            @Override
            public Object run(Object obj)
            {
                String name = params.getString("name");
                String path = params.getString("path");

                String filePath = bridgeFilePath(basisView, path, name);
                if (filePath == null)
                {
                    // A refused path reports fail without attempting any delete.
                    return Boolean.FALSE;
                }
                return FileUtils.deleteFile(filePath);
            }
        }));

        taskBuilder.useIo();
        taskBuilder.thenFunction(new Task<Boolean, Object>()
        {
            @Override
            public Object run(Boolean success)
            {
                if (from != null)
                {
                    JSONObject returnMessage = new JSONObject();
                    returnMessage.put("status", success ? "success" : "fail");

                    basisView.onJsCallback(from, callbackId, returnMessage.toJSONString());
                }

                return null;
            }
        });
        taskBuilder.useMainThread();
        taskBuilder.execute2();
    }


    public static void setImageByPath(String action,final boolean sync, final String from, final String callbackId, JSONObject params, final BasisView basisView)
    {
        // The parameters are read on the calling thread before the load starts. src is handed to
        // the image loader as its URL.
        final String imgName    = params.getString("name");
        final String imgPath    = params.getString("path");
        final String imgSrc     = params.getString("src");
        final boolean overwrite  = params.getBooleanValue("overwrite");

        // The builder gets the application object, not the web view's context.
        CustomConfig.Builder builder    = ConfigFactory.createBuilder(App.getInstance().app);
        builder.setUrl(imgSrc);
        builder.setDirectLoad();
        builder.load(new SimpleTarget<Bitmap>()
        {
            @TargetApi(Build.VERSION_CODES.FROYO)
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation)
            {
                // The loaded bitmap is re-encoded as JPEG at quality 100, whatever the source
                // format, and stored as a Base64 text string. getImageByPath reads that text back
                // as UTF-8, so the page receives the Base64 string, not raw bytes.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                resource.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] imageBytes = baos.toByteArray();
                boolean success = false;
                // The path is checked only after the image has loaded. A refused path leaves
                // success false and the reply says fail.
                String filePath = bridgeFilePath(basisView, imgPath, imgName);
                if (filePath != null)
                {
                    success = FileUtils.writeFile(filePath, Base64.encodeToString(imageBytes, Base64.DEFAULT),!overwrite);
                }

                reply(success);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable)
            {
                super.onLoadFailed(errorDrawable);
                reply(false);
            }

            // Both load outcomes end here, and both send their reply in the same JSON shape.
            private void reply(boolean success)
            {
                if (from != null)
                {
                    final JSONObject returnMessage = new JSONObject();
                    returnMessage.put("status", success ? "success" : "fail");


                    // The callback is posted to the main thread through the task queue rather than
                    // called directly here. A successful load replies from onResourceReady, a
                    // failed one from onLoadFailed.
                    TaskBuilder taskBuilder = ThreadManager.getInstance().newRunnableTask(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            basisView.onJsCallback(from, callbackId, returnMessage.toJSONString());
                        }
                    });
                    taskBuilder.useMainThread();
                    taskBuilder.execute2();
                }
            }
        });
    }

    /**
     * The key comes from the "name" parameter. A key with no stored value yields the null default
     * and status fail. When sync is true the JSON goes back through handle's return value and no
     * callback is made; otherwise it is sent through onJsCallback and null is returned.
     */
    public static String  getValueByKey(String action, boolean sync, String from, String callbackId, JSONObject params, BasisView basisView){
        String key = params.getString("name");
        SPUtils spUtils = SPUtils.getInstance(WEB_STORAGE_BRIDGE_PREFERENCES);
        String value = spUtils.getString(key, null);

        JSONObject returnMessage = new JSONObject();
        if (value != null)
        {
            returnMessage.put("status", "success");
            returnMessage.put("value", value);
        }
        else
        {
            returnMessage.put("status", "fail");
        }

        String  jsonStr =  returnMessage.toJSONString();
        if(sync){
            return jsonStr;
        }else{
            basisView.onJsCallback(from, callbackId, jsonStr);
        }
       return null;
    }

    /**
     * Reports success as soon as put returns. A sync call returns the JSON through handle. An
     * async call sends it only when from is non-null.
     */
    public static String  setValueByKey(String action,boolean sync, String from, String callbackId, JSONObject params, BasisView basisView){
        String name = params.getString("name");
        String value = params.getString("value");

        SPUtils spUtils = SPUtils.getInstance(WEB_STORAGE_BRIDGE_PREFERENCES);
        spUtils.put(name, value);

        JSONObject returnMessage = new JSONObject();
        returnMessage.put("status", "success");

        String  jsonStr =  returnMessage.toJSONString();
        if(sync){
            return jsonStr;
        }else if(from!=null){
            basisView.onJsCallback(from, callbackId, jsonStr);
        }
        return null;
    }

    /**
     * Declared void, so handle returns null for this action even when sync is true. The reply goes
     * only through the callback, and only when from is non-null. Removing a key that was never
     * stored still reports success.
     */
    public static void  deleteValueByKey(String action,boolean sync,String from, String callbackId, JSONObject params, BasisView basisView){
        String name = params.getString("name");

        SPUtils spUtils = SPUtils.getInstance(WEB_STORAGE_BRIDGE_PREFERENCES);
        spUtils.remove(name);


        JSONObject returnMessage = new JSONObject();
        returnMessage.put("status", "success");

        String  jsonStr =  returnMessage.toJSONString();
        if(from!=null){
            basisView.onJsCallback(from, callbackId, jsonStr);
        }
    }

    /**
     * Follows the same IO-then-reply chain as getFileByPath. The value sent back is the stored
     * text, which for files written by setImageByPath is the Base64 JPEG string.
     */
    public static void getImageByPath(String action,final boolean sync, final String from, final String callbackId, final JSONObject params, final BasisView basisView)
    {
        TaskBuilder taskBuilder = ThreadManager.getInstance().newFunctionTask((new Task()
        {
            @Override
            public Object run(Object obj)
            {
                String name = params.getString("name");
                String path = params.getString("path");

                String filePath = bridgeFilePath(basisView, path, name);
                if (filePath == null)
                {
                    return null;
                }
                return FileUtils.readFile(filePath,"UTF-8");
            }
        }));

        taskBuilder.useIo();
        taskBuilder.thenFunction(new Task<StringBuilder, Object>()
        {
            @Override
            public Object run(StringBuilder value)
            {
                if (from != null)
                {
                    JSONObject returnMessage = new JSONObject();
                    if (value != null)
                    {
                        returnMessage.put("status", "success");
                        returnMessage.put("value", value.toString());
                    }
                    else
                    {
                        returnMessage.put("status", "fail");
                    }
                    basisView.onJsCallback(from, callbackId, returnMessage.toJSONString());
                }

                return null;
            }
        });
        taskBuilder.useMainThread();
        taskBuilder.execute2();
    }

    /**
     * Follows the same chain as deleteFileByPath, using the same JSBridge path rules. The status
     * reflects the Boolean from deleteFile, or fail for a refused path.
     */
    public static void deleteImageByPath(String action,final boolean sync, final String from, final String callbackId, final JSONObject params, final BasisView basisView)
    {
        TaskBuilder taskBuilder = ThreadManager.getInstance().newFunctionTask((new Task()
        {
            @Override
            public Object run(Object obj)
            {
                String name = params.getString("name");
                String path = params.getString("path");

                String filePath = bridgeFilePath(basisView, path, name);
                if (filePath == null)
                {
                    return Boolean.FALSE;
                }
                return FileUtils.deleteFile(filePath);
            }
        }));

        taskBuilder.useIo();
        taskBuilder.thenFunction(new Task<Boolean, Object>()
        {
            @Override
            public Object run(Boolean success)
            {
                if (from != null)
                {
                    JSONObject returnMessage = new JSONObject();
                    returnMessage.put("status", success ? "success" : "fail");

                    basisView.onJsCallback(from, callbackId, returnMessage.toJSONString());
                }

                return null;
            }
        });
        taskBuilder.useMainThread();
        taskBuilder.execute2();
    }



}
