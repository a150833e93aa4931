/*
 * Lists reminder items in a pull-to-refresh list with paging. Page 1 replaces the list, and later
 * pages append to it. The page field is shared by refresh, load-more and each request callback,
 * and a reply whose page no longer matches is dropped. Every onResume resets to page 1, reports
 * the reminder type as read when status is "0", posts a LoginEvent and reloads. Tapping an item
 * reports it as read and opens its protocol link through ProtocolRouter.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.ActiveRemindAdapter;
import cn.com.alvobex.bayuwen.bean.ActivityReminderBean;
import cn.com.alvobex.old.model.ErrorMsg;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import core.base.app.common.api.ActiveRemindLoader;
import core.base.app.common.api.remind.RemindItemReadLoader;
import core.base.app.common.api.remind.RemindTypeReadLoader;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.event.EventMessage;
import core.base.app.common.util.ProtocolRouter;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActiveRemindActivity extends BaseActivity {
    public TextView titleView;
    public ImageView backButton;
    /**
     * Replaced by the server list on page 1 and appended to on later pages. The adapter is given
     * this same list object.
     */
    public List<ActivityReminderBean> activityList = new ArrayList<>();
    public ActiveRemindAdapter adapter ;
    public RecyclerView recyclerView ;
    public SmartRefreshLayout refreshLayout ;
    /**
     * Page number starting at 1. Load-more increments it, and refresh and onResume reset it to 1.
     */
    public int page = 1;
    /**
     * Both values come from the launching Intent and are null when the extras are absent. type
     * goes into the read-status requests, and a status of "0" triggers the type-read call.
     */
    public String type = "";
    public String status = "";
    public Context context;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_remind);
        type = getIntent().getStringExtra("type");
        status = getIntent().getStringExtra("status");
        context = this;
        initViews();
    }

    @Override
    public String getPageName() {
        return "";
    }

    private void loadActivityReminders() {

        // The list request sends fixed platform_id and type values plus the current page as a
        // string, e.g. page 3 is sent as "3".
        HashMap<String, String> myParams = new HashMap<>();
        myParams.put("platform_id", "student");
        myParams.put("type", "2");
        myParams.put("page", "" + page);
        if (1 == page) {
            refreshLayout.a();
        }
        // The page is captured when the request is made. The callback ignores the reply if the
        // page has changed since, e.g. a page-2 reply that arrives after a pull to refresh has set
        // page back to 1 is dropped.
        final int requestPage = page;
        ActiveRemindLoader activityRemindLoader = new ActiveRemindLoader(this, myParams, new ResultCallback<List<ActivityReminderBean>>() {
            @Override
            public void onResult(List<ActivityReminderBean> ActivityReminderBeans, ErrorMsg errorMsg) {
                if (requestPage != page) {
                    return;
                }
                if (ActivityReminderBeans != null) {
                    // On page 1 the old list is cleared and then replaced by the returned list
                    // object itself, which later pages append to.
                    if (1 == page) {
                        activityList.clear();
                        activityList = ActivityReminderBeans;
                        adapter.setData(activityList);
                    } else {
                        // An empty later page shows a no-more-data toast and leaves the list
                        // unchanged.
                        if (ActivityReminderBeans.size() > 0) {
                            for (ActivityReminderBean activityRequest : ActivityReminderBeans) {
                                activityList.add(activityRequest);
                            }
                            adapter.setData(activityList);
                        } else {
                            ToastUtil.show("没有更多数据了");
                        }
                    }
                } else {
                    // A null list with an error shows the error's description. A null list with no
                    // error shows nothing.
                    if (errorMsg != null) {
                        if (errorMsg != null) {
                            ToastUtil.show(errorMsg.getDesc());
                        }
                    }
                }
                if (1 == page) {
                    refreshLayout.e();
                } else {
                    refreshLayout.a();
                }
            }
        });
    }

    private void initViews() {
        backButton = findViewById(R.id.id_back);
        titleView = findViewById(R.id.title_name);
        recyclerView = findViewById(R.id.recyclerview);
        refreshLayout = findViewById(R.id.activeRefresh);
        backButton.setOnClickListener(this);
        titleView.setText("");

        // The adapter starts with no data; rows appear only once the loader callback calls
        // setData.
        adapter = new ActiveRemindAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        setListeners();
    }

    private void setListeners() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh empties the shown list at once, before the request returns.
                activityList.clear();
                adapter.notifyDataSetChanged();
                page = 1;
                loadActivityReminders();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The page is advanced before the request, so the captured requestPage equals the
                // new page.
                page++;
                loadActivityReminders();
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item's list_index is sent as the read id, and its protocol link is opened
                // without waiting for the read reply.
                sendReadStatus("" + activityList.get(position).getList_index());
                ProtocolRouter.open(ActiveRemindActivity.this.activityContext, activityList.get(position).getContent().getApp_action_value().getProtocal());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen clears the list and restarts from page 1, so items loaded on
        // later pages are dropped.
        activityList.clear();
        adapter.notifyDataSetChanged();
        page = 1;
        onRefreshData();
    }

    @Override
    public void onRefreshData() {
        // The whole type is reported as read only when the launching status is "0". An error is
        // shown only when the reply string is empty.
        if ("0".equals(status)) {
            HashMap<String, String> myParams = new HashMap<>();
            myParams.put("type", type);
            RemindTypeReadLoader typeReadLoader = new RemindTypeReadLoader(ActiveRemindActivity.this, myParams, new ResultCallback<String>() {
                @Override
                public void onResult(String s, ErrorMsg errorMsg) {
                    if (TextUtils.isEmpty(s)) {
                        if (errorMsg != null) {
                            if (errorMsg != null) {
                                ToastUtil.show(errorMsg.getDesc());
                            }
                        }
                    }
                }
            });
        }
        // A LoginEvent with code 5 is posted on every refresh, before the list loads.
        EventBus.getDefault().post(new EventMessage.LoginEvent(5));
        loadActivityReminders();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        // Only the back button is handled here; any other id gets nothing beyond BaseActivity's
        // handling.
        if (i == R.id.id_back) {
            this.finish();
            return;
        }
    }

    private void sendReadStatus(String id) {
        HashMap<String, String> myParams = new HashMap<>();
        myParams.put("type", type);
        myParams.put("listIndex", id);
        // Reports one item as read by type and listIndex. A non-empty reply shows nothing, and
        // only an empty reply with an error shows a toast.
        RemindItemReadLoader homeWorkListLoader = new RemindItemReadLoader(this, myParams, new ResultCallback<String>() {
            @Override
            public void onResult(String s, ErrorMsg errorMsg) {
                if (TextUtils.isEmpty(s)) {
                    if (errorMsg != null) {
                        if (errorMsg != null) {
                            ToastUtil.show(errorMsg.getDesc());
                        }
                    }
                }
            }
        });
    }
}
