/*
 * Builds and at once shows a full-screen, focusable popup from reward_quit_popwindow over the
 * activity's decor view; its yes button closes the activity, its no button only the popup.
 */
package cn.com.alvobex.bayuwen.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.com.alvobex.bayuwen.R;

/**
 * Asks whether to leave the reward questions; shown at once over the screen. Quitting closes the
 * screen, staying closes the popup.
 */
public class RewardQuitPopWindow extends PopupWindow {

    public RewardQuitPopWindow(final Activity activity) {
        super(LayoutInflater.from(activity).inflate(R.layout.reward_quit_popwindow, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View view = getContentView();
        view.findViewById(R.id.reward_quit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before finish so it does not stay attached to the window
                // of an activity that is going away.
                dismiss();
                activity.finish();
            }
        });
        view.findViewById(R.id.reward_quit_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
}
