/*
 * Bottom bar for live playback: it inflates a layout with a line label and a whole-screen toggle.
 * Each tap on the toggle flips a local flag, notifies an optional listener, swaps the icon,
 * records the flag in the shared UI state and dispatches UI events. Orientation changes leave this
 * bar untouched.
 */
package com.alvobex.videoliveui.control.operation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alvobex.videoliveui.R;
import com.alvobex.videoliveui.event.UiState;
import com.alvobex.videoliveui.event.UiEvent;
import com.alvobex.videoliveui.event.EventBus;
import com.alvobex.videoliveui.control.operation.base.BaseBottomView;
import com.alvobex.videoliveui.listener.WholeScreenChangeListener;

public class LiveBottomView extends BaseBottomView {
    private boolean isWholeScreen = false;
    private WholeScreenChangeListener wholeScreenChangeListener;
    private ImageView wholeScreenView;

    public LiveBottomView(Context context) {
        super(context);
    }

    public LiveBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Left empty, so this bar looks the same in both orientations.
     */
    @Override
    public void onOrientationChanged(boolean isLandscape) {

    }

    private void setupWholeScreenClick() {
        wholeScreenView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag starts false, so the first tap enters whole-screen mode and shows the
                // small icon, and the second tap leaves it and shows the whole icon again.
                isWholeScreen = !isWholeScreen;
                if (wholeScreenChangeListener != null) {
                    wholeScreenChangeListener.onWholeScreenChanged(isWholeScreen);
                }
                if (isWholeScreen) {
                    wholeScreenView.setImageResource(R.drawable.bottom_small);
                } else {
                    wholeScreenView.setImageResource(R.drawable.bottom_whole);
                }
                // The shared state is updated before code 19 is dispatched, so handlers of that
                // event read the new suspended value.
                UiState.getInstance().setSuspended(isWholeScreen);
                EventBus.getDispatcher().dispatch(new UiEvent(19));
                // Only when entering whole-screen mode, code 4 follows 300 ms later; posting it on
                // the button runs it on the UI thread.
                if (isWholeScreen) {
                    wholeScreenView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDispatcher().dispatch(new UiEvent(4));
                        }
                    },300);
                }
            }
        });
    }
    @Override
    public void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.live_bottom_view_layout, this, true);
        TextView lineView = view.findViewById(R.id.live_line);
        wholeScreenView = view.findViewById(R.id.whole_screen);
        setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        setupWholeScreenClick();
    }
    /**
     * Read when the tap happens, so a null listener just skips the notification.
     */
    public void setWholeScreenChangeListener(WholeScreenChangeListener wholeScreenChangeListener) {
        this.wholeScreenChangeListener = wholeScreenChangeListener;
    }
}
