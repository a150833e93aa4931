/*
 * Shows a full-width popup at the bottom of the screen as soon as it is constructed, and passes a
 * tapped row's index in ROWS to the listener. Every tap it handles then closes the popup.
 */
package cn.com.alvobex.old.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import cn.com.alvobex.old.R;

/**
 * Bottom environment picker (debug): reports the position of the chosen environment row (0-5);
 * cancel reports nothing, and every click dismisses.
 */
public class SwitchEnvironmentPopWindow implements View.OnClickListener {
    /**
     * The order sets the index passed to onChoose: env_0 gives 0 and env_5 gives 5.
     */
    private static final int[] ROWS = {R.id.env_0, R.id.env_1, R.id.env_2, R.id.env_3, R.id.env_4, R.id.env_5};

    private Context context;
    private ChooseListener listener;
    private PopupWindow popupWindow;

    public interface ChooseListener {
        void onChoose(int i);
    }

    public SwitchEnvironmentPopWindow(Context context, ChooseListener listener) {
        this.context = context;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_switch_environment, null);
        popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // With a background set and outside touches on, a tap outside the popup closes it without
        // calling the listener.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        for (int id : ROWS) {
            view.findViewById(id).setOnClickListener(this);
        }
        view.findViewById(R.id.env_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel matches no id in ROWS, so a tap on it only dismisses.
        for (int i = 0; i < ROWS.length; i++) {
            if (v.getId() == ROWS[i]) {
                listener.onChoose(i);
            }
        }
        popupWindow.dismiss();
    }
}
