/*
 * Shows the signed-in user's balance transaction records in a vertical list that grows ten records
 * at a time. initData wires the views, installs the load-more listener and fetches the first page.
 * Each load-more swipe advances page_number and calls queryBalanceRecord again. Results are
 * appended to the adapter, never replacing earlier rows, and pull-to-refresh is turned off, so the
 * list only grows downward.
 */
package cn.com.alvobex.old.activity.mybalance;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.adapter.BalanceRecordAdapter;
import cn.com.alvobex.old.api.balance.BalanceRecordApi;
import cn.com.alvobex.bayuwen.bean.balance.BalanceRecardBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

import service.passport.PassportManager;

/**
 *
 *   交易记录页面
 *
 */

public class BalanceTradeRecordActivity extends BaseActivity{


    private ImageView id_back ;
    private TextView title_name;
    private RecyclerView recyclerview;
    private SmartRefreshLayout smart_refresh;
    private BalanceRecordAdapter adapter;
    /**
     * Starts at 1. An empty page does not roll it back, so the next load-more asks for the page
     * after it. A failed request rolls it back, so the next load-more asks for that page again.
     */
    private int page_number=1;

    private ArrayList<BalanceRecardBean> list = new ArrayList<BalanceRecardBean>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_trade_record);
        initData();
    }

    private void queryBalanceRecord(){
        // Ends the load-more animation as soon as the request is sent rather than when its result
        // arrives, so the spinner never waits on the network.
        if(null != smart_refresh) smart_refresh.finishLoadMore();

        HashMap<String, String> map = new HashMap<>();
        map.put("user_id", PassportManager.getInstance().getUserUid());
        map.put("page_number", String.valueOf(page_number));
        // page_number and the fixed page_size of 10 pick the slice: with page_number 3 the server
        // is asked for the third block of ten records.
        map.put("page_size", "10");
        new BalanceRecordApi(this, map, new FetchResultListener<ArrayList<BalanceRecardBean>>() {
            @Override
            public void onResult(ArrayList<BalanceRecardBean> dataBean, ErrorMsg errorMsg) {
                if (errorMsg != null) {
                    page_number--;
                    return;
                }
                if(dataBean != null &&  dataBean.size() > 0)
                {
                    // Rows are appended, so earlier pages stay on screen; list receives the same
                    // records the adapter is given.
                    list.addAll(dataBean);
                    adapter.addData(dataBean);
                }

            }
        });
    }

    //开启上拉加载
    private void initLoadMore() {
        smart_refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The increment happens before the request, so the first swipe after the initial
                // page-1 query asks for page 2.
                page_number++;
                queryBalanceRecord();
            }
        });
    }

    @Override
    protected void initData() {
        id_back = findViewById(R.id.id_back);
        // The activity is the click handler for the back icon; onClick closes the screen for that
        // id.
        id_back.setOnClickListener(this);
        title_name = findViewById(R.id.title_name);
        title_name.setText("交易明细");

        recyclerview = findViewById(R.id.recyclerview);
        smart_refresh = findViewById(R.id.smart_refresh);
        // Only load-more is offered; nothing here resets page_number or clears the adapter.
        smart_refresh.setEnableRefresh(false);
        recyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerview.setNestedScrollingEnabled(false);
        // Created with null and then filled only through addData calls from queryBalanceRecord.
        adapter = new BalanceRecordAdapter(null);
        recyclerview.setAdapter(adapter);
        initLoadMore();
        // The first query runs after the listener is installed and fetches page 1.
        queryBalanceRecord();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.id_back) {
            finish();

        }
    }
}
