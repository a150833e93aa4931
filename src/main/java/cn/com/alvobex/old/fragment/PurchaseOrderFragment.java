/*
 * Shows the user's course cart: it loads the order list, lets rows be ticked, keeps a running
 * total, and sends the ticked courses to payment. loadOrders clears the selection and fills the
 * adapter. It switches between the list with its pay bar and the empty-state layout, then calls
 * updateTotal. The check listener edits each row's hasSelect flag and selectedOrders, then calls
 * updateTotal again. selectedIds is shared state: updateTotal rebuilds it, deleteSelected sends
 * it, and initData checks it. The fragment registers with EventBus in onStart, unregisters in
 * onDestroy, and reloads when a CodeHolder with value 0 arrives.
 */
package cn.com.alvobex.old.fragment;

import android.content.Intent;
import android.os.Bundle;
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.activity.CourseDetailActivity;
import cn.com.alvobex.old.activity.KingCourseDetailActivity;
import com.alvobex.payment.cashier.presentation.view.activity.PayActivity;
import cn.com.alvobex.old.adapter.OrderCartAdapter;
import cn.com.alvobex.old.api.PurchaseOrderListRequest;
import cn.com.alvobex.old.api.DeleteOrderRequest;
import cn.com.alvobex.old.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.PurchaseOrderBean;
import cn.com.alvobex.old.dialog.AskDialog;
import cn.com.alvobex.old.event.CodeHolder;
import cn.com.alvobex.old.event.NameHolder;
import cn.com.alvobex.old.event.SizeHolder;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.old.util.FormatUtils;
import cn.com.alvobex.old.util.ResourceUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import component.toolkit.utils.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 购课单
 */
public class PurchaseOrderFragment extends BasicFragment implements View.OnClickListener {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private OrderCartAdapter adapter;

    private LinearLayout noRecordLayout;
    private ImageView promptImage;
    private TextView promptMessage;
    private TextView promptButton;

    private LinearLayout payLayout;
    private TextView totalPriceText;
    private TextView signUpButton;

    /**
     * The adapter is built with this list; loadOrders replaces the reference and passes the new
     * list to setItems, so positions from adapter callbacks index this list.
     */
    private List<PurchaseOrderBean> purchaseOrders = new ArrayList<>();

    /**
     * Keyed by the row position as a string, not the order id, so a key only matches the list it
     * was made from; loadOrders clears the map before each reload.
     */
    private Map<String, PurchaseOrderBean> selectedOrders = new HashMap<>();
    /**
     * Comma-joined ids of the ticked orders, each followed by a comma: orders "12" and "15" give
     * "12,15," (in HashMap order); empty when nothing is ticked.
     */
    private String selectedIds = "";

    /**
     * Rebuilds both the id string and the sum from selectedOrders on every call. The VIP price is
     * used only when the order's is_vip and the course's has_vip_price are both 1, otherwise the
     * buy price. Example: a VIP order with vip_price 80 plus a plain one with buyPrice 120 gives
     * 200.
     */
    private void updateTotal() {
        Double total = 0d;
        // Reset first so ids of rows unticked since the last call are dropped.
        selectedIds = "";
        for (PurchaseOrderBean purchaseOrder : selectedOrders.values()) {
            selectedIds += purchaseOrder.getId() + ",";
            if(purchaseOrder.getIs_vip() == 1
                    && purchaseOrder.getCourse().getHas_vip_price() == 1) {
                total += purchaseOrder.getCourse().getVip_price();
            } else {
                total += purchaseOrder.getCourse().getBuyPrice();
            }
        }
        // broadcast the comma-separated ids of the selected orders
        EventBus.getDefault().post(new NameHolder(selectedIds));
        totalPriceText.setText("合计：￥" + FormatUtils.formatMoney(total));
    }

    /**
     * Sends whatever selectedIds holds at call time; an error shows its description, and a reply
     * whose "data" is true reloads the list, which also clears the selection.
     */
    private void deleteSelected() {
        new DeleteOrderRequest(getActivity(), selectedIds, new FetchResultListener<String>() {
            @Override
            public void onResult(String s, ErrorMsg errorMsg) {
                if(errorMsg != null) {
                    ToastUtils.showText(errorMsg.getDesc());
                } else {
                    JSONObject resultObj = JSON.parseObject(s);
                    if(resultObj.getBoolean("data")) {
                        ToastUtils.showText("删除成功");
                        loadOrders();
                    }
                }
            }
        });
    }

    public static PurchaseOrderFragment newInstance() {
        PurchaseOrderFragment f = new PurchaseOrderFragment();
        return f;
    }

    /**
     * The selection is cleared before the request. A non-empty list replaces the rows, an empty
     * list shows the empty-state layout, and a null list shows the error text.
     */
    private void loadOrders() {
        selectedOrders.clear();
        new PurchaseOrderListRequest(getActivity(), new FetchResultListener<List<PurchaseOrderBean>>() {
            @Override
            public void onResult(List<PurchaseOrderBean> beans, ErrorMsg errorMsg) {
                if(beans != null) {
                    if (beans.size() > 0) {
                        purchaseOrders.clear();
                        purchaseOrders = beans;
                        adapter.setItems(purchaseOrders);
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
                    ToastUtils.showText(errorMsg.getDesc());
                }
                // Runs for every result, so after the clear above the total drops to zero and an
                // empty id string is posted.
                updateTotal();
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * With nothing selected the list is fetched; otherwise only the total is recomputed, so ticked
     * rows survive.
     */
    @Override
    public void initData() {
        if(TextUtils.isEmpty(selectedIds)) {
            loadOrders();
        } else {
            updateTotal();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_purchase_order, container, false);
    }

    @Override
    public void initViews() {
        refreshLayout = rootView.findViewById(R.id.fragment_po_refresh);
        refreshLayout.setEnableLoadMore(false);
        recyclerView = rootView.findViewById(R.id.fragment_po_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new OrderCartAdapter(activity, purchaseOrders);
        recyclerView.setAdapter(adapter);

        noRecordLayout = rootView.findViewById(R.id.fragment_po_no_record_layout);
        promptImage = rootView.findViewById(R.id.prompt_message_iv);
        promptImage.setImageResource(R.drawable.order_prompt_img);
        promptMessage = rootView.findViewById(R.id.prompt_message_tv);
        promptMessage.setText(ResourceUtils.getString2(R.string.purchase_order_prompt_str));
        promptButton = rootView.findViewById(R.id.prompt_message_btn);
        String btn = ResourceUtils.getString2(R.string.go_to_class);
        SpannableString spannableString = new SpannableString(btn);
        // The underline covers the whole label, from 0 to its length.
        spannableString.setSpan(new UnderlineSpan(), 0, btn.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        promptButton.setText(spannableString);
        promptButton.setTextColor(ResourceUtils.getColor(R.color.text_red));

        payLayout = rootView.findViewById(R.id.fragment_po_pay_layout);
        totalPriceText = rootView.findViewById(R.id.fragment_po_total_price);
        signUpButton = rootView.findViewById(R.id.fragment_po_sign_up_btn);
    }

    @Override
    public void initEvents() {
        promptButton.setOnClickListener(this);
        signUpButton.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                loadOrders();
            }
        });

        // Row taps open KingCourseDetailActivity when the course's is_wang is 1, else
        // CourseDetailActivity, passing the course kid under "CourseDetailActivity_id".
        adapter.setOnRowClickListener(new OrderCartAdapter.OnRowClickListener() {
            @Override
            public void onClick2(View view, int position) {
                Intent intent = new Intent();
                if (purchaseOrders.get(position).getCourse().getIs_wang() == 1) {
                    intent.setClass(activity, KingCourseDetailActivity.class);
                } else {
                    intent.setClass(activity, CourseDetailActivity.class);
                }
                intent.putExtra("CourseDetailActivity_id", purchaseOrders.get(position).getCourse().getKid());
                startActivity(intent);
            }
        });

        // Toggles the course's hasSelect flag and mirrors it into selectedOrders under the
        // position key.
        adapter.setOnCheckClickListener(new OrderCartAdapter.OnCheckClickListener() {
            @Override
            public void onClick3(View view, final int position) {
                if(purchaseOrders.get(position).getCourse().isHasSelect()) {
                    purchaseOrders.get(position).getCourse().setHasSelect(false);
                    selectedOrders.remove(String.valueOf(position));
                } else {
                    purchaseOrders.get(position).getCourse().setHasSelect(true);
                    selectedOrders.put(String.valueOf(position), purchaseOrders.get(position));
                    // a full course can be removed from the cart right away
                    if(Integer.valueOf(purchaseOrders.get(position).getCourse().getNum()) == 0) {
                        // On confirm, selectedIds is overwritten with this one order's id, so only
                        // it is deleted; cancelling leaves the row ticked.
                        new AskDialog(getActivity(), "该课程已满班，是否从购课单移除？", new AskDialog.OnSurePickListener() {
                            @Override
                            public void onSure() {
                                selectedIds = purchaseOrders.get(position).getId();
                                deleteSelected();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
                // Redraws only the toggled row, then recomputes the total; this runs before the
                // dialog is answered.
                adapter.notifyItemChanged(position);
                updateTotal();
            }
        });
    }

    /**
     * The prompt button finishes the host activity, posts SizeHolder(1) and routes to "/root/page"
     * with main_index 1. The sign-up button sends the ticked courses to PayActivity under
     * "TuanPayActivity_datas", with type 3.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int viewId = v.getId();
        if (viewId == R.id.prompt_message_btn) {
            if (getActivity() != null) {
                getActivity().finish();
                EventBus.getDefault().post(new SizeHolder(1));
                ARouter.getInstance().build("/root/page").withInt("main_index", 1).navigation(getActivity());
            }
        } else if(viewId == R.id.fragment_po_sign_up_btn) {
            if(selectedOrders.size() > 0) {
                List<KeModel> daoKes = new ArrayList<>();
                for(PurchaseOrderBean pob : selectedOrders.values()) {
                    daoKes.add(pob.getCourse());
                }
                Intent intent = new Intent(getActivity(), PayActivity.class);
                // The cast holds because the list is an ArrayList, which is Serializable.
                intent.putExtra("TuanPayActivity_datas", (Serializable) daoKes);
                intent.putExtra("TuanPayActivity_type", 3);
                startActivity(intent);
            } else {
                ToastUtils.showText("请选择购课单");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onStart, so events still arrive while the fragment is
        // stopped.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; only value 0 triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(CodeHolder holder) {
        if(holder.value == 0) {
            loadOrders();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The check avoids registering twice when onStart runs again, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
}
