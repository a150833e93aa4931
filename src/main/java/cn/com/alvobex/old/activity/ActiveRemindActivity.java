/*
 * Shows a paged list of activity reminders with pull-to-refresh and load-more. Each resume and
 * each refresh clears the list, resets to page 1 and reloads. Load-more increments pageNumber and
 * fetches the next page. A response whose request page no longer matches pageNumber is dropped.
 * Tapping a row reports its list index with the type from the intent and opens the row's protocol
 * through ScanResultOpener.
 */
package cn.com.alvobex.old.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.ActivityReminderAdapter;
import cn.com.alvobex.old.api.ActivityReminderRequest;
import cn.com.alvobex.old.api.news.NewsRawRequest;
import cn.com.alvobex.old.api.news.NewsTextRequest;
import cn.com.alvobex.old.bean.ActivityReminderBean;
import cn.com.alvobex.old.event.LimitHolder;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.ScanResultOpener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import component.toolkit.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 活动提醒
 */

public class ActiveRemindActivity extends BaseActivity {

    private ImageView id_back;
    private TextView title_name;
    private RecyclerView recyclerView;
    private SmartRefreshLayout activeRefresh;
    private ActivityReminderAdapter activeAdapter;

    /**
     * Page being shown or loaded, starting at 1. The listeners change it, and the request callback
     * compares against it.
     */
    private int pageNumber = 1;
    /**
     * The list the adapter shows: page 1 replaces it with the server's list, and later pages
     * append to it.
     */
    private List<ActivityReminderBean> activityReminderBeanList = new ArrayList<>();

    /**
     * Both are replaced in onCreate by intent extras and become null if an extra is absent.
     */
    private String type = "";
    private String status = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_remind);

        type = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before the fetch leaves the list empty on screen until page 1 arrives.
        activityReminderBeanList.clear();
        activeAdapter.notifyDataSetChanged();
        pageNumber = 1;
        initData();
    }

    @Override
    protected void initData() {
        // Only a status of exactly "0" builds this extra request keyed by type; its callback only
        // toasts an error.
        if ("0".equals(status)) {
            HashMap<String, String> map = new HashMap<>();
            map.put("type",type);
            NewsTextRequest newsTextRequest = new NewsTextRequest(this, map, new FetchResultListener<String>() {
                @Override
                public void onResult(String s, ErrorMsg errorMsg) {
                    if (TextUtils.isEmpty(s)) {
                        if (errorMsg != null) {
                            if (errorMsg != null) {
                                ToastUtils.showText(errorMsg.getDesc());
                            }
                        }
                        return;
                    }
                }
            });
        }

        // Posts a LimitHolder on the default EventBus for any subscribers before the list loads.
        EventBus.getDefault().post(new LimitHolder(5));
        loadData();
    }

    private void loadData() {
        HashMap map = new HashMap<>();
        map.put("platform_id", "student");
        map.put("type", "2");
        // The page goes as a string; page 3 is sent as "3".
        map.put("page", pageNumber + "");
        if (pageNumber == 1) {
            // Reloading page 1 stops any load-more animation still running.
            activeRefresh.finishLoadMore();
        }
        // Captured so the callback can detect later page changes. For example, a page-2 response
        // that arrives after a refresh reset pageNumber to 1 is ignored.
        final int requestPage = pageNumber;
        new ActivityReminderRequest(this, map, new FetchResultListener<List<ActivityReminderBean>>() {
            @Override
            public void onResult(List<ActivityReminderBean> activityReminderBeans, ErrorMsg errorMsg) {
                if (requestPage != pageNumber) {
                    return;
                }
                if (activityReminderBeans != null) {
                    if (pageNumber == 1) {
                        activityReminderBeanList.clear();
                        // The field now refers to the response list object itself, so later pages
                        // append into that list.
                        activityReminderBeanList = activityReminderBeans;
                        activeAdapter.setNewData(activityReminderBeanList);
                    } else {
                        if (activityReminderBeans.size() > 0) {
                            for (ActivityReminderBean item : activityReminderBeans) {
                                activityReminderBeanList.add(item);
                            }
                            activeAdapter.setNewData(activityReminderBeanList);
                        } else {
                            // An empty later page leaves the list unchanged while pageNumber stays
                            // advanced.
                            ToastUtils.showText("没有更多数据了");
                        }
                    }
                } else {
                    // A null list with an error shows its description; a null list without one
                    // shows nothing.
                    if (errorMsg != null) {
                        if (errorMsg != null) {
                            ToastUtils.showText(errorMsg.getDesc());
                        }
                    }
                }
                // The matching indicator stops whether the request succeeded or failed.
                if (pageNumber == 1) {
                    activeRefresh.finishRefresh();
                } else {
                    activeRefresh.finishLoadMore();
                }
            }
        });
    }

    private void bindListeners() {
        activeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                activityReminderBeanList.clear();
                activeAdapter.notifyDataSetChanged();
                pageNumber = 1;
                loadData();
            }
        });
        activeRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                pageNumber++;
                loadData();
            }
        });
        activeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes the same list the adapter shows, so the item matches the tapped
                // row.
                submitReminderAction(activityReminderBeanList.get(position).getList_index() + "");
                ScanResultOpener.open(context, activityReminderBeanList.get(position).getContent().getApp_action_value().getProtocal());

            }
        });
    }

    private void initViews() {
        id_back = findViewById(R.id.id_back);
        title_name = findViewById(R.id.title_name);
        recyclerView = findViewById(R.id.recyclerview);
        activeRefresh = findViewById(R.id.activeRefresh);

        id_back.setOnClickListener(this);

        title_name.setText("活动提醒");

        // Starts without data; onResume fills it through initData.
        activeAdapter = new ActivityReminderAdapter(null);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(activeAdapter);

        // The listeners reference the adapter, so it must exist before this call.
        bindListeners();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.id_back) {
            finish();
        }
    }

    private void submitReminderAction(String listIndex) {
        HashMap<String,String> map = new HashMap<>();

        // Sends the intent's type with the tapped row's list_index; only an empty response shows a
        // toast, with the error's description.
        map.put("type", type);
        map.put("listIndex", listIndex);

        NewsRawRequest request = new NewsRawRequest(this, map, new FetchResultListener<String>() {
            @Override
            public void onResult(String json, ErrorMsg errorMsg) {
                if (TextUtils.isEmpty(json)) {
                    if (errorMsg != null) {
                        if (errorMsg != null) {
                            ToastUtils.showText(errorMsg.getDesc());
                        }
                    }
                    return;
                }
            }
        });
    }
}
