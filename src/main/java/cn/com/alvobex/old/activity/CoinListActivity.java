/*
 * Shows coin records in a paged list with pull-to-refresh and load-more. Both gestures set
 * pageIndex and call initData, which requests that page from CoinListApi. On success, page 1
 * replaces coinList and later pages are appended, then a Handler message pushes the list into the
 * adapter. On error, a load-more page number is rolled back and a toast shows the error text.
 */
package cn.com.alvobex.old.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.CoinAdapter;
import cn.com.alvobex.old.api.order.CoinListApi;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.CoinModel;
import cn.com.alvobex.old.model.ErrorMsg;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CoinListActivity extends BaseActivity {
    private ListView listView;
    private CoinAdapter adapter;
    private Activity activity;
    private SmartRefreshLayout refreshLayout;
    /**
     * Shared by both gestures and read again in the callback, at its value when the response
     * arrives, to decide between clearing and appending.
     */
    private int pageIndex = 1;
    private List<CoinModel> coinList = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    adapter.replaceData(coinList);
                    adapter.notifyDataSetChanged();
                    break;
                default:
                    break;
            }

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        context = this;
        // activity is assigned before super.onCreate and is later passed to CoinListApi.
        activity = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_list);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.coin_back).setOnClickListener(this);
        listView = findViewById(R.id.coin_listview);
        adapter = new CoinAdapter(context);
        listView.setAdapter(adapter);

        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setRefreshContent(listView);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // A refresh clears any earlier no-more-data state and restarts from page 1.
                CoinListActivity.this.refreshLayout.setNoMoreData(false);
                pageIndex = 1;
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // The page is advanced before the request and is stepped back on error.
                pageIndex++;
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        new CoinListApi(activity, pageIndex, new FetchResultListener<List<CoinModel>>() {
            @Override
            public void onResult(List<CoinModel> result, ErrorMsg error) {
                // Both finish calls are made because the callback does not know which gesture
                // started the request.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (error != null) {
                    // For example, a load-more from page 2 to 3 that fails puts the index back to
                    // 2. A failed refresh stays at 1.
                    if (pageIndex > 1) {
                        pageIndex--;
                    }
                    showToast(error.getDesc());
                } else {
                    // Page 1 clears coinList first, so a refresh replaces the list instead of
                    // appending to it.
                    if (pageIndex == 1) {
                        coinList.clear();
                    }
                    coinList.addAll(result);
                    handler.sendEmptyMessage(0);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.coin_back) {
            finish();
        }
    }
}
