/*
 * Lazily created singleton that reads the channel once in its constructor and caches it for the
 * life of the process. getInstance is synchronized, so only one instance is ever built. The
 * channel is an empty string when there is no meta-data, the key is absent, or the package lookup
 * fails.
 */
package component.toolkit.helper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The market channel the app was built for, read once from the manifest's
 * {@code UMENG_CHANNEL} meta-data.
 */
public class MarketChannelHelper {

    private static MarketChannelHelper instance;

    private final String channelID;

    private MarketChannelHelper(Context context) {
        String channel = "";
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf is used because a meta-data value may be parsed as a number
                // rather than a string; a numeric channel therefore reads as its digits.
                channel = String.valueOf(metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        channelID = channel;
    }

    public static synchronized MarketChannelHelper getInstance(Context context) {
        if (instance == null) {
            // Later calls return this first instance whatever context they pass.
            instance = new MarketChannelHelper(context.getApplicationContext());
        }
        return instance;
    }

    public String getChannelID() {
        return channelID;
    }
}
