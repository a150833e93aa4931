/*
 * Screen built on BaseActivity that sets mActivity before base creation, passes clicks to the base
 * class, and gives no toolbar title.
 */
package cn.com.alvobex.bayuwen.activity;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;

/**
 * 城市选择功能
 *
 */

public class CityPickActivity extends BaseActivity {

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }





    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so base setup that reads mActivity already sees this instance.
        this.mActivity = this;
        super.onCreate(savedInstanceState);
    }


    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public void initData() {

    }
}
