/*
 * Shows the signed-in user's balance transactions as a vertical list that grows page by page.
 * initView wires the views and the load-more listener, then loadRecords fetches the first page.
 * Each load-more gesture increments pageNumber and calls loadRecords again. Each page that arrives
 * is appended to records, and the whole accumulated list goes to the adapter, so earlier pages
 * stay on screen.
 */
package cn.com.alvobex.bayuwen.activity.mybalance;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.BalanceTradeRecordAdapter;
import cn.com.alvobex.bayuwen.bean.balance.BalanceRecardBean;
import cn.com.alvobex.old.model.ErrorMsg;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.base.common.core.account.UserUtil;
import app.base.common.core.listener.ResultCallback;
import app.base.common.core.request.balance.BalanceRecordRequest;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;

public class BalanceTradeRecordActivity extends BaseActivity {

    public ImageView backIcon;
    public TextView titleView;
    public RecyclerView recyclerView;
    public BalanceTradeRecordAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    /**
     * A 1-based page index sent as page_number. The refresh listener increments it before every
     * later load, so the second load requests page 2 (page 1 again if the first brought nothing).
     */
    public int pageNumber = 1;
    /**
     * Holds every non-empty page in arrival order and is never cleared, so it grows with each page
     * loaded since the activity was created.
     */
    public ArrayList<BalanceRecardBean> records = new ArrayList<>();

    @Override
    public String getPageName() {
        return "交易明细";
    }

    @Override
    public void initView() {
        backIcon = findViewById(R.id.id_back);
        backIcon.setOnClickListener(this);
        titleView = findViewById(R.id.title_name);
        titleView.setText("交易明细");
        recyclerView = findViewById(R.id.recyclerview);
        refreshLayout = findViewById(R.id.smart_refresh);
        refreshLayout.h(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
        // Starts with no data; the first successful page fills it through setNewData.
        adapter = new BalanceTradeRecordAdapter(null);
        recyclerView.setAdapter(adapter);
        initRefreshListener();
        loadRecords();
    }

    /**
     * Reads pageNumber when it builds the parameters, so callers must adjust it before calling;
     * the reply arrives later in the callback.
     */
    private void loadRecords() {
        if (refreshLayout != null) {
            refreshLayout.a();
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", UserUtil.getUserId(this));
        params.put("page_number", String.valueOf(pageNumber));
        // The page size is fixed at ten, so with pageNumber 3 the request asks for the third block
        // of ten records.
        params.put("page_size", "10");
        new BalanceRecordRequest(this, params, new ResultCallback<ArrayList<BalanceRecardBean>>() {
            @Override
            public void onResult(ArrayList<BalanceRecardBean> recordBeans, ErrorMsg error) {
                // A null or empty page leaves the shown list unchanged, and the error is not
                // displayed; the page number steps back, so the next load asks for it again.
                if (recordBeans != null && recordBeans.size() > 0) {
                    records.addAll(recordBeans);
                    // Passes the whole accumulated list, not just the new page: after pages of 10
                    // and 4 records the adapter receives all 14.
                    adapter.setNewData(records);
                } else {
                    pageNumber--;
                }
            }
        });
    }

    private void initRefreshListener() {
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Incremented before loading because loadRecords reads the current value.
                pageNumber++;
                loadRecords();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.id_back) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, whose findViewById lookups depend on it.
        setContentView(R.layout.activity_balance_trade_record);
        initView();
    }
}
