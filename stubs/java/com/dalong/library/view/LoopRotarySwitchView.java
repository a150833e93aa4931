/*
 * The ring jumps to a newly selected item in one step wherever setSelectItem is called, while the
 * library animates the turn to it.
 */
package com.dalong.library.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalong.library.listener.OnItemClickListener;
import com.dalong.library.listener.OnItemSelectedListener;

/**
 * Stand-in for the LoopRotarySwitch carousel library's view (the library is not served): the
 * child views stand on a ring of radius R seen from above at the tilt loopRotationX; the front
 * one is the selected item. A horizontal drag turns the ring and it settles on the nearest item;
 * a tap on another item turns that one to the front, a tap on the front item reports a click.
 * With auto rotation on, the ring moves one item every autoRotationTime ms in its direction.
 */
public class LoopRotarySwitchView extends RelativeLayout {

    public enum AutoScrollDirection {
        left, right
    }

    private float r = 200;
    private float multiple = 2f;
    private boolean autoRotation;
    private int loopRotationX;
    private AutoScrollDirection autoScrollDirection = AutoScrollDirection.left;
    private long autoRotationTime = 3000L;

    /** Turn of the ring in degrees; item i sits at angle + i * 360 / count. */
    private float angle;
    private int selectItem;
    private float lastX;
    private float downX;
    private boolean dragging;

    private OnItemClickListener onItemClickListener;
    private OnItemSelectedListener onItemSelectedListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable autoTurn = new Runnable() {
        @Override
        public void run() {
            int count = getChildCount();
            if (autoRotation && count > 0) {
                int step = autoScrollDirection == AutoScrollDirection.left ? 1 : -1;
                setSelectItem(((selectItem + step) % count + count) % count);
                handler.postDelayed(this, autoRotationTime);
            }
        }
    };

    public LoopRotarySwitchView(Context context) {
        this(context, null);
    }

    public LoopRotarySwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoopRotarySwitchView setR(float r) {
        this.r = r;
        requestLayout();
        return this;
    }

    /** How much the front item grows over the back ones. */
    public LoopRotarySwitchView setMultiple(float multiple) {
        this.multiple = multiple;
        requestLayout();
        return this;
    }

    public LoopRotarySwitchView setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
        handler.removeCallbacks(autoTurn);
        if (autoRotation) {
            handler.postDelayed(autoTurn, autoRotationTime);
        }
        return this;
    }

    public LoopRotarySwitchView setLoopRotationX(int loopRotationX) {
        this.loopRotationX = loopRotationX;
        requestLayout();
        return this;
    }

    public LoopRotarySwitchView setAutoScrollDirection(AutoScrollDirection direction) {
        this.autoScrollDirection = direction;
        return this;
    }

    public LoopRotarySwitchView setAutoRotationTime(long autoRotationTime) {
        this.autoRotationTime = autoRotationTime;
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = indexOfChild(v);
                if (position == selectItem) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, v);
                    }
                } else {
                    setSelectItem(position);
                }
            }
        });
    }

    private void setSelectItem(int position) {
        selectItem = position;
        angle = -360f * position / getChildCount();
        placeItems();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.selected(position, getChildAt(position));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int right, int b) {
        super.onLayout(changed, l, t, right, b);
        placeItems();
    }

    private void placeItems() {
        int count = getChildCount();
        double tilt = Math.toRadians(loopRotationX);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            double a = Math.toRadians(angle + 360f * i / count);
            float x = (float) (r * Math.sin(a));
            float z = (float) (r * Math.cos(a));
            // z runs from r at the front to -r at the back.
            float scale = 1f + multiple * (z / (r == 0 ? 1 : r) - 1f) / 2f;
            child.setTranslationX(x);
            child.setTranslationY((float) (-z * Math.sin(tilt)));
            child.setScaleX(Math.max(scale, 0.1f));
            child.setScaleY(Math.max(scale, 0.1f));
            child.setZ(z);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            lastX = downX;
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 10) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = getChildCount();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastX = downX;
                return true;
            case MotionEvent.ACTION_MOVE:
                angle += (event.getX() - lastX) * 180f / (float) (Math.PI * Math.max(r, 1));
                lastX = event.getX();
                placeItems();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (count > 0) {
                    float per = 360f / count;
                    int nearest = Math.round(-angle / per);
                    setSelectItem(((nearest % count) + count) % count);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoTurn);
        super.onDetachedFromWindow();
    }
}
