/*
 * Lists the user's refund and after-sales records and opens a refund detail screen for a tapped
 * row. initData fetches RefundBean entries and converts each into an OrderForMyListModel, copying
 * the id, the nested order's oid and real_fee, and the course. This lets the shared OrderAdapter,
 * created with 4 as its mode argument, display them. Pull-to-refresh simply reruns initData, and
 * the empty-list prompt shows no action button.
 */
package cn.com.alvobex.bayuwen.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.OrderTuifeeDetailActivity;
import cn.com.alvobex.bayuwen.adapter.OrderAdapter;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.RefundBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.bayuwen.model.OrderForMyListModel;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import cn.com.alvobex.old.api.order.RefundListApi;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 退款/售后
 */

public class RefundFragment extends BasicFragment implements View.OnClickListener {
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public OrderAdapter adapter;
    /**
     * Rows shown by the adapter and read by position in the item-click listener. initData clears
     * and refills this same list object, so the adapter's reference stays valid.
     */
    public List<OrderForMyListModel> orders = new ArrayList<>();
    public LinearLayout noRecordLayout;
    public ImageView promptImage;
    public TextView promptMessageText;
    public TextView promptMessageButton;

    public static RefundFragment newInstance() {
        RefundFragment fragment = new RefundFragment();
        return fragment;
    }

    @Override
    public String getPageName() {
        return "退款/售后";
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_order, container, false);
    }

    @Override
    public void initData() {
        RefundListApi api = new RefundListApi(getActivity(), new ResultCallback<List<RefundBean>>() {
            @Override
            public void onResult(List<RefundBean> datas, ErrorMsg error) {
                if (datas != null) {
                    // An empty result hides the list and shows the prompt, but leaves the
                    // previously loaded rows in orders.
                    if (datas.size() > 0) {
                        orders.clear();
                        // Each refund becomes one row, in the order the server returned them.
                        for (RefundBean bean : datas) {
                            OrderForMyListModel orderForMyListModel = new OrderForMyListModel();
                            orderForMyListModel.setId(bean.getId());
                            // oid and real_fee are copied only when the refund carries a nested
                            // order; otherwise they stay unset on the model.
                            if (bean.getOrder() != null) {
                                orderForMyListModel.setOid(bean.getOrder().getOid());
                                orderForMyListModel.setReal_fee(bean.getOrder().getReal_fee());
                            }
                            // The course is wrapped as a one-item list. Item clicks read
                            // getCourses().get(0) only when a course was set here.
                            if (bean.getCourse() != null) {
                                List<KeModel> keModelList = new ArrayList<>();
                                keModelList.add(bean.getCourse());

                                orderForMyListModel.setCourses(keModelList);
                            }
                            orders.add(orderForMyListModel);
                        }
                        // setModels gets the same list object given to the constructor, and
                        // notifyDataSetChanged redraws every row after the rebuild.
                        adapter.setModels(orders);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setVisibility(View.VISIBLE);
                        noRecordLayout.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        noRecordLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null list counts as a failure: the error description is shown and the
                    // current rows stay.
                    ToastUtil.show(error.getDesc());
                }
                refreshLayout.e();
            }
        });
    }

    @Override
    public void initViews() {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.fragment_order_refresh);
        refreshLayout.r(false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_order_recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new OrderAdapter(hostActivity, orders, 4);
        recyclerView.setAdapter(adapter);

        noRecordLayout = (LinearLayout) rootView.findViewById(R.id.fo_no_record_layout);
        promptImage = (ImageView) rootView.findViewById(R.id.prompt_message_iv);
        promptImage.setImageResource(R.drawable.refund_prompt_img);
        promptMessageText = (TextView) rootView.findViewById(R.id.prompt_message_tv);
        promptMessageText.setText(ResourceUtil.getString(R.string.refund_prompt_str));
        promptMessageButton = (TextView) rootView.findViewById(R.id.prompt_message_btn);
        // The refund prompt has no follow-up action, so its button is hidden and onClick handles
        // no view ids.
        promptMessageButton.setVisibility(View.GONE);
    }

    @Override
    public void loadData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refreshing reruns the whole fetch and rebuilds orders from scratch.
                initData();
            }
        });

        adapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The detail screen gets the refund id, the order oid and, when the row has a
                // course, the kid of its first course.
                Intent intent = new Intent(getActivity(), OrderTuifeeDetailActivity.class);
                intent.putExtra("OrderTuifeeDetailActivity_id", orders.get(position).getId());
                intent.putExtra("OrderTuifeeDetailActivity_oid", orders.get(position).getOid());
                if (orders.get(position).getCourses() != null) {
                    intent.putExtra("OrderTuifeeDetailActivity_kid", orders.get(position).getCourses().get(0).getKid());
                }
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
