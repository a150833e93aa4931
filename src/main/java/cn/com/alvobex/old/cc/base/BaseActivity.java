package cn.com.alvobex.old.cc.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the live screens: sets the layout of getLayoutId(), then runs initViews() and
 * onViewCreated(); go(...) opens another screen.
 */
public abstract class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initViews();
        onViewCreated();
    }

    protected abstract int getLayoutId();

    protected void initViews() {
    }

    protected void onViewCreated() {
    }

    protected void go(Class<?> target) {
        startActivity(new Intent(this, target));
    }
}
