/*
 * Shows the user's purchase-course list, lets them tick entries, keeps a running total and sends
 * the ticked courses to the payment screen. loadOrders fetches the list into orders and the
 * adapter, clears any selection, then calls updateTotalPrice. The check listener toggles entries
 * in selectedOrders and recomputes the total. updateTotalPrice rebuilds selectedIds from
 * selectedOrders and posts it over EventBus, while deleteOrders sends whatever selectedIds holds
 * and reloads on success. The fragment is subscribed from onStart until onDestroy and reloads when
 * an OrderEvent of type 0 arrives.
 */
package cn.com.alvobex.bayuwen.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.CourseDetailActivity;
import cn.com.alvobex.bayuwen.activity.KingCourseDetailActivity;
import com.alvobex.payment.cashier.presentation.view.activity.PayActivity;
import cn.com.alvobex.bayuwen.adapter.PurchaseOrderAdapter;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.PurchaseOrderBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.client.common.base.api.PurchaseOrderDeleteApi;
import app.client.common.base.api.PurchaseOrderListApi;
import cn.com.alvobex.bayuwen.dialog.ConfirmDialog;
import cn.com.alvobex.bayuwen.event.EventMessage;
import app.base.common.core.listener.ResultCallback;
import lib.app.base.core.util.ListUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 购课单
 */

public class PurchaseOrderFragment extends BasicFragment implements View.OnClickListener {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public PurchaseOrderAdapter adapter;
    public List<PurchaseOrderBean> orders = new ArrayList<>();
    public LinearLayout noRecordLayout;
    public ImageView promptImage;
    public TextView promptMessageText;
    public TextView promptMessageButton;
    public LinearLayout payLayout;
    public TextView totalPriceText;
    public TextView signUpButton;
    /**
     * Ticked orders keyed by their adapter position as a string. An entry is added or removed
     * together with the course's hasSelect flag, and the map is emptied on every reload because
     * positions then refer to a new list.
     */
    public Map<String, PurchaseOrderBean> selectedOrders = new HashMap<>();
    /**
     * Comma-separated ids of the ticked orders, with a trailing comma, rebuilt by
     * updateTotalPrice. deleteOrders sends its current value, and the full-class dialog overwrites
     * it with a single id just before deleting.
     */
    public String selectedIds = "";

    public static PurchaseOrderFragment newInstance() {
        PurchaseOrderFragment fragment = new PurchaseOrderFragment();
        return fragment;
    }

    @Override
    public String getPageName() {
        return "购课单";
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchase_order, container, false);
    }

    @Override
    public void initData() {
        // An empty selectedIds means nothing is ticked, so the list is fetched. Otherwise the
        // existing selection is kept and only the total and the posted ids are recomputed.
        if (TextUtils.isEmpty(selectedIds)) {
            loadOrders();
        } else {
            updateTotalPrice();
        }
    }

    private void loadOrders() {
        // Cleared before the request so that updateTotalPrice in the callback reports a zero total
        // and an empty id string, since the old positions no longer match the reloaded rows.
        selectedOrders.clear();
        PurchaseOrderListApi apiForPurchase = new PurchaseOrderListApi(getActivity(), new ResultCallback<List<PurchaseOrderBean>>() {
            @Override
            public void onResult(List<PurchaseOrderBean> datas, ErrorMsg error) {
                if (datas != null) {
                    if (datas.size() > 0) {
                        // The old list is emptied before the reference is replaced. setBeans then
                        // points the adapter at the new list, so the adapter and the click
                        // listeners index the same rows.
                        orders.clear();
                        orders = datas;
                        adapter.setBeans(orders);
                        adapter.notifyDataSetChanged();
                        refreshLayout.setVisibility(View.VISIBLE);
                        payLayout.setVisibility(View.VISIBLE);
                        noRecordLayout.setVisibility(View.GONE);
                    } else {
                        refreshLayout.setVisibility(View.GONE);
                        payLayout.setVisibility(View.GONE);
                        noRecordLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A null list is treated as a failure: the error description is shown and the
                    // visible rows stay.
                    ToastUtil.show(error.getDesc());
                }

                // Runs on every outcome, so the total and the posted ids are reset after each
                // load.
                updateTotalPrice();

                refreshLayout.e();
            }
        });
    }

    @Override
    public void initViews() {
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.fragment_po_refresh);
        refreshLayout.r(false);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_po_recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(hostActivity);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new PurchaseOrderAdapter(hostActivity, orders);
        recyclerView.setAdapter(adapter);

        noRecordLayout = (LinearLayout) rootView.findViewById(R.id.fragment_po_no_record_layout);
        promptImage = (ImageView) rootView.findViewById(R.id.prompt_message_iv);
        promptImage.setImageResource(R.drawable.order_prompt_img);
        promptMessageText = (TextView) rootView.findViewById(R.id.prompt_message_tv);
        promptMessageText.setText(ResourceUtil.getString(R.string.purchase_order_prompt_str));
        promptMessageButton = (TextView) rootView.findViewById(R.id.prompt_message_btn);
        String msg = ResourceUtil.getString(R.string.go_to_class);
        SpannableString spannableString = new SpannableString(msg);
        spannableString.setSpan(new UnderlineSpan(), 0, msg.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        promptMessageButton.setText(spannableString);
        promptMessageButton.setTextColor(ResourceUtil.getColor(R.color.text_red));

        payLayout = (LinearLayout) rootView.findViewById(R.id.fragment_po_pay_layout);
        totalPriceText = (TextView) rootView.findViewById(R.id.fragment_po_total_price);
        signUpButton = (TextView) rootView.findViewById(R.id.fragment_po_sign_up_btn);
    }

    @Override
    public void loadData() {
        promptMessageButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadOrders();
            }
        });

        adapter.setOnItemClickListener(new PurchaseOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // An is_wang of 1 opens KingCourseDetailActivity and any other value opens
                // CourseDetailActivity. Both get the course kid under the same extra key.
                if (orders.get(position).getCourse().getIs_wang() == 1) {
                    intent.setClass(hostActivity, KingCourseDetailActivity.class);
                } else {
                    intent.setClass(hostActivity, CourseDetailActivity.class);
                }
                intent.putExtra("CourseDetailActivity_id", orders.get(position).getCourse().getKid());
                startActivity(intent);
            }
        });

        adapter.setOnCheckListener(new PurchaseOrderAdapter.OnCheckListener() {
            @Override
            public void onCheck(View view, int position) {
                // Toggles the course's hasSelect flag and the matching selectedOrders entry
                // together, keeping them in step. The row is then redrawn through
                // notifyItemChanged.
                if (orders.get(position).getCourse().isHasSelect()) {
                    orders.get(position).getCourse().setHasSelect(false);
                    selectedOrders.remove(String.valueOf(position));
                } else {
                    orders.get(position).getCourse().setHasSelect(true);
                    selectedOrders.put(String.valueOf(position), orders.get(position));
                    // Selecting a course whose num is 0 offers to remove it. The dialog does not
                    // block, so the row stays selected and the total below is updated first.
                    if (Integer.valueOf(orders.get(position).getCourse().getNum()) == 0) {
                        new ConfirmDialog(getActivity(), "该课程已满班，是否从购课单移除？", new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Assigned inside onConfirm, which runs after updateTotalPrice has
                                // rebuilt selectedIds. The delete request therefore carries only
                                // this order's id rather than the whole selection.
                                selectedIds = orders.get(position).getId();
                                deleteOrders();
                            }

                            @Override
                            public void onCancle() {
                            }
                        });
                    }
                }
                adapter.notifyItemChanged(position);
                updateTotalPrice();
            }
        });
    }

    /**
     * Sums the price of each ticked order and rebuilds selectedIds in the same pass. The VIP price
     * counts only when the order's is_vip and the course's has_vip_price are both 1; otherwise
     * buyPrice counts. For example, a VIP order with vip_price 80 and buyPrice 100 plus a plain
     * order with buyPrice 50 gives 130 and ids like "7,9,", ordered by HashMap iteration rather
     * than by list position.
     */
    private void updateTotalPrice() {
        Double totalPrice = 0.00;
        selectedIds = "";

        Collection<PurchaseOrderBean> c = selectedOrders.values();
        Iterator iterator = c.iterator();
        while (iterator.hasNext()) {
            PurchaseOrderBean tmp = (PurchaseOrderBean) iterator.next();
            selectedIds += tmp.getId() + ",";
            if (tmp.getIs_vip() == 1 && tmp.getCourse().getHas_vip_price() == 1) {
                totalPrice += tmp.getCourse().getVip_price();
            } else {
                totalPrice += tmp.getCourse().getBuyPrice();
            }
        }

        // Posted on every recomputation, including when nothing is selected, so subscribers see an
        // empty string after a reload.
        EventBus.getDefault().post(new EventMessage.SelectedIdsEvent(selectedIds));

        String priceStr = "合计：￥" + ListUtil.formatPrice(totalPrice);
        totalPriceText.setText(priceStr);
    }

    private void deleteOrders() {
        // The response body is parsed as JSON, and only a true "data" field counts as success,
        // which shows a toast and triggers a full reload.
        PurchaseOrderDeleteApi api = new PurchaseOrderDeleteApi(getActivity(), selectedIds, new ResultCallback<String>() {
            @Override
            public void onResult(String data, ErrorMsg error) {
                if (error != null) {
                    ToastUtil.show(error.getDesc());
                } else {
                    JSONObject jsonObject = JSON.parseObject(data);
                    boolean bl = jsonObject.getBoolean("data");
                    if (bl) {
                        ToastUtil.show("删除成功");
                        loadOrders();
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.prompt_message_btn:
                // The host activity is finished and GoToClassEvent is posted for other subscribers
                // to act on.
                getActivity().finish();
                EventBus.getDefault().post(new EventMessage.GoToClassEvent());
                break;
            case R.id.fragment_po_sign_up_btn:
                if (selectedOrders.size() > 0) {
                    // Only the courses of the ticked orders are passed on, as a Serializable
                    // ArrayList, together with type 3.
                    List<KeModel> list = new ArrayList<>();
                    Collection<PurchaseOrderBean> c = selectedOrders.values();
                    Iterator iterator = c.iterator();
                    while (iterator.hasNext()) {
                        PurchaseOrderBean tmp = (PurchaseOrderBean) iterator.next();
                        list.add(tmp.getCourse());
                    }
                    Intent intent = new Intent(getActivity(), PayActivity.class);
                    intent.putExtra("TuanPayActivity_datas", (Serializable) list);
                    intent.putExtra("TuanPayActivity_type", 3);
                    startActivity(intent);
                } else {
                    ToastUtil.show("请选择购课单");
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart, so the fragment keeps receiving order events
        // while stopped, until it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(EventMessage.OrderEvent event) {
        // Delivered on the main thread as declared. Only type 0 triggers a reload, and that reload
        // also clears the current selection.
        if (event.type == 0) {
            loadOrders();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again after every stop, while unregistering happens only in onDestroy.
        // EventBus throws when the same subscriber is registered twice, so this check is needed.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this); // 注册EventBus

    }
}
