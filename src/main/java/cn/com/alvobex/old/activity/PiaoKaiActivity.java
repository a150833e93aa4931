/*
 * Re-issue screen for one earlier invoice: onCreate reads the FaPiaoModel extra, then initViews
 * fills the editable title, the date and the amount from it. The right-hand title-bar action runs
 * reinvoice, which sends the invoice id and the new title through InvoiceRequest to the re-invoice
 * URL. A null ErrorMsg in the callback means the request was taken and the screen closes;
 * otherwise the error text is shown and the screen stays.
 */
package cn.com.alvobex.old.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.api.order.InvoiceRequest;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.FaPiaoModel;
import cn.com.alvobex.old.util.ResourceUtils;

/**
 * An invoice asked for before (PiaoHistoryActivity opens it for a tapped row, with the invoice as
 * "PiaoKaiActivity_data"): its title, date and amount, and its re-issue under the title now
 * entered; once that is taken the screen closes and the history, reloading on resume, shows it.
 */
public class PiaoKaiActivity extends BaseActivity {

	private FaPiaoModel invoice;
	private EditText titleEdit;

	private void initViews() {
		ImageView backButton = findViewById(R.id.id_back);
		backButton.setOnClickListener(this);
		TextView titleView = findViewById(R.id.title_name);
		titleView.setText(ResourceUtils.getString2(R.string.piao_kai));
		TextView rightTitleView = findViewById(R.id.right_title);
		rightTitleView.setText(ResourceUtils.getString2(R.string.piao_kai_again));
		rightTitleView.setOnClickListener(this);
		titleEdit = findViewById(R.id.piao_kai_title);
		// Prefilled with the invoice's current title; reinvoice sends whatever this field holds
		// when it runs.
		titleEdit.setText(invoice.getInvo_title());
		((TextView) findViewById(R.id.piao_kai_date)).setText(invoice.getCreated_at());
		((TextView) findViewById(R.id.piao_kai_price)).setText("￥" + invoice.getInvo_amount());
	}

	@Override
	protected void initData() {
	}

	private void reinvoice() {
		String title = titleEdit.getText().toString().trim();
		// A blank or all-space title stops the request and shows the title hint instead.
		if (TextUtils.isEmpty(title)) {
			showToast(ResourceUtils.getString2(R.string.piao_title_hint));
			return;
		}
		showLoading(true);
		// Same request class as PiaoSelectActivity's submit, here with the "id" key and the
		// invoice id in place of "kids" and the course ids.
		new InvoiceRequest(context, ApiUrls.reinvoiceUrl(), "id", invoice.getId(), title, new FetchEntryListener() {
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
			reinvoice();
		} else if (v.getId() == R.id.id_back) {
			finish();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// context is set before super.onCreate; reinvoice passes it to InvoiceRequest.
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_piao_kai);
		// Read before initViews, which dereferences invoice straight away.
		invoice = (FaPiaoModel) getIntent().getSerializableExtra("PiaoKaiActivity_data");
		initViews();
	}
}
