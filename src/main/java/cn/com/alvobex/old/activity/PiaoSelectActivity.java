/*
 * Invoice request screen: initViews sets the list to multiple-choice with a PiaoSelectAdapter,
 * then initData loads the courses still open for invoicing through InvoiceListApi and refills that
 * adapter. On submit, the ticked positions become a comma-joined list of course kids, which is
 * sent with the title through InvoiceRequest to the order-invoice URL; a null ErrorMsg closes the
 * screen and a non-null one shows its text. onCreate must run initViews before initData, because
 * the load callback uses listView and adapter.
 */
package cn.com.alvobex.old.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.ScrollArrayAdapter;
import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.api.order.InvoiceListApi;
import cn.com.alvobex.old.api.order.InvoiceRequest;
import cn.com.alvobex.old.listener.FetchEntryListListener;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import java.util.List;
import java.util.Locale;

/**
 * Asks for an invoice (PiaoHistoryActivity opens it from its title bar): the bought courses an
 * invoice can still be asked for, ticked in a list, and the invoice's title; once the request is
 * taken the screen closes and the history, reloading on resume, shows the new invoice.
 */
public class PiaoSelectActivity extends BaseActivity {

	private EditText titleEdit;
	private ListView listView;
	private PiaoSelectAdapter adapter;

	private void initViews() {
		ImageView backButton = findViewById(R.id.id_back);
		backButton.setOnClickListener(this);
		TextView titleView = findViewById(R.id.title_name);
		titleView.setText(ResourceUtils.getString2(R.string.piao_shenqing));
		TextView rightTitleView = findViewById(R.id.right_title);
		rightTitleView.setText(ResourceUtils.getString2(R.string.submit));
		rightTitleView.setOnClickListener(this);
		titleEdit = findViewById(R.id.piao_select_title);
		listView = findViewById(R.id.piao_select_listview);
		// In multiple-choice mode the ListView tracks the ticks itself; submit reads them back
		// with getCheckedItemPositions.
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		adapter = new PiaoSelectAdapter(context);
		listView.setAdapter(adapter);
	}

	/**
	 * One course a row: its title and price; the row is checkable, so the list shows its tick.
	 */
	public class PiaoSelectAdapter extends ScrollArrayAdapter<KeModel> {
		protected Context context;

		public PiaoSelectAdapter(Context c) {
			super(c);
			context = c;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			KeModel model = getItem(position);
			ViewHolder vh = ViewHolder.get(context, convertView, R.layout.item_piao_select);
			TextView tvTitle = vh.getView(R.id.piao_select_item);
			// The price always prints with two decimals and a dot, e.g. 99.5 shows "Title
			// ￥99.50"; Locale.US keeps the dot even in locales that use a comma.
			tvTitle.setText(model.getTitle() + "  ￥" + String.format(Locale.US, "%.2f", model.getBuyPrice()));
			return vh.getConvertView();
		}
	}

	@Override
	protected void initData() {
		// The cancelable loading state is closed in both callbacks.
		showLoadingCancelable(true);
		new InvoiceListApi(context, ApiUrls.courseInvoiceUrl(), KeModel.class, new FetchEntryListListener() {
			@Override
			public void onEntryListLoaded(List entryList) {
				showLoadingCancelable(false);
				// Old ticks are cleared first; otherwise the checked positions would carry over to
				// whatever courses land at those indexes.
				listView.clearChoices();
				adapter.clear();
				adapter.addAll(entryList);
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onError(ErrorMsg error) {
				showLoadingCancelable(false);
				// A null error only closes the loading state, with no toast.
				if (error != null) {
					showToast(error.getDesc());
				}
			}
		});
	}

	private void submit() {
		StringBuilder kids = new StringBuilder();
		SparseBooleanArray checked = listView.getCheckedItemPositions();
		// Walks every row rather than the sparse array, so the kids come out in list order: ticks
		// at rows 0 and 2 with kids 11 and 15 give "11,15".
		for (int i = 0; i < adapter.getCount(); i++) {
			if (checked.get(i)) {
				// The comma goes before each kid but the first, so the list has no leading or
				// trailing comma.
				if (kids.length() > 0) {
					kids.append(",");
				}
				kids.append(adapter.getItem(i).getKid());
			}
		}
		String title = titleEdit.getText().toString().trim();
		// The course choice is checked before the title, so when neither is set only the course
		// message shows.
		if (kids.length() == 0) {
			showToast("请选择要开票的课程");
			return;
		}
		if (TextUtils.isEmpty(title)) {
			showToast(ResourceUtils.getString2(R.string.piao_title_hint));
			return;
		}
		showLoading(true);
		new InvoiceRequest(context, ApiUrls.orderInvoiceUrl(), "kids", kids.toString(), title, new FetchEntryListener() {
			@Override
			public void onError(ErrorMsg errorMsg) {
				showLoading(false);
				if (errorMsg == null) {
					finish();
				} else {
					showToast(errorMsg.getDesc());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.right_title) {
			submit();
		} else if (v.getId() == R.id.id_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// context is set before super.onCreate; the adapter and both requests are built with it.
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piao_select);
		initViews();
		initData();
	}
}
