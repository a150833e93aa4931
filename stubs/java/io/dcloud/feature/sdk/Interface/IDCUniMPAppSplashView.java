package io.dcloud.feature.sdk.Interface;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the mini program runtime's splash view hook (DCloud's runtime can't be had).
 */
public interface IDCUniMPAppSplashView {
    View getSplashView(Context context, String uniMPAppId);

    void onCloseSplash(ViewGroup container);
}
