/*
 * Bare activity: it sets context before delegating to BaseActivity, sets no layout, leaves
 * initData empty and passes clicks to the base class.
 */
package cn.com.alvobex.old.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

public class CityPickActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
