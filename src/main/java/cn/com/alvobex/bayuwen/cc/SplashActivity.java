/*
 * Shows a full-screen splash layout and, after three seconds, opens PilotActivity and closes
 * itself. The pending launch is cancelled in onDestroy, so leaving the screen early does not start
 * the next screen.
 */
package cn.com.alvobex.bayuwen.cc;

import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.cc.activity.PilotActivity;
import cn.com.alvobex.bayuwen.cc.base.BaseActivity;

public class SplashActivity extends BaseActivity {

    private Handler mHandler;
    private Runnable mLaunchRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onViewCreated() {
        // Applied to the window before the delay starts, so the splash covers the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mHandler = new Handler();
        mLaunchRunnable = new Runnable() {
            @Override
            public void run() {
                go(PilotActivity.class);
                // Finishing removes the splash from the back stack, so pressing back in
                // PilotActivity does not return here.
                finish();
            }
        };
        // 3 * 1000 ms: the runnable fires about three seconds after onViewCreated posts it.
        mHandler.postDelayed(mLaunchRunnable, 3 * 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cc_splash;
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // The guard covers a destroy that happens before onViewCreated has created the
            // handler.
            mHandler.removeCallbacks(mLaunchRunnable);
        }
        super.onDestroy();
    }
}
