/*
 * Abstract activity base that places each page's layout inside a shared title-bar frame. onCreate
 * builds a TitleBarHelper, which installs the frame and its toolbar; the overridden setContentView
 * methods then add the subclass layout into that frame instead of replacing the window content.
 * After the title bar is ready, initViews, initData and initEvents run in order.
 * onCreateOptionsMenu inflates the base menu and lets the helper show the item chosen by menuType.
 */
package cn.com.alvobex.old.base;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;

import cn.com.alvobex.old.R;

import java.util.HashMap;

public abstract class BasicActivityWithTitle extends AppCompatActivity {
    protected Activity activity;

    private TitleBarHelper titleHelper;

    /**
     * Picks the single menu item that updateMenu shows; -1 matches no case, so every item stays
     * hidden.
     */
    private int menuType = -1;


    /**
     * These setters delegate to titleHelper, so they work only after initTitleBar has run in
     * onCreate.
     */
    public void setTitleText(CharSequence title) {
        titleHelper.setTitle(title);
    }

    public void setBackVisible(boolean visible) {
        titleHelper.setBackVisible(visible);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initViews();
        initData();
        initEvents();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_base, menu);
        titleHelper.updateMenu(menuType);

        return true;
    }

    /**
     * TitleBarHelper calls this with the id of any clicked toolbar item; it is empty by default,
     * so subclasses override it to react.
     */
    public void onTitleMenuClick(@IdRes int menuId){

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
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        );
        super.onResume();
    }

    public abstract void onClick(View view);

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        titleHelper.setContentLayout(layoutResID);
    }

    /**
     * Order matters: the helper installs the base frame first, then the subclass layout is added
     * into it, then the back view is shown.
     */
    void initTitleBar() {
        titleHelper = new TitleBarHelper(this);
        setContentView(getLayoutResId());
        setBackVisible(true);
        HashMap<String, Object> map = new HashMap<>();
        activity = this;
        getApplicationContext();
        getResources();
    }

    @Override
    public void setContentView(View view) {
        titleHelper.addContentView(view);
    }

    /**
     * 当整个页面需要ScrollView时，将此方法重载，且返回true即可;
     */
    public boolean isScrollLayout(){
        return false;
    }


    /**
     * Called when the title bar's back view is clicked; the default does nothing, so the activity
     * stays open unless a subclass overrides this.
     */
    public void onBackClick(){
    }


}
