/*
 * Lists the courses of one order that can be refunded and lets the user file a refund request.
 * onCreate reads the order from the intent. initViews then fills the adapter with courses whose
 * refund status is allowed, and initData fetches refund reasons into two lists that the click
 * handler also reads. Tapping a course either shows a toast or opens TuifeeReasinPopWindow with
 * one of those lists. The picked reason comes back through onReasonPick into submitRefund, which
 * closes the screen once the server accepts the request.
 */
package cn.com.alvobex.old.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.ScrollArrayAdapter;
import cn.com.alvobex.old.api.order.FetchReasonListRequest;
import cn.com.alvobex.old.api.order.SubmitRefundRequest;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.listener.FetchEntryListListener;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.bayuwen.model.OrderForMyListModel;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.util.DateUtil2;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.bayuwen.view.TuifeeReasinPopWindow;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderTuifeeListActivity extends BaseActivity implements TuifeeReasinPopWindow.OnReasonPickListener {
    private ImageView backButton;
    private TextView titleView;
    private ListView tuifeeListView;
    private OrderForMyListModel orderModel;
    private TuifeeAdapter adapter;
    /**
     * Filled asynchronously by initData with reasons whose number is 0, while offlineReasons takes
     * every other number. Both lists stay empty until the reason request returns.
     */
    private List<String> onlineReasons = new ArrayList<>();
    private List<String> offlineReasons = new ArrayList<>();

    private void initViews() {
        backButton = findViewById(R.id.id_back);
        backButton.setOnClickListener(this);
        titleView = findViewById(R.id.title_name);
        titleView.setText(ResourceUtils.getString2(R.string.tui_fee_list));

        tuifeeListView = findViewById(R.id.tuifee_l_list);
        tuifeeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // the list shows only the filtered courses, so take the item from the adapter
                KeModel info = adapter.getItem(position);
                // Courses whose online flag is "0" take this branch. A can_refund of "0" only
                // shows a toast; otherwise the popup gets onlineReasons. If the reasons have not
                // arrived yet, the popup receives an empty list.
                if ("0".equals(info.getOnline())) {
                    if ("0".equals(info.getCan_refund())) {
                        ToastUtils.showText("面授课退费功能暂未开放，请您联系校区退费");
                    } else {
                        new TuifeeReasinPopWindow(context, onlineReasons, info.getDetailId(), OrderTuifeeListActivity.this);
                    }
                } else {
                    if ("0".equals(info.getCan_refund())) {
                        ToastUtils.showText("该课程无法退费，请您联系客服");
                    } else {
                        new TuifeeReasinPopWindow(context, offlineReasons, info.getDetailId(), OrderTuifeeListActivity.this);
                    }
                }

            }
        });

        adapter = new TuifeeAdapter(context);
        tuifeeListView.setAdapter(adapter);
        List<KeModel> list = new ArrayList<>();
        // Only courses whose refund status is "0", "1" or "4" are listed. For courses with
        // statuses 0, 2 and 4, the adapter holds two items and position 1 is the third course. A
        // null refund status throws here.
        for (KeModel k : orderModel.getCourses()) {
            if (k.getRefund().equals("0")
                    || k.getRefund().equals("1")
                    || k.getRefund().equals("4")) {
                list.add(k);
            }
        }
        adapter.setData(list);
    }

    @Override
    public void onReasonPick(String reason, String detailid, int refundtype) {
        submitRefund(reason, detailid, refundtype);
    }

    public class TuifeeAdapter extends ScrollArrayAdapter<KeModel> {
        protected Context context;

        public TuifeeAdapter(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Replaces the adapter contents by clearing first and then adding each item in order, so
         * repeated calls do not pile up rows.
         */
        public void setData(List<KeModel> list) {
            clear();
            synchronized (list) {
                for (KeModel r : list) {
                    add(r);
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KeModel info = getItem(position);
            // ListView may hand back a recycled row, so every field is set on each call. The else
            // branch resets the tag image so a reused row does not keep an earlier label.
            ViewHolder holder = ViewHolder.get(context, convertView, R.layout.item_course_for_order);

            ImageView tag = (ImageView) holder.findView(R.id.item_order_tag);
            TextView title = (TextView) holder.findView(R.id.item_order_title);
            TextView teacher = (TextView) holder.findView(R.id.item_order_teacher);
            TextView date = (TextView) holder.findView(R.id.item_order_date);
            TextView time = (TextView) holder.findView(R.id.item_order_time);
            TextView school = (TextView) holder.findView(R.id.item_order_xiaoqu);
            final ImageView pic = (ImageView) holder.findView(R.id.item_order_pic);

            GlideImageLoader.loadCroppedWithDefaultPlaceholder(context, pic, info.getPic());
            if (!TextUtils.isEmpty(info.getLabel())) {
                GlideImageLoader.loadWithPlaceholder(context, tag, info.getLabel(),
                        R.drawable.course_type_round_default,
                        R.drawable.course_type_round_default);
            } else {
                tag.setImageResource(R.drawable.course_type_round_default);
            }

            title.setText(info.getTitle());
            teacher.setText(info.getTname());
            // Start and end times arrive as strings and are parsed with Long.valueOf before being
            // formatted as yyyy-MM-dd. A non-numeric value throws NumberFormatException.
            String startday = DateUtil2.formatDate(Long.valueOf(info.getStartPtime()), "yyyy-MM-dd");
            String endday = DateUtil2.formatDate(Long.valueOf(info.getEndPtime()), "yyyy-MM-dd");
            date.setText(startday + " 至 " + endday);
            time.setText(info.getClass_start_at() + " - " + info.getClass_end_at());
            school.setText(info.getSchool());

            return holder.getRootView();
        }
    }

    @Override
    protected void initData() {
        /**
         * 获取退费原因列表
         */
        FetchReasonListRequest request = new FetchReasonListRequest(context, new FetchEntryListListener() {
            @Override
            public void onEntryListLoaded(List list) {

                // Reasons are split by their number: 0 goes to onlineReasons and any other value
                // goes to offlineReasons. An empty list leaves both lists unchanged.
                if (CommonUtil2.isNotEmpty(list)) {
                    ErrorMsg info;
                    for (int i = 0; i < list.size(); i++) {
                        info = (ErrorMsg) list.get(i);
                        if (info.getNo() == 0) {
                            onlineReasons.add(info.getDesc());
                        } else {
                            offlineReasons.add(info.getDesc());
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorMsg errorMsg) {
                // A null error shows nothing.
                if (errorMsg != null) {
                    showToast(errorMsg.getDesc());
                }
            }
        });


    }

    @Override
    public void onClick(View v) {
        // Base handling runs first. Only the back button is handled here, and it closes the
        // screen.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // context is set before super.onCreate runs. Later code passes it to the popups, the
        // adapter and the requests.
        context = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tuifee_list);
        // Without the serialized order the activity finishes at once, because initViews needs
        // orderModel to build the list.
        if (getIntent().getSerializableExtra("OrderTuifeeActivity_data") != null) {
            orderModel = (OrderForMyListModel) getIntent().getSerializableExtra("OrderTuifeeActivity_data");
            initViews();
            initData();
        } else {
            finish();
        }
    }

    /**
     * 提交退费处理
     *
     * @param reason
     * @param detailid
     * @param refundtype
     */
    private void submitRefund(String reason, String detailid, int refundtype) {
        // A cancelable loading indicator stays up until the request calls back.
        showLoadingCancelable(true);
        SubmitRefundRequest request = new SubmitRefundRequest(context, refundtype, detailid, reason, new FetchEntryListener() {
            @Override
            public void onError(ErrorMsg errorMsg) {
                // Success is reported through onError with a null message, and the screen then
                // shows a toast and finishes. A non-null message keeps the screen open so the user
                // can try again. onEntryLoaded does nothing.
                showLoadingCancelable(false);
                if (errorMsg == null) {
                    showToast("申请退费成功");
                    finish();
                } else {
                    showToast(errorMsg.getDesc());
                }
            }

            @Override
            public void onEntryLoaded(Entry entry) {

            }
        });
    }

}
