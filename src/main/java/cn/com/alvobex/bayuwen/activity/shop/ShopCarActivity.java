/*
 * Opens the cart screen by placing a ShopCartFragment in its car_container.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.os.Bundle;
import androidx.annotation.Nullable;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;

public class ShopCarActivity extends BaseActivity {
    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initView() {
        // The null check stops a second copy being added on top of the fragment the manager
        // restores after recreation.
        if (getSupportFragmentManager().findFragmentById(R.id.car_container) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.car_container,new ShopCartFragment()).commit();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_car_layout);
        initView();
    }
}
