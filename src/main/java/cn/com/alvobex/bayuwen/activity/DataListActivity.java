/*
 * Paged list of data items whose kind, course notes or reading expansion, comes from the type
 * extra; it supports pull to refresh and load more. A shared page counter drives the paging:
 * refresh resets it to 1, load more increments it, and both then call loadData. loadData sends
 * page, kid, type and an optional lecture_id to DataListRequest. In the callback, page 1 replaces
 * the list and switches between the list and the empty-state layout, while later pages append. A
 * failed later page decrements the counter again. Tapping an item opens PhotoActivity with that
 * item's image URL.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.DataListAdapter;
import cn.com.alvobex.bayuwen.bean.DataBean;
import cn.com.alvobex.old.bean.DataListBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cn.com.alvobex.old.api.DataListRequest;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 类作用：资料列表
 */

public class DataListActivity extends BaseActivity {

    public ImageView idBack;
    public TextView titleName;

    public RecyclerView dataRecyclerView;
    public DataListAdapter adapter;
    public List<DataBean> data;

    public SmartRefreshLayout refreshLayout;
    public LinearLayout noDataLayout;
    public ImageView promptImage;
    public TextView promptText;
    public TextView promptButton;

    /**
     * One-based page number, starting at 1; it is read again inside the request callback to decide
     * between replacing and appending.
     */
    public int page;
    /**
     * Type 9 titles the screen course notes and 10 titles it read expansion; any other value
     * leaves the layout's default title.
     */
    public int type;
    public String kid;
    /**
     * Sent as lecture_id only when it is non-empty.
     */
    public String lectureId ;

    public DataListActivity() {
        data = new ArrayList<>();
        page = 1;
        kid = "";
        lectureId = "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_list);

        // A missing type extra falls back to 9, the course-notes list.
        type = getIntent().getIntExtra("type", 9);
        kid = getIntent().getStringExtra("kid");

        initViews();
        loadData();
        bindListeners();
    }

    private void initViews() {
        idBack = findViewById(R.id.id_back);
        titleName = findViewById(R.id.title_name);
        refreshLayout = findViewById(R.id.dataRefresh);
        dataRecyclerView = findViewById(R.id.dataRecyclerView);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        dataRecyclerView.setLayoutManager(layoutManager);
        adapter = new DataListAdapter(this, data);
        dataRecyclerView.setAdapter(adapter);

        switch (type) {
            case 9:
                titleName.setText(ResourceUtil.getString(R.string.course_notes));
                break;
            case 10:
                titleName.setText(ResourceUtil.getString(R.string.read_expansion));
                break;
        }

        noDataLayout = findViewById(R.id.no_data_layout);
        promptImage = findViewById(R.id.prompt_message_iv);
        promptImage.setImageResource(R.mipmap.no_content);
        promptText = findViewById(R.id.prompt_message_tv);
        // The shared empty-state layout is reused with its own image and text, and its button is
        // hidden because this screen offers no action there.
        promptText.setText("暂无内容哦");
        promptButton = findViewById(R.id.prompt_message_btn);
        promptButton.setVisibility(View.GONE);
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        idBack.setOnClickListener(this);
        adapter.setItemClickListener(new DataListAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent it = new Intent(DataListActivity.this, PhotoActivity.class);
                // The viewer always opens at index 0 of whatever image value the tapped item
                // supplies.
                it.putExtra("images", data.get(position).getPdf_image_url());
                it.putExtra("position", 0);
                startActivity(it);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // For example, after pages 1 to 3 have loaded, a pull resets page to 1, so the
                // callback replaces the list instead of appending.
                page = 1;
                loadData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // The counter moves forward before the request is sent; the callback undoes this
                // if the request fails.
                page++;
                loadData();
            }
        });
    }

    @Override
    public void loadData() {
        // Request parameters go as strings, so page 2 is sent as "2".
        HashMap<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        map.put("kid", kid);
        map.put("type", String.valueOf(type));
        if (!TextUtils.isEmpty(lectureId)) {
            map.put("lecture_id", lectureId);
        }
        new DataListRequest(this, map, new ResultCallback<DataListBean>() {
            @Override
            public void onResult(DataListBean dataListBean, ErrorMsg errorMsg) {
                if (dataListBean != null) {
                    // page is read when the response arrives, so the branch reflects the request
                    // that just finished.
                    if (page == 1) {
                        data.clear();
                        // The list field is replaced by the server's list, which is then handed to
                        // the adapter.
                        data = dataListBean.getData();
                        // A null or empty first page hides the refresh layout and shows the
                        // no-data layout.
                        if (data != null && data.size() > 0) {
                            adapter.setData(data);
                            adapter.notifyDataSetChanged();
                            refreshLayout.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Later pages are appended. For example, 10 loaded items plus 10 more
                        // gives 20, after which the adapter redraws. An empty page only shows a
                        // no-more-data toast.
                        List<DataBean> dataBeans = dataListBean.getData();
                        if (dataBeans != null && dataBeans.size() > 0) {
                            for (DataBean bean : dataBeans) {
                                data.add(bean);
                            }
                            adapter.setData(data);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show("没有更多数据了");
                        }
                    }

                    if (page == 1) {
                        refreshLayout.e();
                    } else {
                        refreshLayout.a();
                    }
                } else {
                    ToastUtil.show(errorMsg.getDesc());
                    if (page == 1) {
                        refreshLayout.e();
                    } else {
                        // If page 3 fails, page goes back to 2, so the next load more asks for 3
                        // again. A failed first page keeps the current list and view.
                        page--;
                        refreshLayout.a();
                    }
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Only the back button is handled here, after the base class sees the click.
        super.onClick(view);

        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
        }
    }

    @Override
    public String getTitleText() {
        // Returns a fixed title that does not depend on the type-based title set in initViews.
        return "资料列表";
    }
}
