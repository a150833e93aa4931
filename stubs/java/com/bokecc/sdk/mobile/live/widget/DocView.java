package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the CC live SDK (the SDK and its service are not available): only the members the
 * replay screen calls, under the SDK's names.
 */
public class DocView extends View {

    public interface TouchEventListener {
        void onTouchEvent(MotionEvent event);
    }

    private TouchEventListener listener;

    public DocView(Context context) {
        super(context);
    }

    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEventListener(TouchEventListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (listener != null) {
            listener.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }
}
