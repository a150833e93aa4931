/*
 * Lists TuanDianModel codes on top of CheckScrollAdapter, drawing rows from item_tuan_dianma
 * through the shared ViewHolder helper. The type chosen at construction switches between a
 * copy-button mode (0) and a usage-status mode (any other value). In both modes a tap hands a code
 * to doCopy, which puts it on the system clipboard and shows a toast.
 */
package cn.com.alvobex.bayuwen.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.model.TuanDianModel;
import cn.com.alvobex.bayuwen.util.AppValue;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import java.util.List;

public class TuanmaAdapter extends CheckScrollAdapter<TuanDianModel> {

	protected Context mContext;

	private int type = 0;

	public TuanmaAdapter(Context context,int type) {
		super(context);
		mContext = context;
		this.type = type;
	}

	/**
	 * Empties the adapter, clears the scroll flag and adds each item in order; holding the list's
	 * lock keeps other code that synchronizes on the same list from changing it during the loop.
	 */
	public void setData(List<TuanDianModel> list) {
		clear();
		isScroll = false;
		synchronized (list) {
			for (TuanDianModel item : list) {
				add(item);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final TuanDianModel item = getItem(position);
		ViewHolder holder = ViewHolder.get(mContext, convertView,
					R.layout.item_tuan_dianma);
		TextView codeTv = holder.getView(R.id.tuanma_code);
		TextView copyTv = holder.getView(R.id.tuanma_copy);
		TextView noUseTv = holder.getView(R.id.tuanma_nouser);

		codeTv.setText(item.getCourse_code());
		// In type 0 the copy text is shown and copies the purchase code. Otherwise the status
		// shows 未使用 when getIs_use() is 0 and 已使用 for any other value, and tapping the whole row
		// copies the course code.
		if(type == 0){
			copyTv.setVisibility(View.VISIBLE);
			noUseTv.setVisibility(View.GONE);
		}else {
			copyTv.setVisibility(View.GONE);

			if(item.getIs_use() == 0){
				noUseTv.setText("未使用");
			}else {
			    noUseTv.setText("已使用");
			}
			noUseTv.setVisibility(View.VISIBLE);

			holder.getConvertView().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					doCopy(item.getCourse_code());
				}
			});
		}

		// Set in every mode, including when the copy text is hidden.
		copyTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doCopy(item.getPurchase_code());
			}
		});



		return holder.getConvertView();
	}



	/**
	 * Uses the adapter's context both to get the clipboard service and to show the confirmation
	 * toast.
	 */
	private void doCopy(String str) {
		// 得到剪贴板管理器
		ClipboardManager cmb = (ClipboardManager) mContext
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(str);
		AppValue.showToast(mContext, "已复制到剪切板");
	}

	public boolean isScroll() {
		return isScroll;
	}

}
