/*
 * Shows one course order and lets the user copy its number, pay it, cancel it or ask for a refund.
 * onCreate reads the number, type and refund flag from the intent and sets which parts and buttons
 * are visible. loadOrder then fetches the order with the nested OrderDetailRequest and fills in
 * the price and course rows. The loaded order is kept in order; onClick runs cancel, pay and
 * refund only once it is set, while back, copy and the pay-channel buttons work before that.
 */
package cn.com.alvobex.bayuwen.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.model.OrderForMyListModel;
import cn.com.alvobex.old.activity.OrderTuifeeListActivity;
import cn.com.alvobex.old.api.ApiUrls;
import cn.com.alvobex.old.api.DeleteOrderRequest;
import cn.com.alvobex.old.event.CodeHolder;
import cn.com.alvobex.old.http.BaseApiFetcher;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.util.JsonUtils2;

import com.alibaba.fastjson.JSON;
import com.alvobex.payment.cashier.presentation.view.activity.PayActivity;

import component.toolkit.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A course order opened from the order lists: "OrderDetailActivity_data" is its number (oid),
 * "OrderDetailActivity_type" 1 for an unpaid order (cancel, or pay by Alipay or WeChat) and 2 for a
 * paid one (refund, when "can_refund" is 1).
 */
public class OrderDetailActivity extends BaseActivity {
    ImageView id_back;
    TextView title_name;
    TextView leftTime;
    TextView needPrice;
    LinearLayout orderDWait1;
    TextView addressName;
    TextView addressDetail;
    LinearLayout keLayout;
    TextView orderNo;
    TextView orderNoCopy;
    TextView orderTime;
    TextView payStyle;
    TextView orderPayTime;
    LinearLayout orderDComplate1;
    ImageView zhifubaoPay;
    ImageView weixinPay;
    LinearLayout orderDWait2;
    TextView needPrice2;
    TextView orderDBt1;
    TextView orderDBt2;
    LinearLayout addressPart;
    TextView dianfuNo;
    LinearLayout dianfuLayout;

    /**
     * The order number from the intent. It is shown, copied, sent to the detail request and passed
     * to the payment screen.
     */
    private String oid;
    /**
     * 1 means unpaid and is also the default when the extra is missing; any other value is treated
     * as paid.
     */
    private int type;
    /**
     * Only 1 shows the refund button on a paid order; a missing extra gives 0.
     */
    private int canRefund;
    /**
     * Null until loadOrder succeeds, and it stays null after a failure, which blocks cancel, pay
     * and refund.
     */
    private OrderForMyListModel order;
    /** The pay channel picked for an unpaid order: 1 Alipay, 2 WeChat. */
    private String channel = "1";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        oid = getIntent().getStringExtra("OrderDetailActivity_data");
        type = getIntent().getIntExtra("OrderDetailActivity_type", 1);
        canRefund = getIntent().getIntExtra("can_refund", 0);
        title_name.setText("订单详情");
        orderNo.setText(oid);
        // The address and dianfu parts are hidden in every case.
        addressPart.setVisibility(View.GONE);
        dianfuLayout.setVisibility(View.GONE);
        boolean unpaid = type == 1;
        orderDWait1.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        orderDWait2.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        orderDComplate1.setVisibility(unpaid ? View.GONE : View.VISIBLE);
        orderDBt1.setVisibility(unpaid ? View.VISIBLE : View.GONE);
        orderDBt1.setText("取消订单");
        orderDBt2.setText(unpaid ? "去支付" : "申请退费");
        // The second button pays an unpaid order, or refunds a paid one only when can_refund is 1.
        // For type 2 with can_refund 0, both buttons are gone.
        orderDBt2.setVisibility(unpaid || canRefund == 1 ? View.VISIBLE : View.GONE);
        // Alipay starts selected to match the default channel "1".
        zhifubaoPay.setSelected(true);
        for (View v : new View[]{id_back, orderNoCopy, zhifubaoPay, weixinPay, orderDBt1, orderDBt2}) {
            v.setOnClickListener(this);
        }
        loadOrder();
    }

    private void loadOrder() {
        new OrderDetailRequest(this, oid, new FetchResultListener<OrderForMyListModel>() {
            @Override
            public void onResult(OrderForMyListModel model, ErrorMsg errorMsg) {
                if (model == null) {
                    ToastUtils.showText(errorMsg == null ? "" : errorMsg.getDesc());
                    return;
                }
                order = model;
                // The fee is divided by 100 before formatting, and the same text goes into both
                // price views.
                String price = "￥" + CommonUtil2.formatMoney(model.getTrade_fee() / 100);
                needPrice.setText(price);
                needPrice2.setText(price);
                keLayout.removeAllViews();
                // An order with no courses leaves the course area empty. Old rows are removed
                // first, so a reload does not repeat them.
                if (CommonUtil2.isNotEmpty(model.getCourses())) {
                    for (KeModel ke : model.getCourses()) {
                        View row = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.item_course_for_order, keLayout, false);
                        ((TextView) row.findViewById(R.id.item_order_title)).setText(ke.getTitle());
                        ((TextView) row.findViewById(R.id.item_order_teacher)).setText(ke.getTname());
                        ((TextView) row.findViewById(R.id.item_order_xiaoqu)).setText(ke.getSchool());
                        ((TextView) row.findViewById(R.id.item_order_time)).setText(ke.getClass_start_at() + " - " + ke.getClass_end_at());
                        keLayout.addView(row);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == id_back) {
            finish();
        } else if (v == orderNoCopy) {
            ((ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("oid", oid));
            ToastUtils.showText("复制成功");
        } else if (v == zhifubaoPay || v == weixinPay) {
            // The two pay buttons act as a pair: exactly one is selected, and channel follows it.
            channel = v == zhifubaoPay ? "1" : "2";
            zhifubaoPay.setSelected(v == zhifubaoPay);
            weixinPay.setSelected(v == weixinPay);
        } else if (order == null) {
            return;
        } else if (v == orderDBt1) {
            cancelOrder();
        } else if (type == 1) {
            Intent intent = new Intent(this, PayActivity.class);
            intent.putExtra("order_num", oid);
            intent.putExtra("order_price", CommonUtil2.formatMoney(order.getTrade_fee() / 100));
            intent.putExtra("product_name", CommonUtil2.isNotEmpty(order.getCourses()) ? order.getCourses().get(0).getTitle() : "");
            // The payment screen gets the single picked channel as a one-element array, and the
            // first course's title as the product name.
            intent.putExtra("pay_channel", new String[]{channel});
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, OrderTuifeeListActivity.class);
            intent.putExtra("OrderTuifeeActivity_data", order);
            startActivity(intent);
            finish();
        }
    }

    /** Deletes the unpaid order; the to-pay list reloads (CodeHolder 1) and the page closes. */
    private void cancelOrder() {
        new DeleteOrderRequest(this, order.getId(), new FetchResultListener<String>() {
            @Override
            public void onResult(String data, ErrorMsg errorMsg) {
                if (errorMsg != null) {
                    ToastUtils.showText(errorMsg.getDesc());
                } else if (JSON.parseObject(data).getBooleanValue("data")) {
                    ToastUtils.showText("订单已取消");
                    EventBus.getDefault().post(new CodeHolder(1));
                    finish();
                }
            }
        });
    }

    /** GETs one course order by its number. */
    static class OrderDetailRequest extends BaseApiFetcher {
        private final Activity activity;
        private final HashMap<String, String> params = new HashMap<>();
        private final FetchResultListener<OrderForMyListModel> listener;

        /**
         * Creating the request sends it, since the constructor ends by calling get().
         */
        OrderDetailRequest(Activity activity, String oid, FetchResultListener<OrderForMyListModel> listener) {
            super(activity);
            this.activity = activity;
            this.listener = listener;
            // The number goes into both the parameter map and the query string built by getUrl.
            params.put("oid", oid);
            get();
        }

        @Override
        protected Map<String, String> getParams() {
            return params;
        }

        @Override
        protected String getUrl() {
            return ApiUrls.orderDetailUrl() + "?oid=" + params.get("oid");
        }

        @Override
        protected void onResult(final JSONObject object, JSONArray array, final ErrorMsg error) {
            // The listener always runs on the UI thread, because the callback is posted to the
            // activity.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null object gives a null model together with the error, which loadOrder
                    // treats as a failure.
                    listener.onResult(object == null ? null : JsonUtils2.fromJson(OrderForMyListModel.class, object.toString()), error);
                }
            });
        }
    }
}
