/*
 * Lists a course's comments page by page from EvalListApi, using the same layout and ids as the
 * lesson list. Each result is posted to the UI thread, appended to allItems and copied into items,
 * the list the adapter shows. Page one shows at most three and keeps the more button visible when
 * more were loaded. A tap expands to everything loaded and, once all of it is shown, fetches the
 * next page until pageCount. setData replaces both lists from outside without touching paging.
 */
package cn.com.alvobex.old.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.ScrollArrayAdapter;
import cn.com.alvobex.old.api.fm.EvalListApi;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.EvalListModel;
import cn.com.alvobex.old.model.fm.PinglunModel;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.util.DateUtil2;
import cn.com.alvobex.old.widget.NoScrollListView;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class KeDetailView3 extends LinearLayout {

	private Activity activity;
	private NoScrollListView listView;
	private PinglunAdapter pinglunAdapter;
	private List<PinglunModel> items = new ArrayList<PinglunModel>();
	private List<PinglunModel> allItems = new ArrayList<PinglunModel>();
	private int pageCount;
	private int page = 1;
	private String courseId;
	private TextView moreButton;

	public KeDetailView3(Activity context, String courseId) {
		super(context);
		this.activity = context;
		// initView runs first because getEvalList's callback uses moreButton and pinglunAdapter.
		initView();
		this.courseId = courseId;
		getEvalList();
	}

	// 获取用户评论
	private void getEvalList() {
		new EvalListApi(activity, courseId, "", String.valueOf(page), new FetchResultListener<EvalListModel>() {
			public void onResult(final EvalListModel result, ErrorMsg errMsg) {
				post(new Runnable() {
					@Override
					public void run() {
						if (result != null) {
							// pageCount is taken from the response as it is; when the current page
							// equals it, the button is hidden.
							pageCount = result.getPageCount();
							if (page == pageCount) {
								moreButton.setVisibility(GONE);
							}
							if (result.getData() != null && result.getData().size() > 0) {
								allItems.addAll(result.getData());
							}
							if (page == 1) {
								if (allItems.size() > 3) {// 当前列表
									items.addAll(allItems.subList(0, 3));
									moreButton.setVisibility(VISIBLE);
								} else {// 不超过三个，全部都显示
									moreButton.setVisibility(GONE);
									items.addAll(allItems);
								}
							} else {
								items.clear();
								items.addAll(allItems);// 不做判断
							}
							pinglunAdapter.setItems(items);
						} else if (page > 1) {
							// A failed later page steps page back, so the next tap asks for that
							// page again; a failed first page leaves everything unchanged and the
							// adapter is not refreshed.
							page--;
						}
					}
				});
			}
		});
	}

	private void initView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.fragment_kedetail_1, null, false);
		addView(view);
		listView = view.findViewById(R.id.frag_kedetail1_list);
		pinglunAdapter = new PinglunAdapter(activity);
		listView.setAdapter(pinglunAdapter);
		moreButton = view.findViewById(R.id.frag_kedetail1_all);
		moreButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {// 显示全部按钮的点击事件
				// Expand to everything loaded first while fewer are shown, then page until
				// pageCount.
				if (allItems.size() > items.size()) {
					items.clear();
					items.addAll(allItems);
					pinglunAdapter.setItems(items);
					if (page == pageCount) {
						moreButton.setVisibility(GONE);
					}
				} else {
					// pageCount stays 0 until a page has loaded, and while it does a tap does
					// nothing.
					if (pageCount == 0 || page == pageCount) {
						return;
					} else {
						page++;
						getEvalList();
					}
				}
			}
		});
	}

	/**
	 * Replaces both lists and shows at most 2 items, hiding the button when empty. page and
	 * pageCount stay as they were. With 2 shown, a button click expands to all of them.
	 */
	public void setData(List<PinglunModel> newItems) {
		items.clear();
		allItems.clear();
		allItems.addAll(newItems);
		if (CommonUtil2.isNotEmpty(newItems)) {
			if (newItems.size() > 2) {
				items.addAll(newItems.subList(0, 2));
			} else {
				items.addAll(newItems);
			}
		} else {
			moreButton.setVisibility(GONE);
		}
		pinglunAdapter.setItems(items);
	}

	public class PinglunAdapter extends ScrollArrayAdapter<PinglunModel> {

		protected Context context;

		public PinglunAdapter(Context context) {
			super(context);
			this.context = context;
		}

		/**
		 * Replaces the adapter contents with items in order, holding the lock on the list while it
		 * iterates.
		 */
		public void setItems(List<PinglunModel> items) {
			this.clear();
			synchronized (items) {
				for (PinglunModel feed : items) {
					this.add(feed);
				}
			}
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			PinglunModel item = getItem(position);
			ViewHolder holder = ViewHolder.get(context, convertView, R.layout.item_pinglun);
			ImageView avatar = (ImageView) holder.findView(R.id.ping_avatar);
			TextView time = (TextView) holder.findView(R.id.ping_time);
			TextView name = (TextView) holder.findView(R.id.ping_name);
			TextView content = (TextView) holder.findView(R.id.ping_content);
			content.setText(item.getContent());
			// Name and avatar are reset first because ViewHolder can hand back a reused row;
			// otherwise a comment with no userinfo would keep the previous row's name and picture.
			name.setText("");
			avatar.setImageResource(R.drawable.avatar_placeholder);
			if (item.getUserinfo() != null) {// 用户信息有可能是空
				name.setText(item.getUserinfo().getName());
				GlideImageLoader.loadCroppedWithPlaceholder(context, avatar, item.getUserinfo().getPic(), R.drawable.avatar_placeholder,
						R.drawable.avatar_placeholder);
			}
			// ctime must parse as a long, which formatTime renders as date and time to the second.
			time.setText(DateUtil2.formatTime(Long.valueOf(item.getCtime()), "yyyy-MM-dd HH:mm:ss"));
			return holder.getRootView();
		}
	}

}
