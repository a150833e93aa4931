package zwwl.aidlserver;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.alvobex.live.IDataProviderAidlInterface;

import storage.preference.PreferenceStore;

/**
 * Serves the mini program splash pictures across processes (bound by DataProviderClient with the
 * action "com.alvobex.aidlserver.DataProvideService"): cacheImage(appId, url) keeps the picture's
 * URL for the app id, and the splash view shows the last one.
 */
public class DataProvideService extends Service {

    public static final String SP_FILE_NAME = "uni_sp_filename";

    /**
     * The last splash picture's URL; null until one is cached.
     */
    public static volatile String logoUrl;

    private final IDataProviderAidlInterface.Stub binder = new IDataProviderAidlInterface.Stub() {
        @Override
        public String cacheImage(String appId, String imageUrl) {
            String url = imageUrl == null ? "" : imageUrl;
            logoUrl = url;
            PreferenceStore.SpStorage.getInstance(SP_FILE_NAME, DataProvideService.this).putString(appId, url);
            return url;
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
