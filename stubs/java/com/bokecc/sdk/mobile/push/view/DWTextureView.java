package com.bokecc.sdk.mobile.push.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * Stand-in for the CC push SDK's camera preview view (the SDK and its camera engine are not
 * available): a plain TextureView the push screen's layout holds.
 */
public class DWTextureView extends TextureView {

    public DWTextureView(Context context) {
        super(context);
    }

    public DWTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
