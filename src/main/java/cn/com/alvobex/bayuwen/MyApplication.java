/*
 * Holds app-wide static state (context, singleton instance, screen size, address helper,
 * share-platform keys) and runs one-time startup setup. Two paths fill it: onCreate, when this
 * class is the running Application, and attach, which builds a separate instance over a given
 * Application and sets only context, instance, screen size and address tools. In onCreate the
 * statics are set before any SDK setup. The rest of the setup runs inside one try block, so the
 * first exception skips every later step and is only printed.
 */
package cn.com.alvobex.bayuwen;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDexApplication;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import uniform.custom.utils.AddressTools;
import app.push.core.PushEnvironment;
import cn.com.alvobex.bayuwen.util.SoundPlayUtils;

import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.log.LogHelper;
import com.lanberio.common.DBYHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import lib.app.base.core.api.ApiConfig;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.InitManager;
import core.base.app.common.stats.StatsAgent;
import core.base.app.common.util.DeviceUtil;

import component.toolkit.helper.MarketChannelHelper;

import j.a.c_2;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * 应用类，一开始就初始化在这里
 */
public class MyApplication extends MultiDexApplication {
    public String tag = "";
    public static final boolean debugEnabled = false;
    public static final boolean logEnabled = true;
    public static final boolean analyticsEnabled = true;
    public static String versionName = "2.0.1";
    public static String appName = "bayuwen";
    /**
     * 微信平台的appkey
     */
    public static String weixinAppId = "";

    /**
     * 微信平台的appSecret
     */
    public static String weixinAppSecret = "";

    public static String extraPlatformKey = "";

    /**
     * 新浪平台的appkey
     */
    public static String sinaAppKey;

    /**
     * 新浪平台的appSecret
     */
    public static String sinaAppSecret = "";
    /**
     * QQ平台的appkey
     */
    public static String qqAppId = "";

    /**
     * QQ平台的appSecret
     */
    public static String qqAppKey = "";

    /**
     * 全局的Context，为了在需要上下文的地方使用
     */
    public static Context context;
    /**
     * 本App的单例模式的实例
     */
    public static MyApplication instance;
    /**
     * Built by initAddressTools from the static context, so it exists only after onCreate or
     * attach has set context.
     */
    public static AddressTools addressTools;
    /**
     * Pixel width of the default display, written by initScreenSize and 0 until then.
     */
    public static int screenWidth;
    /**
     * 用于存放屏幕高度
     */
    public static int screenHeight;
    public static String userName = "";
    public static boolean globalFlag;
    public static boolean sessionFlag;
    public static boolean runtimeFlag;

    //获取全局的Context
    public static Context getContext() {
        return context;
    }

    //获取当前单例实例
    public static Context getInstance() {
        // Returns the singleton typed as Context, so callers that need MyApplication members must
        // cast it.
        return instance;
    }

    /**
     * The running app's Application is DsjyTinkerApp's, not this class: its start calls this to
     * fill the statics that the screens read, on that application.
     */
    public static void attach(Application application) {
        // This instance is not created by the system. Its attachBaseContext call binds it to the
        // given Application, which is what makes getSystemService and getResources work on it, and
        // it also lifts the finalize timeout.
        MyApplication app = new MyApplication();
        app.attachBaseContext(application);
        // Set before the two init calls because initAddressTools reads the static context.
        context = app;
        instance = app;
        app.initScreenSize();
        app.initAddressTools();
    }

    //获取安装包的路径，获取失败时返回null
    @Nullable
    public static String getApkPath(@NonNull Context context) {
        // Returns the sourceDir of the ApplicationInfo. A null info or any Throwable gives null,
        // because path is still null when the read fails.
        String path = null;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            path = applicationInfo.sourceDir;
        } catch (Throwable e) {
        }
        return path;
    }

    //初始化地址工具
    private void initAddressTools() {
        addressTools = new AddressTools(context);
    }

    /**
     * 初始化图库
     */
    private void initAlbum() {
        Album.initialize(
                AlbumConfig.newBuilder(this)
                        .setAlbumLoader(new AlbumLoader() {
                            @Override
                            public void load(ImageView imageView, AlbumFile albumFile) {
                                // The AlbumFile overload passes the file's path to the String
                                // overload, so every thumbnail goes through ImageLoader with the
                                // application context.
                                load(imageView, albumFile.getPath());
                            }

                            @Override
                            public void load(ImageView imageView, String url) {
                                ImageLoader.load(getApplicationContext(), imageView, url);
                            }

                        })
                        .setLocale(Locale.getDefault())
                        .build()
        );
    }

    /**
     * 初始化直播推流与播放
     */
    private void initDwEngines() {
        // 初始化推流引擎
        PushEnvironment.init(this,true);
        // 初始化直播引擎
        DWLiveEngine.init(this);
        // 初始化直播日志
        LogHelper.getInstance().init(context, true, null);
    }

    /**
     * 初始化多贝云
     */
    private void initDBY2() {
        DBYHelper.getInstance().initDBY(this, false, true);
    }

    /**
     * 初始化其他App分析平台
     */
    private void initStatistics() {
        // The three calls run in the order setup, init, start, and start is given the device id
        // from DeviceUtil.
        StatsAgent.setup("");
        StatsAgent.init(this);
        StatsAgent.start(this, DeviceUtil.getDeviceId(getApplicationContext()));
    }

    /**
     * 初始化友盟相关的参数
     */
    private void initUMeng() {
        // The app key comes from the string resource um_app_key and the channel from
        // MarketChannelHelper. Page collection is switched to manual legacy mode right after init.
        UMConfigure.init(this,getResources().getString(R.string.um_app_key),MarketChannelHelper.getInstance(getApplicationContext()).getChannelID(),UMConfigure.DEVICE_TYPE_PHONE,null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);
    }

    /**
     * 通过反射把 finalize 的超时时间设为最大，避免 FinalizerWatchdog 超时
     */
    private void disableDaemonFinalizeTimeout() {
        // Sets the static field MAX_FINALIZE_NANOS of java.lang.Daemons to Long.MAX_VALUE, hence
        // the null target. If the class or field is missing, or access is refused, the exception
        // is printed and startup carries on.
        try {
            Class<?> clazz = Class.forName("java.lang.Daemons");
            Field field = clazz.getDeclaredField("MAX_FINALIZE_NANOS");
            field.setAccessible(true);
            field.set(null, Long.MAX_VALUE);
        } catch (ClassNotFoundException e){
            e.printStackTrace();
        } catch (NoSuchFieldException e){
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于初始化屏幕的高度和宽度
     */
    public void initScreenSize() {
        // Reads the metrics once. Nothing in this class calls it again on rotation, so the stored
        // size keeps the orientation at the time of the call.
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    /**
     * 预留的初始化方法
     */
    public void initReserved() {
    }

    private void initPlaceholder() {

    }


    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs right after the base context is attached, before any other setup, on both the
        // system path and the attach path.
        disableDaemonFinalizeTimeout();
    }

    @Override
    public void onCreate() {
        // Every platform key is reset to an empty string on each start, overwriting its declared
        // value, before the keys are passed to PlatformConfig below.
        weixinAppId = "";
        weixinAppSecret = "";
        extraPlatformKey = "";
        sinaAppKey = "";
        sinaAppSecret = "";
        qqAppId = "";
        qqAppKey = "";

        // Set before super.onCreate and the init calls, so getContext and getInstance already
        // return this object while those calls run.
        context = this;
        instance = this;
        super.onCreate();
        // 配置分享
        PlatformConfig.setWeixin(weixinAppId, weixinAppSecret);
        //微信 appid appsecret
        PlatformConfig.setQQZone(qqAppId, qqAppKey);
        // QQ和Qzone appid appkey
        PlatformConfig.setSinaWeibo(sinaAppKey, sinaAppSecret, "http://open.weibo.com/apps/YOUR_APP_ID/privilege/oauth");
        //新浪微博 appkey appsecret
        try {
            // These steps run strictly in order. initAddressTools depends on context being set
            // above, and an exception in any step skips all later ones, including
            // InitManager.start.
            initScreenSize();
            initReserved();
            initUMeng();
            ApiConfig.init();
            initAlbum();
            initAddressTools();
            initDBY2();
            initDwEngines();
            SoundPlayUtils.getInstance(this).init();
            initPlaceholder();
            initStatistics();
            c_2.a(getApplicationContext());
            InitManager.getInstance().start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
