/*
 * Shows the user's current balance and links to the recharge and transaction-record screens.
 * initView finds the views, makes this activity the click listener for the back icon, the recharge
 * row and the right-hand title, then starts loadBalance. The balance text changes only when the
 * request's callback delivers a non-null bean. onClick either finishes the screen or starts the
 * matching activity, depending on which of those views was tapped.
 */
package cn.com.alvobex.bayuwen.activity.mybalance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.bean.balance.GetBanlanceBean;
import cn.com.alvobex.old.model.ErrorMsg;

import app.base.common.core.account.UserUtil;
import app.base.common.core.listener.ResultCallback;
import app.base.common.core.request.balance.GetBalanceRequest;

import java.util.HashMap;

public class MyBalanceActivity extends BaseActivity {

    public ImageView backIcon;
    public TextView titleView;
    public TextView rightTitle;
    public TextView moneyView;
    public LinearLayout rechargeLayout;

    @Override
    public String getPageName() {
        return "我的余额";
    }

    @Override
    public void initView() {
        // 初始化视图
        backIcon = findViewById(R.id.id_back);
        backIcon.setOnClickListener(this);
        titleView = findViewById(R.id.title_name);
        moneyView = findViewById(R.id.money_price_total);
        rechargeLayout = findViewById(R.id.mz_go_sho_layout);
        rightTitle = findViewById(R.id.right_title);
        // The right-hand title is made visible here and serves as the entry to the transaction
        // list.
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setOnClickListener(this);
        rechargeLayout.setOnClickListener(this);
        rightTitle.setText("交易明细");
        titleView.setText("我的余额");

        // 请求接口获取余额数据
        loadBalance();
    }

    private void loadBalance() {
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserUtil.getUserId(this));
        new GetBalanceRequest(this, params, new ResultCallback<GetBanlanceBean>() {
            @Override
            public void onResult(GetBanlanceBean getBanlanceBean, ErrorMsg error) {
                if (getBanlanceBean != null) {
                    // Puts the yuan sign before getData's value with no formatting. A null bean
                    // leaves the earlier text in place, and the error is not shown.
                    moneyView.setText("\u00a5" + getBanlanceBean.getData());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks on any other view do nothing beyond the base handler's work.
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.mz_go_sho_layout:
                startActivity(new Intent(this, RechargeActivity.class));
                break;
            case R.id.right_title:
                startActivity(new Intent(this, BalanceTradeRecordActivity.class));
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up its views.
        setContentView(R.layout.activity_my_balance);
        initView();
    }
}
