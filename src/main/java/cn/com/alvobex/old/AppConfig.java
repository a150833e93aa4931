/*
 * Holds process-wide settings in static fields and runs the app's start-up setup. init stores the
 * Application in both context fields, reads the version name and records screen size. It then sets
 * up API URLs, the album picker's image loader, an address lookup built on an IO thread, default
 * refresh header and footer, and the live SDK. Last, it registers the activity lifecycle
 * callbacks. All steps share one try block, so an exception in any step is printed and skips every
 * step after it.
 */
package cn.com.alvobex.old;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import app.push.core.PushEnvironment;

import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.glide.GlideImageLoader;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumConfig;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.AlbumLoader;

import component.thread.ThreadManager;
import component.thread.executor.TaskBuilder;

import java.util.Locale;

import uniform.custom.utils.AddressTools;
import uniform.custom.utils.AppVersionUtils;

public class AppConfig {
    public static boolean flagOne = false;
    public static boolean flagTwo = false;
    public static boolean flagThree = false;

    /**
     * Default value kept until init replaces it with the installed version name.
     */
    public static String version = "2.0.1";

    public static String wxAppId = "YOUR_WECHAT_APP_ID";

    /**
     * Null until the background task started in initAddressTools completes, so readers must allow
     * for null.
     */
    public static AddressTools addressTools;

    public static Context getContext() {
        return context;
    }

    private static Context applicationContext;

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public static int screenWidth;
    public static int screenHeight;
    public static Context context;
    private static AppConfig instance;


    /**
     * Creates the instance on the first call, taking the class lock only while it is still null.
     */
    public static AppConfig getInstance() {
        if (instance == null) {
            synchronized (AppConfig.class) {
                if (instance == null) {
                    instance = new AppConfig();
                }
            }
        }
        return instance;
    }

    private void initAddressTools() {
        TaskBuilder addressTaskBuilder = ThreadManager.getInstance().newRunnableTask(new Runnable() {
            @Override
            public void run() {
                // Runs on an IO worker; the field is set only when this task finishes.
                addressTools = AddressTools.create(applicationContext);
            }
        });
        addressTaskBuilder.useIo();
        addressTaskBuilder.execute();
    }

    private void initAlbum() {


        AlbumConfig.Builder builder = AlbumConfig.newBuilder(applicationContext);

        AlbumLoader loader = new AlbumLoader() {

            @Override
            public void load(ImageView iv, String url) {
                // Both loader overloads end here, so album files are loaded by their path with a
                // cropped Glide request and the default placeholder.
                GlideImageLoader.loadCroppedWithDefaultPlaceholder(applicationContext, iv, url);
            }

            @Override
            public void load(ImageView iv, AlbumFile albumFile) {
                load(iv, albumFile.getPath());
            }
        };

        builder.setAlbumLoader(loader);
        builder.setLocale(Locale.getDefault());

        Album.initialize(builder.build());
    }

    private void initLiveSdk() {
        PushEnvironment.init(applicationContext, true);
        com.bokecc.sdk.mobile.live.DWLiveEngine.init(applicationContext);//初始化
        com.bokecc.sdk.mobile.live.log.LogHelper.getInstance().init(context, true, null);
    }

    public void init(Application application) {
        wxAppId = "YOUR_WECHAT_APP_ID";
        this.context = application;
        // Both context fields hold the Application object itself.
        applicationContext = application;
        try {
            version = AppVersionUtils.getVersionName(application);
            // Screen metrics read applicationContext, so the assignments above must stay before
            // this call.
            initScreenMetrics();
            initExtras();
            ApiUrls.initUrls();
            initAlbum();
            initAddressTools();
            initRefreshLayouts();
            initAdditional();
            initLiveSdk();
            // Registered last. If an earlier step throws, this is skipped and the activity stack
            // is never maintained.
            AppActivityCallbacks.getInstance().register(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initExtras() {
    }

    public void initScreenMetrics() {
        // The string is the value of Context.WINDOW_SERVICE. The size is taken once, and the
        // fields change only when this method runs again.
        Display defaultDisplay = ((WindowManager) applicationContext.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    private void initAdditional() {
    }


    private void initRefreshLayouts() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Each SmartRefreshLayout that sets no header of its own gets a new classic header
                // built here.
                ClassicsHeader header = new ClassicsHeader(context);
                header.setTextSizeTitle(13);
                header.setTextSizeTime(11);
                return header;
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                // Likewise each layout without its own footer gets a classic footer with a
                // drawable size of 20.
                ClassicsFooter footer = new ClassicsFooter(context);
                footer.setDrawableSize(20);
                return footer;
            }
        });
    }
}
