/*
 * Lists the courses of one order that can be chosen for a refund, and sends the chosen course and
 * reason to the server. onCreate reads the order from the intent, lists courses whose refund state
 * is "0", "1" or "4", then requests refund reasons and sorts them into offline and online lists.
 * Tapping a course checks its online and can_refund flags, then opens TuifeeReasinPopWindow with
 * the matching reason list and the course's detail id. The popup answers through onReasonCommit,
 * which submits the refund and finishes the activity on success.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.CheckScrollAdapter;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.bayuwen.model.OrderForMyListModel;
import cn.com.alvobex.bayuwen.view.TuifeeReasinPopWindow;

import app.common.base.core.net.order.RefundReasonRequest;
import app.common.base.core.net.order.RefundSubmitRequest;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import lib.app.base.core.callback.ChildListCallback;
import lib.app.base.core.callback.LoginCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import app.base.lib.common.util.DateUtil;
import lib.app.base.core.util.ListUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.cc.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the popup's listener so that a committed reason comes back into this activity through
 * onReasonCommit.
 */
public class OrderTuifeeListActivity extends BaseActivity implements TuifeeReasinPopWindow.OnReasonCommitListener {

    public ImageView backButton;
    public TextView titleText;
    /**
     * Set in onCreate before initViews runs, because initViews reads its courses to fill the list.
     */
    public OrderForMyListModel orderModel;

    public ListView courseList;
    public CourseAdapter2 courseAdapter;

    // reasons with number 0 are for face-to-face courses, the rest for online courses
    public List<String> offlineReasons = new ArrayList<>();
    public List<String> onlineReasons = new ArrayList<>();

    /**
     * super.onClick runs first, then only the back button is handled here by closing the page.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
        }
    }



    private void initViews() {
        backButton = (ImageView) findViewById(R.id.id_back);
        backButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.title_name);
        titleText.setText(ResourceUtil.getString(R.string.tui_fee_list));
        courseList = (ListView) findViewById(R.id.tuifee_l_list);
        courseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                KeModel model = courseAdapter.getItem(position);
                // "0".equals is null-safe. Any online value other than "0", including null, takes
                // the online branch, and a null can_refund does not block the refund. Example:
                // online "0" with can_refund "1" opens the popup with offlineReasons; online "1"
                // with can_refund "0" only shows a toast.
                if ("0".equals(model.getOnline())) {
                    if ("0".equals(model.getCan_refund())) {
                        ToastUtil.show("面授课退费功能暂未开放，请您联系校区退费");
                        return;
                    }
                    // This activity is passed as the listener, so the reason picked in the popup
                    // arrives in onReasonCommit.
                    new TuifeeReasinPopWindow(mContext, offlineReasons, model.getDetailId(), OrderTuifeeListActivity.this);
                } else {
                    if ("0".equals(model.getCan_refund())) {
                        ToastUtil.show("该课程无法退费，请您联系客服");
                        return;
                    }
                    new TuifeeReasinPopWindow(mContext, onlineReasons, model.getDetailId(), OrderTuifeeListActivity.this);
                }
            }
        });
        // The click listener reads courseAdapter only when a row is tapped, so creating the
        // adapter after setting the listener is fine.
        courseAdapter = new CourseAdapter2(mContext);
        courseList.setAdapter(courseAdapter);

        // only courses with refund state 0, 1 or 4 are listed
        List<KeModel> list = new ArrayList<>();
        // Example: courses with refund states "0", "2" and "4" give two rows. The course in state
        // "2" is left out, as is any other state.
        for (KeModel keModel : orderModel.getCourses()) {
            if (keModel.getRefund().equals("0") || keModel.getRefund().equals("1") || keModel.getRefund().equals("4")) {
                list.add(keModel);
            }
        }
        courseAdapter.replaceItems(list);
    }

    /**
     * Row adapter for the refundable courses; each row shows picture, type tag, title, teacher,
     * date range, class times and school.
     */
    public class CourseAdapter2 extends CheckScrollAdapter<KeModel> {

        public Context context;

        public CourseAdapter2(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Drops the current rows, resets the inherited scrolling flag that isCheckScroll reports,
         * and adds the given items in order. It locks the caller's list while copying from it.
         */
        public void replaceItems(List<KeModel> items) {
            clear();
            scrolling = false;
            synchronized (items) {
                for (KeModel item : items) {
                    add(item);
                }
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            KeModel model = getItem(position);
            ViewHolder holder = ViewHolder.get(this.context, convertView, R.layout.item_course_for_order);
            ImageView tag = (ImageView) holder.getView(R.id.item_order_tag);
            TextView title = (TextView) holder.getView(R.id.item_order_title);
            TextView teacher = (TextView) holder.getView(R.id.item_order_teacher);
            TextView date = (TextView) holder.getView(R.id.item_order_date);
            TextView time = (TextView) holder.getView(R.id.item_order_time);
            TextView school = (TextView) holder.getView(R.id.item_order_xiaoqu);
            ImageView pic = (ImageView) holder.getView(R.id.item_order_pic);

            ImageLoader.display(context, pic, model.getPic());
            // An empty or null label shows the default round tag. Otherwise the label image is
            // loaded with that same drawable as both placeholder and error image.
            if (!TextUtils.isEmpty(model.getLabel())) {
                ImageLoader.displayWithPlaceholder(context, tag, model.getLabel(),
                        R.drawable.course_type_round_default, R.drawable.course_type_round_default);
            } else {
                tag.setImageResource(R.drawable.course_type_round_default);
            }
            title.setText(model.getTitle());
            teacher.setText(model.getTname());
            // Start and end times must be numeric strings; Long.valueOf throws
            // NumberFormatException on anything else or on null.
            date.setText(DateUtil.format(Long.valueOf(model.getStartPtime()), "yyyy-MM-dd")
                    + " 至 " + DateUtil.format(Long.valueOf(model.getEndPtime()), "yyyy-MM-dd"));
            time.setText(model.getClass_start_at() + " - " + model.getClass_end_at());
            school.setText(model.getSchool());
            // Returns the holder's convert view, which is the view that fills the row.
            return holder.getConvertView();
        }

        /**
         * Reports the inherited scrolling flag, which replaceItems resets to false.
         */
        public boolean isCheckScroll() {
            return scrolling;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // mContext is assigned before super.onCreate, so it is already set for the adapter,
        // requests and popups created later.
        mContext = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_tuifee_list);
        // Without the order extra the page closes right away and neither the views nor the reason
        // request are set up.
        if (getIntent().getSerializableExtra("OrderTuifeeActivity_data") != null) {
            orderModel = (OrderForMyListModel)
                    getIntent().getSerializableExtra("OrderTuifeeActivity_data");


            initViews();

            // The reasons arrive asynchronously after the list is shown. A tap before the answer
            // hands the popup a reason list that is still empty at that moment.
            loadRefundReasons();
        } else {
            finish();
        }
    }

    @Override
    public void loadRefundReasons() {
        new RefundReasonRequest(mContext, new ChildListCallback() {
            @Override
            public void onData(List errorMsgs) {
                // A null or empty answer adds nothing. Example: reasons numbered 0, 2 and 0 put
                // two descriptions in offlineReasons and one in onlineReasons.
                if (ListUtil.isNotEmpty(errorMsgs)) {
                    for (int i = 0; i < errorMsgs.size(); i++) {
                        ErrorMsg errorMsg = (ErrorMsg) errorMsgs.get(i);
                        if (errorMsg.getNo() == 0) {
                            offlineReasons.add(errorMsg.getDesc());
                        } else {
                            onlineReasons.add(errorMsg.getDesc());
                        }
                    }
                }
            }

            @Override
            public void onError(ErrorMsg errorMsg) {
                // On failure only a toast is shown, and both reason lists stay as they were.
                OrderTuifeeListActivity.this.showToast(errorMsg.getDesc());
            }
        });
    }

    /**
     * The loading indicator is turned on here and turned off in the callback on both success and
     * failure.
     */
    private void requestRefund(String orderId, String reasonId, int pos) {
        showLoading(true);
        // The request takes position, reason id and order id, in the reverse order of this
        // method's parameters.
        new RefundSubmitRequest(mContext, pos, reasonId, orderId, new LoginCallback() {
            @Override
            public void onResult(ErrorMsg error) {
                OrderTuifeeListActivity.this.showLoading(false);
                // A null error means the refund was accepted; the page then closes.
                if (error == null) {
                    OrderTuifeeListActivity.this.showToast("申请退费成功");
                    OrderTuifeeListActivity.this.finish();
                } else {
                    OrderTuifeeListActivity.this.showToast(error.getDesc());
                }
            }

            @Override
            public void onEntry(Entry entry) {

            }
        });
    }

    @Override
    public void onReasonCommit(String orderDetailId, String reasonId, int pos) {
        // Forwards the popup's choice unchanged to requestRefund.
        requestRefund(orderDetailId, reasonId, pos);
    }

    @Override
    public String getPageName() {
        // Fixed name for this page, returned to the base activity.
        return "选择要退费的课程页面";
    }
}
