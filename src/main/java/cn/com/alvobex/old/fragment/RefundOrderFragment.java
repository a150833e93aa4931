/*
 * Lists the user's refund records. Each RefundBean from RefundListApi is converted into an
 * OrderForMyListModel row, shown through OrderAdapter in a refreshable list, or an empty-state
 * layout appears when there are none. initData does the loading and is also the pull-to-refresh
 * action, so each refresh rebuilds refundOrders from scratch. Tapping a row opens the refund
 * detail screen with ids read from the converted row.
 */
package cn.com.alvobex.old.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import cn.com.alvobex.bayuwen.activity.OrderTuifeeDetailActivity;
import cn.com.alvobex.old.adapter.OrderAdapter;
import cn.com.alvobex.old.api.order.RefundListApi;
import cn.com.alvobex.old.base.BasicFragment;
import cn.com.alvobex.old.bean.RefundBean;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.bayuwen.model.OrderForMyListModel;
import cn.com.alvobex.old.util.ResourceUtils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 退费单
 */
public class RefundOrderFragment extends BasicFragment implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrderAdapter adapter;

    private LinearLayout noRecordLayout;
    private ImageView promptImage;
    private TextView promptMessage;
    private TextView promptButton;

    /**
     * The adapter is given this same list at construction and again through setOrders, and row
     * clicks look entries up here by position.
     */
    private List<OrderForMyListModel> refundOrders = new ArrayList<>();

    public static RefundOrderFragment newInstance() {
        RefundOrderFragment f = new RefundOrderFragment();
        return f;
    }

    @Override
    public void initData() {
        // For each bean, the id is always copied. oid and real_fee are copied only when an order
        // is present, and a single-course list is set only when a course is present. An empty
        // reply shows the empty-state layout and a null reply shows the error text; finishRefresh
        // runs in every case.
        new RefundListApi(getActivity(), new FetchResultListener<List<RefundBean>>() {
            @Override
            public void onResult(List<RefundBean> refundBeans, ErrorMsg errorMsg) {
                if(refundBeans != null) {
                    if (refundBeans.size() > 0) {
                        // Cleared before refilling so a refresh does not duplicate rows.
                        refundOrders.clear();
                        for(RefundBean bean : refundBeans) {
                            OrderForMyListModel orderForMyListModel = new OrderForMyListModel();
                            orderForMyListModel.setId(bean.getId());
                            if(bean.getOrder() != null) {
                                orderForMyListModel.setOid(bean.getOrder().getOid());
                                orderForMyListModel.setReal_fee(bean.getOrder().getReal_fee());
                            }
                            if(bean.getCourse() != null) {
                                List<KeModel> courses = new ArrayList<>();
                                courses.add(bean.getCourse());
                                orderForMyListModel.setCourses(courses);
                            }
                            refundOrders.add(orderForMyListModel);
                        }
                        adapter.setOrders(refundOrders);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setVisibility(View.VISIBLE);
                        noRecordLayout.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        noRecordLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showText(errorMsg.getDesc());
                }
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public void initViews() {
        refreshLayout = rootView.findViewById(R.id.fragment_order_refresh);
        refreshLayout.setEnableLoadMore(false);
        recyclerView = rootView.findViewById(R.id.fragment_order_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new OrderAdapter(activity, refundOrders, 4);
        recyclerView.setAdapter(adapter);

        noRecordLayout = rootView.findViewById(R.id.fo_no_record_layout);
        promptImage = rootView.findViewById(R.id.prompt_message_iv);
        promptImage.setImageResource(R.drawable.refund_prompt_img);
        promptMessage = rootView.findViewById(R.id.prompt_message_tv);
        promptMessage.setText(ResourceUtils.getString2(R.string.refund_prompt_str));
        promptButton = rootView.findViewById(R.id.prompt_message_btn);
        // This empty state has no action button.
        promptButton.setVisibility(View.GONE);
    }

    @Override
    public void initEvents() {
        // Refresh simply reruns the full load in initData.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                initData();
            }
        });

        adapter.setOnItemClickListener(new OrderAdapter.OrderItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), OrderTuifeeDetailActivity.class);
                // The detail screen gets the refund id, the order oid and, when the row has a
                // course, the first course's kid.
                intent.putExtra("OrderTuifeeDetailActivity_id", refundOrders.get(position).getId());
                intent.putExtra("OrderTuifeeDetailActivity_oid", refundOrders.get(position).getOid());
                // Converted rows hold at most one course, so index 0 is the only one; rows without
                // a course skip the kid extra.
                if (refundOrders.get(position).getCourses() != null) {
                    intent.putExtra("OrderTuifeeDetailActivity_kid", refundOrders.get(position).getCourses().get(0).getKid());
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int viewId = v.getId();
    }
}
