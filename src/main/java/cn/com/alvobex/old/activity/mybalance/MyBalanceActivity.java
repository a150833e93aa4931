/*
 * Shows the signed-in user's balance and links to its transaction list and to the recharge screen.
 * initData finds the views, turns the right-hand title into a visible link and registers this
 * activity as the click handler for the back icon, that link and the recharge layout, then starts
 * the balance query. onClick routes the three views by id: back closes the screen, and the others
 * open BalanceTradeRecordActivity or RechargeActivity.
 */
package cn.com.alvobex.old.activity.mybalance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.api.balance.BalanceApi;
import cn.com.alvobex.bayuwen.bean.balance.GetBanlanceBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import java.util.HashMap;

import service.passport.PassportManager;

/**
 *  余额首页
 *
 */
public class MyBalanceActivity extends BaseActivity {

    private ImageView id_back ;
    private TextView title_name,money_price_total,right_title;
    private LinearLayout mz_go_sho_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        initData();
    }

    /**
     *  查询用户余额
     */
    private void queryUserBalance(){
        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", PassportManager.getInstance().getUserUid());
        new BalanceApi(this, map, new FetchResultListener<GetBanlanceBean>() {
            @Override
            public void onResult(GetBanlanceBean getBanlanceBean, ErrorMsg errorMsg) {
                // Only a non-null bean updates the amount; errorMsg is not read, so on failure the
                // amount view keeps the text it already had.
                if(getBanlanceBean != null)
                {
                    // The value is prefixed with a yuan sign and not rounded here: a getData of
                    // 25.5 is shown as ¥25.5.
                    money_price_total.setText("¥"+getBanlanceBean.getData());
                }

            }
        });
    }

    @Override
    protected void initData() {
        id_back = findViewById(R.id.id_back);
        id_back.setOnClickListener(this);
        title_name = findViewById(R.id.title_name);
        money_price_total = findViewById(R.id.money_price_total);
        mz_go_sho_layout = findViewById(R.id.mz_go_sho_layout);
        right_title = findViewById(R.id.right_title);
         // The right-hand title is made visible and clickable so it serves as the link to the
         // transaction list.
         right_title.setVisibility(View.VISIBLE);
         right_title.setOnClickListener(this);
         mz_go_sho_layout.setOnClickListener(this);
        right_title.setText("交易明细");
        title_name.setText("我的余额");
        queryUserBalance();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.id_back) {
            finish();
        } else if (id == R.id.right_title) {
            //交易明细
            Intent intent = new Intent(this, BalanceTradeRecordActivity.class);
            startActivity(intent);
        } else if (id == R.id.mz_go_sho_layout) {
            //充值
            Intent intent = new Intent(this, RechargeActivity.class);
            startActivity(intent);

        }
    }


}
