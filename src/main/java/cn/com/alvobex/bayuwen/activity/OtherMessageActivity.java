/*
 * Shows a paged list of "OTHER" messages that supports pull-to-refresh and load-more, and opens a
 * message's detail screen when a row is tapped. onCreate binds the views through ButterKnife and
 * then calls initViews before setupListeners. That order matters because setupListeners uses
 * messageAdapter, which initViews creates. The refresh and load-more listeners set page and then
 * call requestMessages. That method sends a MessageListApi request for the current page and
 * pageSize, and its callback loads the returned list into the adapter. The item-click handler
 * reads the tapped message from the messages field, which the same callback replaces.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.NotifyMessageAdapter;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.MessageModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import lib.app.base.core.api.ApiConfig;
import lib.app.base.core.api.MessageListApi;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OtherMessageActivity extends BaseActivity {

    @BindView(R.id.id_back)
    public ImageView idBack;
    @BindView(R.id.title_name)
    public TextView titleName;
    @BindView(R.id.recyclerview_id)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh)
    public SmartRefreshLayout smartRefreshLayout;


    public List<MessageModel.ListBean> messages;
    public NotifyMessageAdapter messageAdapter;
    /**
     * The page number starts at 1. A refresh sets it back to 1, a load-more raises it by one, and
     * a failed load-more lowers it again.
     */
    public int page = 1;
    public int pageSize = 10;
    public String messageType = "OTHER";
    /**
     * The token is read once, when the activity object is built, so every request from this screen
     * sends that same value.
     */
    public String authToken = ApiConfig.getAuthToken();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_message);
        ButterKnife.bind(this);
        initViews();
        setupListeners();
    }

    @Override
    public String getPageTitle() {
        return "其他消息";
    }

    @Override
    public void refreshData() {

    }

    @Override
    @OnClick({R.id.id_back})
    public void onClick(View view) {
        finish();
    }

    public void initViews() {
        titleName.setText("其他消息");
        messages = new ArrayList<>();
        requestMessages();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The adapter starts with no data; rows are supplied later from the request callback.
        messageAdapter = new NotifyMessageAdapter(null);

        messageAdapter.b(R.layout.empty_message_view, (ViewGroup) recyclerView.getParent());
        recyclerView.setAdapter(messageAdapter);

        smartRefreshLayout.a(recyclerView);
        smartRefreshLayout.d();
    }

    private void requestMessages() {
        new MessageListApi(this, messageType, page, pageSize, authToken, new ResultCallback<MessageModel>() {
            @Override
            public void onResult(MessageModel returnData, ErrorMsg errorMsg) {
                smartRefreshLayout.e();
                smartRefreshLayout.a();
                // A load-more that gets no data rolls the page back so that the next load-more
                // asks for the same page. For example, page 3 fails and becomes 2, then the next
                // load-more raises it to 3 again. On a refresh the page is 1, so there is nothing
                // to undo.
                if (returnData == null && page > 1) {
                    page--;
                }
                if (returnData != null) {
                    // The field is replaced with this page's list rather than added to. Item
                    // clicks index into this list.
                    messages = returnData.getList();
                    if (messages.size() > 0) {
                        messageAdapter.a(messages);
                    } else {
                        smartRefreshLayout.e();
                    }
                } else if (errorMsg != null) {
                    // The error text is shown only when no data came back and an error object was
                    // supplied.
                    ToastUtil.show(errorMsg.getDesc());
                }
            }
        });
    }

    public void setupListeners() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                smartRefreshLayout.a(false);
                requestMessages();
            }

        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                requestMessages();
            }
        });

        messageAdapter.setOnItemClickListener(new BaseQuickAdapter.k_2() {
            @Override
            public void a(BaseQuickAdapter adapter, View view, int position) {
                // Copies four fields of the message at the tapped position into extras for
                // MessageDetailActivity.
                Intent toDetail = new Intent(OtherMessageActivity.this, MessageDetailActivity.class);
                toDetail.putExtra("content", messages.get(position).getContent());
                toDetail.putExtra("createTime", messages.get(position).getCreatedTime());
                toDetail.putExtra("title", messages.get(position).getTitle());
                toDetail.putExtra("imageUrl", messages.get(position).getUrl());
                startActivity(toDetail);
            }
        });
    }
}
