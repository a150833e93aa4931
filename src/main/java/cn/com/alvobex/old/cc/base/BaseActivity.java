package cn.com.alvobex.old.cc.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * 直播/回放页面的基类：设置 getLayoutId() 给出的布局，再由子类 initViews() 找控件。
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();
}
