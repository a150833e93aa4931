package cn.com.alvobex.bayuwen.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.OrderDetailActivity;
import cn.com.alvobex.bayuwen.adapter.OrderAdapter;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.OrderBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.OrderForMyListModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.common.core.lib.api.order.OrderListApi;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists unpaid orders (request type 2) page by page, and reloads the first page when an order
 * event of type 1 arrives.
 */
public class PendingPaymentFragment extends BasicFragment implements View.OnClickListener {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public OrderAdapter adapter;
    public List<OrderForMyListModel> orders = new ArrayList<>();

    /**
     * 1-based number of the page to request next; 1 means the result replaces the list, and higher
     * values mean it is appended.
     */
    public int page = 1;

    public PendingPaymentFragment() {
        // Required empty public constructor
    }

    /**
     * 页面布局
     */
    public LinearLayout noRecordLayout;
    //图片
    public ImageView promptImage;
    //提示文字
    public TextView promptText;
    //按钮
    public TextView promptButton;

    /**
     * Use this factory method to create a new instance of this fragment.
     */
    public static PendingPaymentFragment newInstance() {
        PendingPaymentFragment fragment = new PendingPaymentFragment();
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public void initViews() {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.fragment_order_refresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_order_recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(layoutManager);
        // The 2 must match the "type" sent in initData, so the adapter renders the same kind of
        // order that is requested.
        adapter = new OrderAdapter(hostActivity, orders, 2);
        recyclerView.setAdapter(adapter);

        noRecordLayout = rootView.findViewById(R.id.fo_no_record_layout);
        promptImage = rootView.findViewById(R.id.prompt_message_iv);
        promptImage.setImageResource(R.drawable.order_prompt_img);
        promptText = rootView.findViewById(R.id.prompt_message_tv);
        promptText.setText(ResourceUtil.getString(R.string.pending_payment_prompt_str));
        promptButton = rootView.findViewById(R.id.prompt_message_btn);
        promptButton.setVisibility(View.GONE);

    }

    @Override
    public void initData() {
        // The callback reads page again to choose between replace and append, so page must not
        // change between sending and the response.
        HashMap<String, String> params = new HashMap<>();
        params.put("page", page + "");
        params.put("type", "2");    //2 待付款 3.已付款
        new OrderListApi(getActivity(), params, new ResultCallback<OrderBean>() {
            @Override
            public void onResult(OrderBean orderBean, ErrorMsg errorMsg) {
                if (orderBean != null) {
                    if (page == 1) {
                        orders.clear();
                        // orders now refers to the response's list, and setModels gives the
                        // adapter that same list, so the click handler's position indexes the rows
                        // shown.
                        orders = orderBean.getOrders();
                        if (orders.size() > 0) {
                            adapter.setModels(orders);
                            adapter.notifyDataSetChanged();
                            refreshLayout.setVisibility(View.VISIBLE);
                            noRecordLayout.setVisibility(View.GONE);
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            noRecordLayout.setVisibility(View.VISIBLE);
                        }

                    } else {
                        List<OrderForMyListModel> temp = orderBean.getOrders();
                        // An empty later page leaves the list as it is and only shows a toast.
                        if (temp.size() > 0) {
                            for (OrderForMyListModel model : temp) {
                                orders.add(model);
                            }
                            adapter.setModels(orders);
                            adapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.show("没有更多数据了");
                        }
                    }

                } else if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                    ToastUtil.show(errorMsg.getDesc());
                }
                // This runs after success and failure alike, so every request ends its refresh or
                // load-more state; which call is made follows page, not the response.
                if (page == 1) {
                    refreshLayout.e();
                } else {
                    refreshLayout.a();
                    if (orderBean == null || orderBean.getOrders().size() == 0) {
                        page--;
                    }
                }
            }
        });
    }

    @Override
    public void loadData() {
        // This uses refreshLayout and adapter, which are created in initViews, so it has to run
        // after initViews.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                initData();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                initData();
            }
        });

        adapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int postion) {
                Intent orderDetail = new Intent(getActivity(), OrderDetailActivity.class);
                orderDetail.putExtra("OrderDetailActivity_data",orders.get(postion).getOid());
                // Detail type 1 marks a pending order; unlike the paid list, no can_refund extra
                // is sent.
                orderDetail.putExtra("OrderDetailActivity_type",1 );
                startActivity(orderDetail);
            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {


        }
    }

    @Override
    public String getPageName() {
        return "待付款";
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times for one instance, and EventBus throws if the same subscriber
        // registers twice, so registration is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy keeps events arriving while the fragment is stopped, so
        // the list can also reload then.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(EventMessage.OrderEvent event) {
        // Only type 1 is handled; other types are ignored. A page-1 reload that returns orders
        // makes refreshLayout visible again after the empty state hid it.
        switch (event.type) {
            case 1: // 刷新当前订单列表
                page = 1;
                initData();
                break;

        }
    }

}
