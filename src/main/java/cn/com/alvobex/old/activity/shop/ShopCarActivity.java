/*
 * Hosts the cart fragment in its container, adding a new ShopCartFragment only when the screen is
 * first created.
 */
package cn.com.alvobex.old.activity.shop;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;

public class ShopCarActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_car_layout);

        // initData must come after setContentView, since it looks up and fills the car_container
        // view.
        initData();
    }

    @Override
    protected void initData() {

        // A recreated activity gets its saved cart fragment back, so none is added then.
        if (getSupportFragmentManager().findFragmentById(R.id.car_container) != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.add(R.id.car_container, new ShopCartFragment());

        transaction.commit();
    }
}
