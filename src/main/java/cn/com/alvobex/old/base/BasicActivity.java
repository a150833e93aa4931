/*
 * Abstract full-screen activity base: onCreate inflates the layout from getLayoutResId, then
 * setupWindow hides the support action bar and sets the window full-screen, and then the subclass
 * hooks initViews, initData and initEvents run in that order. The screen is locked to portrait on
 * every resume.
 */
package cn.com.alvobex.old.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;

/**
 * Activity基类：
 * 由于目前所有Activity都是全屏显示，所以在这一层统一设置全屏。
 */

public abstract class BasicActivity extends AppCompatActivity {
    protected Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set before setupWindow and the init hooks, so subclasses can look up
        // their views in initViews.
        setContentView(getLayoutResId());
        setupWindow();
        initViews();
        initData();
        initEvents();
    }

    protected abstract void initEvents();

    protected abstract void initData();

    protected abstract void initViews();

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected abstract int getLayoutResId();

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Portrait is requested on each resume, before super.onResume, rather than once in
        // onCreate.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        );
        super.onResume();
    }

    public abstract void onClick(View view);

    public void setupWindow() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null){
            actionBar.hide();
        }
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        HashMap<String, Object> map = new HashMap<>();
        // The activity field is assigned here, inside onCreate, so subclasses can use it from
        // initViews onward.
        activity = this;
        getApplicationContext();
        getResources();
    }
}
