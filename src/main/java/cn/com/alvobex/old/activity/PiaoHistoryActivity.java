/*
 * Shows the user's invoice history as a list and opens related screens. Each resume calls
 * initData, which fetches invoices through InvoiceListApi, copies them into invoiceList and posts
 * message 0 to mHandler. The handler then replaces the adapter's contents. Tapping a row passes
 * that FaPiaoModel to PiaoKaiActivity as a Serializable extra, and the right title button opens
 * PiaoSelectActivity. onDestroy drops pending messages and nulls mHandler, and the fetch callback
 * checks for null before posting.
 */
package cn.com.alvobex.old.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.ScrollArrayAdapter;
import cn.com.alvobex.old.api.order.InvoiceListApi;
import cn.com.alvobex.old.listener.FetchEntryListListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.FaPiaoModel;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PiaoHistoryActivity extends BaseActivity {

	private ImageView backButton;
	private TextView titleView;
	private TextView rightTitleView;
	private ListView listView;
	/**
	 * Row clicks index directly into this list, so it must match the adapter's order; replaceAll
	 * copies it in the same iteration order.
	 */
	private List<FaPiaoModel> invoiceList = new ArrayList<FaPiaoModel>();
	private PiaoHistoryAdapter adapter;

	private void initViews() {
		backButton = findViewById(R.id.id_back);
		backButton.setOnClickListener(this);
		titleView = findViewById(R.id.title_name);
		titleView.setText(ResourceUtils.getString2(R.string.piao_history));
		rightTitleView = findViewById(R.id.right_title);
		rightTitleView.setText(ResourceUtils.getString2(R.string.piao_shenqing));
		rightTitleView.setVisibility(View.VISIBLE);
		rightTitleView.setOnClickListener(this);
		listView = findViewById(R.id.piao_h_listview);
		adapter = new PiaoHistoryAdapter(context);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				Intent intent = new Intent(context, PiaoKaiActivity.class);
				// The cast requires FaPiaoModel to implement Serializable; otherwise it throws
				// ClassCastException at click time.
				intent.putExtra("PiaoKaiActivity_data",
						(Serializable) invoiceList.get(position));
				startActivity(intent);

			}
		});

	}

    /**
     * Renders one row per invoice showing its title, creation time and amount.
     */
    public class PiaoHistoryAdapter extends ScrollArrayAdapter<FaPiaoModel> {
        protected Context context;

        public PiaoHistoryAdapter(Context c) {
            super(c);
            context = c;
        }

        /**
         * Clears the adapter, then adds each model in list order. Iteration runs while holding the
         * passed list's lock, so other code synchronizing on the same list cannot interleave with
         * the copy.
         */
        public void replaceAll(List<FaPiaoModel> newdata) {
            clear();
            synchronized (newdata) {
                Iterator<FaPiaoModel> it = newdata.iterator();
                while (it.hasNext()) {
                    FaPiaoModel d = it.next();
                    add(d);
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FaPiaoModel model = (FaPiaoModel) getItem(position);

            ViewHolder vh = ViewHolder.get(context, convertView,
                    R.layout.item_piao_history);

            TextView tvTitle = (TextView) vh.findView(R.id.piao_title);
            TextView tvTime = (TextView) vh.findView(R.id.piao_date);
            TextView tvPrice = (TextView) vh.findView(R.id.piao_price);

            tvTitle.setText(model.getInvo_title());

            tvTime.setText(model.getCreated_at());

            // The amount is shown as returned, after a yuan sign; for example, an amount of 100
            // renders as ￥100.
            tvPrice.setText("￥"+model.getInvo_amount());

            return vh.getRootView();
        }
    }

    @Override
    protected void initData() {
        // The spinner is hidden on both callbacks. An empty or null result keeps the old list and
        // rows, so a result with no invoices does not clear what is already shown.
        showLoadingCancelable(true);
        new InvoiceListApi(context, new FetchEntryListListener() {
            @Override
            public void onEntryListLoaded(List entryList) {
                showLoadingCancelable(false);
                if (CommonUtil2.isNotEmpty(entryList)) {
                    invoiceList.clear();
                    invoiceList.addAll(entryList);
                    // the handler is cleared once the activity is destroyed
                    Handler handler = mHandler;
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                }
            }


            @Override
            public void onError(ErrorMsg error) {
                showLoadingCancelable(false);
                if (error != null) {
                    showToast(error.getDesc());
                }
            }
        });

    }

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message 0 is handled, and it is sent only after invoiceList has been refilled.
			if (msg.what == 0) {
				adapter.replaceAll(invoiceList);
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.right_title) {
			startActivity(new Intent(context,PiaoSelectActivity.class));
		} else if (v.getId() == R.id.id_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piao_history);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initData();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mHandler != null) {
			// Removing queued messages stops a pending list refresh from touching the adapter
			// after the activity is destroyed.
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;
		}
	}
}
