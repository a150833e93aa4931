/*
 * Shows a screen with two tabs of vouchers, both filled from one CouponPageModel fetched through
 * CouponPageRequest. onCreate binds the views, starts the request and then registers this screen
 * as the click listener for the back button, the right title and both tabs. When the request
 * returns data, it is kept in pageModel, the tab labels get their counts and the first tab is
 * built. Each later tab click restyles the two tab labels and rebuilds the container's content
 * from the stored pageModel without a new request.
 */
package cn.com.alvobex.old.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.CourseAdapter;
import cn.com.alvobex.old.adapter.CouponUseAdapter;
import cn.com.alvobex.old.adapter.GiftCouponAdapter;
import cn.com.alvobex.old.adapter.UnusableCouponAdapter;
import cn.com.alvobex.old.api.CouponPageRequest;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.CouponPageModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.util.StatisticsTracker;
import cn.com.alvobex.old.widget.decoration.ColorItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import component.toolkit.utils.ToastUtils;

public class CouponActivity extends BaseActivity {

    private TextView couponTab;
    private TextView giftTab;
    private TextView rightTitle;
    private TextView titleView;
    private LinearLayout container;
    private ImageView backButton;
    private CourseAdapter courseAdapter;
    private CouponUseAdapter couponAdapter;
    private UnusableCouponAdapter unusableAdapter;
    /**
     * Stays null until the request returns data. Both show methods check it first, so a tab opened
     * before loading finishes shows empty lists.
     */
    private CouponPageModel pageModel;
    private GiftCouponAdapter giftAdapter;

    /**
     * Clears the container, inflates a fresh layout and creates new adapters on every call, so
     * switching tabs drops the old views and adapters. It then fills three lists from pageModel:
     * courses, usable coupons and unusable coupons.
     */
    private void showCouponTab() {
        container.removeAllViews();
        View inflate = getLayoutInflater().inflate(R.layout.coupon_child_layout, null);
        RecyclerView laste_recyclerview = inflate.findViewById(R.id.laste_recyclerview);
        RecyclerView hostroy_recyclerv = inflate.findViewById(R.id.hostroy_recyclerv);
        RecyclerView cource_recyclerview = inflate.findViewById(R.id.cource_recyclerview);
        TextView history_tv = inflate.findViewById(R.id.history_tv);

        ImageView em_im = inflate.findViewById(R.id.em_im);
        LinearLayout empty_layout = inflate.findViewById(R.id.empty_layout);
        AppCompatTextView empty_content = inflate.findViewById(R.id.empty_content);
        empty_content.setText("太棒了，近期没有错过任何优惠");
        em_im.setImageResource(R.drawable.empty_coupon);
        container.addView(inflate);
        courseAdapter = new CourseAdapter(null);
        cource_recyclerview.setLayoutManager(new LinearLayoutManager(context));
        cource_recyclerview.addItemDecoration(new ColorItemDecoration(getResources(), R.color.white, R.dimen.dp_8, 1));
        cource_recyclerview.setNestedScrollingEnabled(false);
        cource_recyclerview.setAdapter(courseAdapter);
        // Courses are set only when the list has items. Otherwise the adapter keeps the null data
        // it was built with and shows no rows.
        if (pageModel != null && pageModel.getCourse() != null && pageModel.getCourse().size() > 0) {
            courseAdapter.setNewData(pageModel.getCourse());
        }
        courseAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CouponActivity.this, KingCourseDetailActivity.class);
                // Reads the course by position from pageModel's course list. Items exist only if
                // that same list was passed to setNewData above, so the position always indexes
                // it.
                intent.putExtra("CourseDetailActivity_id", pageModel.getCourse().get(position).getCourse().getKid());
                startActivity(intent);
            }
        });
        couponAdapter = new CouponUseAdapter(null);
        laste_recyclerview.setLayoutManager(new LinearLayoutManager(context));
        laste_recyclerview.addItemDecoration(new ColorItemDecoration(getResources(), R.color.white, R.dimen.dp_8, 1));
        laste_recyclerview.setNestedScrollingEnabled(false);
        laste_recyclerview.setAdapter(couponAdapter);
        // If pageModel, the coupon group or its usable list is null, neither branch runs, and both
        // views keep the visibility set in the layout. An empty list hides the list and shows the
        // empty-state block.
        if (pageModel != null && pageModel.getCoupon() != null && pageModel.getCoupon().getUsable() != null) {
            if (pageModel.getCoupon().getUsable().size() > 0) {
                couponAdapter.setNewData(pageModel.getCoupon().getUsable());
                laste_recyclerview.setVisibility(View.VISIBLE);
                empty_layout.setVisibility(View.GONE);
            } else {
                laste_recyclerview.setVisibility(View.GONE);
                empty_layout.setVisibility(View.VISIBLE);
            }
        }
        unusableAdapter = new UnusableCouponAdapter(null);
        hostroy_recyclerv.setLayoutManager(new LinearLayoutManager(context));
        hostroy_recyclerv.addItemDecoration(new ColorItemDecoration(getResources(), R.color.white, R.dimen.dp_8, 1));
        hostroy_recyclerv.setNestedScrollingEnabled(false);
        hostroy_recyclerv.setAdapter(unusableAdapter);
        // The history header appears only when unusable coupons exist. If the list is null,
        // neither branch runs and the header keeps its layout visibility.
        if (pageModel != null && pageModel.getCoupon() != null && pageModel.getCoupon().getNot() != null) {
            if (pageModel.getCoupon().getNot().size() > 0) {
                history_tv.setVisibility(View.VISIBLE);
                unusableAdapter.setNewData(pageModel.getCoupon().getNot());
            } else {
                history_tv.setVisibility(View.GONE);
                unusableAdapter.setNewData(null);
            }
        }
    }

    /**
     * Uses the same rebuild pattern as showCouponTab but with a single list of usable gift
     * vouchers. It has the same null and empty handling and the same empty-state message and
     * image.
     */
    private void showGiftTab() {
        container.removeAllViews();
        View inflate = getLayoutInflater().inflate(R.layout.giftcoupon_child_layout, null);
        RecyclerView laste_recyclerview = inflate.findViewById(R.id.laste_recyclerview);
        ImageView em_im = inflate.findViewById(R.id.em_im);
        LinearLayout empty_layout = inflate.findViewById(R.id.empty_layout);
        AppCompatTextView empty_content = inflate.findViewById(R.id.empty_content);
        empty_content.setText("太棒了，近期没有错过任何优惠");
        em_im.setImageResource(R.drawable.empty_coupon);
        container.addView(inflate);
        giftAdapter = new GiftCouponAdapter(null);
        laste_recyclerview.setLayoutManager(new LinearLayoutManager(context));
        laste_recyclerview.addItemDecoration(new ColorItemDecoration(getResources(), R.color.white, R.dimen.dp_8, 1));
        laste_recyclerview.setNestedScrollingEnabled(false);
        laste_recyclerview.setAdapter(giftAdapter);
        if (pageModel != null && pageModel.getGift() != null && pageModel.getGift().getUsable() != null) {
            if (pageModel.getGift().getUsable().size() > 0) {
                giftAdapter.setNewData(pageModel.getGift().getUsable());
                laste_recyclerview.setVisibility(View.VISIBLE);
                empty_layout.setVisibility(View.GONE);
            } else {
                laste_recyclerview.setVisibility(View.GONE);
                empty_layout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        // The order matters. The callback in initData writes to the tab labels and the container,
        // and initListener attaches to the buttons, so both depend on the views that initViews has
        // already looked up.
        initViews();
        initData();
        initListener();
    }

    private void initViews() {
        backButton = findViewById(R.id.id_back);
        titleView = findViewById(R.id.title_name);
        titleView.setText(ResourceUtils.getString2(R.string.youhuiquan));
        rightTitle = findViewById(R.id.right_title);
        rightTitle.setText(ResourceUtils.getString2(R.string.tianxie_code));
        // The right title gets its text but starts hidden, so its click branch in onClick fires
        // only after something makes it visible.
        rightTitle.setVisibility(View.GONE);
        couponTab = findViewById(R.id.coupon_tv);
        giftTab = findViewById(R.id.gift_voucher_tv);
        container = findViewById(R.id.linear);

    }

    /**
     * tab切换
     */
    private void switchTab(int position) {
        // Position 0 highlights the coupon tab with the blue background and white text, greys the
        // gift tab and rebuilds the coupon content. Position 1 does the reverse. Any other value
        // changes nothing.
        switch (position) {
            case 0:
                couponTab.setBackgroundResource(R.drawable.coupon_blue_bg);
                couponTab.setTextColor(ResourceUtils.getColor(R.color.white));
                giftTab.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
                giftTab.setTextColor(ResourceUtils.getColor(R.color.name_color));
                showCouponTab();
                break;
            case 1:
                couponTab.setBackgroundColor(ResourceUtils.getColor(R.color.transparent));
                couponTab.setTextColor(ResourceUtils.getColor(R.color.name_color));
                giftTab.setBackgroundResource(R.drawable.coupon_blue_bg);
                giftTab.setTextColor(ResourceUtils.getColor(R.color.white));
                showGiftTab();
                break;
        }
    }

    private void initListener() {
        backButton.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        couponTab.setOnClickListener(this);
        giftTab.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        // The loading indicator is shown before the request and hidden at the end of the callback,
        // on both the data path and the error path.
        showLoading(true);
        new CouponPageRequest(this, new FetchResultListener<CouponPageModel>() {
            @Override
            public void onResult(CouponPageModel data, ErrorMsg msg) {
                if (data != null) {
                    pageModel = data;
                    // Counts are written only when there are usable coupons, and the gift count is
                    // nested inside that check. For example, 3 usable coupons and 2 gifts give the
                    // labels "(3)" and "(2)", but 0 coupons and 2 gifts leave both labels
                    // unchanged.
                    if (pageModel.getCoupon() != null && pageModel.getCoupon().getUsable() != null && pageModel.getCoupon().getUsable().size() > 0) {
                        couponTab.setText("优惠劵(" + pageModel.getCoupon().getUsable().size() + ")");
                        if (pageModel.getGift() != null && pageModel.getGift().getUsable() != null) {
                            giftTab.setText("礼品劵(" + pageModel.getGift().getUsable().size() + ")");
                        }
                    }
                    // Always builds the coupon tab after loading. The tab styling is not touched
                    // here, so the highlight stays as the layout defines it.
                    showCouponTab();
                } else if (msg != null && !TextUtils.isEmpty(msg.getDesc())) {
                    ToastUtils.showText(msg.getDesc());
                }
                showLoading(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The check runs after the base class has handled the click. Taps that come too soon after
        // a previous one are dropped before any navigation or tab rebuild happens.
        if (AppHelper.isFastClick()) {
            return;
        }
        int id = v.getId();
        // Chooses the action by view id: back closes the screen, the right title logs a statistics
        // event and opens the code screen, and the two tab ids switch to tab 0 or 1.
        if (id == R.id.id_back) {
            finish();
        } else if (id == R.id.right_title) {
            StatisticsTracker.trackExchangeCourse(context);
            startActivity(new Intent(CouponActivity.this, TuanCodeUseActivity.class));
        } else if (id == R.id.coupon_tv) {
            switchTab(0);
        } else if (id == R.id.gift_voucher_tv) {
            switchTab(1);
        }
    }

}
