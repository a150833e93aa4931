package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in for the CC live SDK's document image view (the SDK is not available): the page picture
 * that the replay clears when it starts over.
 */
public class DocImageView extends ImageView {

    public DocImageView(Context context) {
        super(context);
    }

    public void reset() {
        setImageDrawable(null);
    }
}
