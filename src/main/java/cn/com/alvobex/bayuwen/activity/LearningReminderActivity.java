/*
 * Shows a paged list of reminder items for the type given in the launching intent and opens a
 * detail screen when an item is tapped. onCreate reads the "type" and "status" extras, builds the
 * views, loads data and then binds listeners. Pull-to-refresh resets page to 1 and load-more
 * increments it, and both go through loadNewsList. Its callback replaces or appends to newsList,
 * and it rolls the page back when a later page comes back empty. Tapping a row sends a read
 * request, clears that row's right-hand title and starts FaceClassDetailsActivity.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.adapter.LearningReminderAdapter;
import cn.com.alvobex.old.bean.NewsListBean;
import cn.com.alvobex.old.model.ErrorMsg;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.core.common.lib.api.news.NewsReadApi;
import app.core.common.lib.api.news.NewsStatusApi;
import cn.com.alvobex.bayuwen.api.message.NewsListApi;
import app.core.common.lib.listener.FetchCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import app.core.common.lib.util.ResUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LearningReminderActivity extends BaseActivity {

	public ImageView backButton;
	public TextView titleView;
	public SmartRefreshLayout refreshLayout;
	public RecyclerView recyclerView;
	public LearningReminderAdapter adapter;

	/**
	 * Shared with the adapter, which receives it again through setData after each update, so both
	 * keep pointing at the same list.
	 */
	public List<NewsListBean> newsList = new ArrayList<>();
	public String type = "";
	public String status = "";
	/**
	 * Number of the page most recently requested; it starts at 1 and is changed by the refresh and
	 * load-more listeners.
	 */
	public int page = 1;

	@Override
	public String getPageName() {
		return "学习提醒";
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_learning_reminder);
		// Either extra is null if the intent did not set it; the "0".equals check below still
		// works when status is null.
		type = getIntent().getStringExtra("type");
		status = getIntent().getStringExtra("status");
		initViews();
		loadData();
		bindListeners();
	}

	private void initViews() {
		backButton = findViewById(R.id.id_back);
		backButton.setOnClickListener(this);
		titleView = findViewById(R.id.title_name);
		titleView.setText(ResUtil.getString(R.string.learning_reminder));
		refreshLayout = findViewById(R.id.lr_refresh);
		recyclerView = findViewById(R.id.lr_recyclerView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		recyclerView.setLayoutManager(layoutManager);
		adapter = new LearningReminderAdapter(this, this.newsList);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void loadData() {
		// Only status "0" sends the status request, whose reply is used just to show an error
		// toast; the list load below runs in every case.
		if ("0".equals(status)) {
			HashMap<String, String> map = new HashMap<>();
			map.put("type", type);
			new NewsStatusApi(this, map, new FetchCallback<String>() {
				@Override
				public void onFetched(String resp, ErrorMsg errorMsg) {
					String msg;
					if (TextUtils.isEmpty(resp) && errorMsg != null && errorMsg != null) {
						msg = errorMsg.getDesc();
						ToastUtil.show(msg);
					}
				}
			});
		}
		loadNewsList();
	}

	private void loadNewsList() {
		HashMap<String, String> map = new HashMap<>();
		map.put("type", type);
		map.put("page", String.valueOf(page));
		new NewsListApi(this, map, new FetchCallback<List<NewsListBean>>() {
			@Override
			public void onFetched(List<NewsListBean> resp, ErrorMsg errorMsg) {
				if (resp != null) {
					// Page 1 replaces everything, so a refresh after three loaded pages drops the
					// appended items rather than merging them.
					if (page == 1) {
						newsList.clear();
						newsList = resp;
						adapter.setData(newsList);
						adapter.notifyDataSetChanged();
					} else {
						// An empty later page is treated as the end of the data, so nothing is
						// appended and the user gets a toast instead.
						if (resp.size() > 0) {
							for (NewsListBean list : resp) {
								newsList.add(list);
							}
							adapter.setData(newsList);
							adapter.notifyDataSetChanged();
						}else{
							ToastUtil.show("没有更多数据了");
						}
					}
				} else if (resp == null && errorMsg != null) {
					if (errorMsg != null) {
						ToastUtil.show(errorMsg.getDesc());
					}
				}
				if (page == 1) {
					refreshLayout.e();
				}else {
					refreshLayout.a();
					// A missing or empty later page undoes the increment from onLoadMore: if page
					// 3 returns nothing, page goes back to 2 and the next load-more asks for 3
					// again.
					if (resp == null || resp.size() == 0) {
						page--;
					}
				}
			}
		});
	}

	/**
	 * The listIndex identifies the entry to mark as read; a reply is acted on only when it is
	 * empty and carries an error.
	 */
	private void requestMarkRead(String listIndex) {
		HashMap<String, String> map = new HashMap<>();
		map.put("type", type);
		map.put("listIndex", listIndex);
		new NewsReadApi(this, map, new FetchCallback<String>() {
			@Override
			public void onFetched(String resp, ErrorMsg errorMsg) {
				String msg;
				if (TextUtils.isEmpty(resp) && errorMsg != null && errorMsg != null) {
					msg = errorMsg.getDesc();
					ToastUtil.show(msg);
				}
			}
		});
	}

	private void bindListeners() {
		this.backButton.setOnClickListener(this);
		this.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(@NonNull RefreshLayout refreshLayout) {
				page = 1;
				loadNewsList();
			}
		});
		this.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
				page++;
				loadNewsList();
			}
		});
		adapter.setOnItemClickListener(new LearningReminderAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// The row is updated locally right away without waiting for the read reply, and
				// only that position is redrawn.
				requestMarkRead(newsList.get(position).getListIndex());
				newsList.get(position).setTitle_right("");
				adapter.notifyItemChanged(position);
				Intent intent = new Intent(context, FaceClassDetailsActivity.class);
				// kid and class type come from the item's content; term is always sent empty from
				// this screen.
				intent.putExtra("kid", newsList.get(position).getContent().getKid());
				intent.putExtra("type", newsList.get(position).getContent().getClass_type());
				intent.putExtra("term", "");
				startActivity(intent);
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The base class handles the click first; this screen itself reacts only to the back
		// button, by finishing.
		if (v.getId() == R.id.id_back) {
			finish();
		}
	}

}
