/*
 * Shows a pull-to-refresh, paged list of the user's orders, requested with type "3", and opens the
 * order detail when a row is tapped. initData sends one OrderListRequest for the current page. Its
 * callback either replaces the rows (page 1) or appends to them, and switches between the list and
 * an empty-state panel. The refresh and load-more listeners set page before calling initData. The
 * tap handler reads from the same orders list the adapter shows.
 */
package cn.com.alvobex.old.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.activity.OrderDetailActivity;
import cn.com.alvobex.old.adapter.OrderAdapter;
import cn.com.alvobex.old.api.order.OrderListRequest;
import cn.com.alvobex.old.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.OrderBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.OrderForMyListModel;
import cn.com.alvobex.old.util.ResourceUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

//已付款的页面
public class PaidOrderFragment extends BasicFragment implements View.OnClickListener {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView orderList;
    private OrderAdapter orderAdapter;
    private LinearLayout noRecordLayout;
    private ImageView promptImage;
    private TextView promptText;
    private TextView promptButton;
    /**
     * Holds the rows the adapter shows. A page-1 response replaces this reference, so setOrders
     * must be called each time to keep tap positions matching the rows.
     */
    private List<OrderForMyListModel> orders = new ArrayList();
    /**
     * Last page requested, starting at 1. Load-more raises it before the request, and the callback
     * lowers it again when that page fails or comes back empty.
     */
    private int page = 1;

    public static PaidOrderFragment newInstance() {
        return new PaidOrderFragment();
    }

    @Override
    public void initData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("page", String.valueOf(page));
        params.put("type", "3");
        new OrderListRequest(getActivity(), params, new FetchResultListener<OrderBean>() {
            @Override
            public void onResult(OrderBean bean, ErrorMsg msg) {
                if (bean != null) {
                    // Clearing the old list before swapping in the response matters when the new
                    // page is empty: setOrders is then skipped and the adapter keeps its old
                    // reference, which is now empty too.
                    if (page == 1) {
                        orders.clear();
                        orders = bean.getOrders();
                        if (orders.size() > 0) {
                            orderAdapter.setOrders(orders);
                            orderAdapter.notifyDataSetChanged();
                            refreshLayout.setVisibility(View.VISIBLE);
                            noRecordLayout.setVisibility(View.GONE);
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            noRecordLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        List<OrderForMyListModel> models = bean.getOrders();
                        if (models.size() > 0) {
                            for (OrderForMyListModel model : models) {
                                orders.add(model);
                            }
                            orderAdapter.setOrders(orders);
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            // Running past the last page keeps the current rows and only shows a
                            // no-more-data toast.
                            ToastUtils.showText("没有更多数据了");
                        }
                    }
                } else if (msg != null && !TextUtils.isEmpty(msg.getDesc())) {
                    ToastUtils.showText(msg.getDesc());
                }
                // Ends whichever spinner started this request. Example: load-more moves page from
                // 2 to 3 and the server returns no orders, so page drops back to 2 and the next
                // pull asks for 3 again. A failed page-1 request leaves the old rows on screen.
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishLoadMore();
                    if (bean == null || bean.getOrders().size() == 0) {
                        page--;
                    }
                }
            }
        });

    }

    @Override
    public void initViews() {
        refreshLayout = rootView.findViewById(R.id.fragment_order_refresh);
        orderList = rootView.findViewById(R.id.fragment_order_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        orderList.setLayoutManager(layoutManager);
        // Passes 3 to the adapter as this list's mode; the pending-payment list passes 2.
        orderAdapter = new OrderAdapter(activity, orders, 3);
        orderList.setAdapter(orderAdapter);
        noRecordLayout = rootView.findViewById(R.id.fo_no_record_layout);
        promptImage = rootView.findViewById(R.id.prompt_message_iv);
        promptImage.setImageResource(R.drawable.order_prompt_img);
        promptText = rootView.findViewById(R.id.prompt_message_tv);
        promptText.setText(ResourceUtils.getString2(R.string.paid_prompt_str));
        promptButton = rootView.findViewById(R.id.prompt_message_btn);
        // The empty-state panel offers no action here, so its button is hidden.
        promptButton.setVisibility(View.GONE);

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public void initEvents() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh restarts at page 1 so the reply replaces the rows instead of appending
                // to them.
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
        orderAdapter.setOnItemClickListener(new OrderAdapter.OrderItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // The position indexes orders directly, which holds because the adapter was last
                // given this same list. Detail type 2 and the order's can_refund value travel with
                // it.
                intent.putExtra("OrderDetailActivity_data", orders.get(position).getOid());
                intent.putExtra("OrderDetailActivity_type", 2);
                intent.putExtra("can_refund", orders.get(position).getCan_refund());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        }

    }

}
