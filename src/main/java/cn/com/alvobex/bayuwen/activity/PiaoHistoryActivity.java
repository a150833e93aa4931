/*
 * Shows the invoice history list and refreshes it from InvoiceHistoryApi on every onResume. Loaded
 * items are copied into invoiceList, and handler message 0 then pushes them into HistoryAdapter
 * and redraws. Tapping a row opens PiaoKaiActivity with that row's FaPiaoModel. The right title
 * button opens PiaoSelectActivity. Each row shows the invoice title, its creation date and its
 * amount.
 */
package cn.com.alvobex.bayuwen.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.CheckScrollAdapter;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.FaPiaoModel;

import lib.app.base.core.api.invoice.InvoiceHistoryApi;
import lib.app.base.core.callback.ChildListCallback;
import lib.app.base.core.util.ListUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 描述：开票历史记录页面。
 */

public class PiaoHistoryActivity extends BaseActivity {
    public ImageView backButton;
    public TextView titleView;
    public TextView rightTitleView;
    public ListView listView;
    public HistoryAdapter historyAdapter;

    /**
     * This list feeds the adapter and is also where the tap handler looks up items by position.
     * Positions match because replaceItems copies the items in order.
     */
    public List<FaPiaoModel> invoiceList = new ArrayList<>();

    /**
     * Code 0 is the only message handled. It must come after invoiceList has been filled.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    historyAdapter.replaceItems(invoiceList);
                    historyAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_piao_history);
        initViews();
    }

    @Override
    public String getPageTitle() {
        return "开票历史页面";
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.id_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_name);
        titleView.setText(ResourceUtil.getString(R.string.piao_history));
        rightTitleView = (TextView) findViewById(R.id.right_title);
        rightTitleView.setText(ResourceUtil.getString(R.string.piao_shenqing));
        rightTitleView.setVisibility(View.VISIBLE);
        rightTitleView.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.piao_h_listview);
        historyAdapter = new HistoryAdapter(context);
        listView.setAdapter(historyAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, PiaoKaiActivity.class);
                // The extra is cast to Serializable, so FaPiaoModel has to implement it or the
                // cast throws at runtime.
                intent.putExtra("PiaoKaiActivity_data", (Serializable) invoiceList.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
       super.onResume();
        refreshData();
    }

    @Override
    public void refreshData() {
        // The loading indicator is hidden in both callbacks, whether the request succeeds or
        // fails.
        showLoading(true);
        new InvoiceHistoryApi(context, new ChildListCallback() {

            @Override
            public void onListLoaded(List list) {
                showLoading(false);
                // A null or empty result leaves invoiceList and the rows on screen as they were.
                if(ListUtil.isNotEmpty(list)){
                    invoiceList.clear();
                    invoiceList.addAll(list);
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onListFailed(ErrorMsg errorMsg) {
                showLoading(false);
                if(errorMsg != null){
                    showToast(errorMsg.getDesc());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.right_title:
                startActivity(new Intent(context,PiaoSelectActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The item storage (clear, add, getItem) and the scrolling flag come from CheckScrollAdapter.
     * This class adds bulk replacement and the row layout.
     */
    public class HistoryAdapter extends CheckScrollAdapter<FaPiaoModel> {
        public Context context;

        public HistoryAdapter(Context c) {
            super(c);
            context = c;
        }

        public void replaceItems(List<FaPiaoModel> list) {
            clear();
            // Replacing the items resets scrolling to false, and isCheckScroll reports this flag.
            scrolling = false;
            // The loop locks the passed list while copying it, so other code that synchronizes on
            // the same list cannot change it mid-copy.
            synchronized (list) {
                for (FaPiaoModel aList : list) {
                    add(aList);
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FaPiaoModel data = getItem(position);

            // The holder supplies the row view for item_piao_history and looks up its three text
            // views by id.
            ViewHolder holder = ViewHolder.get(context, convertView, R.layout.item_piao_history);
            TextView title = (TextView) holder.getView(R.id.piao_title);
            TextView date = (TextView) holder.getView(R.id.piao_date);
            TextView price = (TextView) holder.getView(R.id.piao_price);

            title.setText(data.getInvo_title());
            date.setText(data.getCreated_at());
            // Puts U+FFE5, the fullwidth yen/yuan sign, before the amount, so an amount of 120
            // shows as ￥120.
            price.setText("\uffe5" + data.getInvo_amount());
            return holder.getConvertView();
        }

        public boolean isCheckScroll() {
            return scrolling;
        }
    }
}
