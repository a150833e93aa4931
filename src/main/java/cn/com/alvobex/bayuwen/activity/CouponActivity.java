/*
 * Shows the user's coupon screen. On create it sets up the title bar and two tab labels, then
 * fetches a CouponPageModel through CouponPageRequest and, once it arrives, stores it and fills
 * the coupon tab. Tab clicks go through onClick to switchTab, which restyles both labels and
 * rebuilds the content container with showCouponPage or showGiftPage. Both builders read only the
 * shared pageModel field, so before the request returns they inflate lists with no items.
 */
package cn.com.alvobex.bayuwen.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.CouponGiftUseAdapter;
import cn.com.alvobex.bayuwen.adapter.CouponNotUseAdapter;
import cn.com.alvobex.bayuwen.adapter.CouponTuiJianAdapter;
import cn.com.alvobex.bayuwen.adapter.CouponUseAdapter;
import cn.com.alvobex.bayuwen.model.CouponPageModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.widget.decoration.DividerItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.com.alvobex.old.api.CouponPageRequest;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import lib.app.base.core.util.StatUtil;
import cn.com.alvobex.bayuwen.util.CacheDirUtils;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.List;

/**
 * 我的优惠券页面
 *
 * 点击右上角：跳转到  填写团购码页面
 * 点击优惠券：切换到  优惠券页面(在服务器返回优惠券数据的时候，会动态显示优惠券的数量，如：优惠劵(1))
 * 点击礼品券：切换到  礼品券页面
 * 优惠券页面显示可用优惠券、不可用优惠券和推荐课程
 */
public class CouponActivity extends BaseActivity {

    public ImageView backButton;
    public TextView titleName, rightTitle;

    public TextView couponTv, giftVoucherTv;

    public LinearLayout container;

    /**
     * Null until CouponPageRequest delivers a non-null result. Every builder checks it before
     * reading, so switching tabs before then shows empty lists.
     */
    public CouponPageModel pageModel;

    /**
     * Replaced with new instances each time a page is rebuilt, so they always refer to the
     * adapters of the page currently in the container.
     */
    public CouponTuiJianAdapter tuiJianAdapter;
    public CouponUseAdapter usableAdapter;
    public CouponNotUseAdapter notUseAdapter;
    public CouponGiftUseAdapter giftUseAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);

        // Order matters: the callback in initData sets text on couponTv and giftVoucherTv, so
        // initViews must have assigned them first.
        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {

        backButton = (ImageView) findViewById(R.id.id_back);
        titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(ResourceUtil.getString(R.string.youhuiquan));

        rightTitle = (TextView) findViewById(R.id.right_title);
        rightTitle.setText(ResourceUtil.getString(R.string.tianxie_code));
        // The fill-in-code link is hidden here, so its case in onClick runs only if something
        // makes the view visible.
        rightTitle.setVisibility(View.GONE);

        couponTv = (TextView) findViewById(R.id.coupon_tv);
        giftVoucherTv = (TextView) findViewById(R.id.gift_voucher_tv);

        container = (LinearLayout) findViewById(R.id.linear);
    }

    private void bindListeners() {

        backButton.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        couponTv.setOnClickListener(this);
        giftVoucherTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Taps inside the fast-click window are dropped after the base handler runs, so a double
        // tap does not open two screens or rebuild the page twice.
        if (CacheDirUtils.isFastClick()) {
            return;
        }
        switch (v.getId()) {

            case R.id.id_back:

                finish();
                break;
            case R.id.right_title:

                StatUtil.trackTuanCodeClick(mContext);
                Intent intent = new Intent(CouponActivity.this, TuanCodeUseActivity.class);
                startActivity(intent);
                break;
            case R.id.coupon_tv:
                //选中状态切换为优惠券
                switchTab(0);
                break;
            case R.id.gift_voucher_tv:
                //选中状态切换为礼品券
                switchTab(1);
                break;
        }
    }

    /**
     * 0 selects the coupon tab and 1 the gift tab; any other value changes nothing. The chosen
     * label gets the blue background and white text, and the other goes transparent with
     * name_color text.
     */
    private void switchTab(int type) {

        switch (type) {

            case 0:

                couponTv.setBackgroundResource(R.drawable.coupon_blue_bg);
                couponTv.setTextColor(ResourceUtil.getColor(R.color.white));

                giftVoucherTv.setBackgroundColor(ResourceUtil.getColor(R.color.transparent));
                giftVoucherTv.setTextColor(ResourceUtil.getColor(R.color.name_color));

                showCouponPage();
                break;
            case 1:

                couponTv.setBackgroundColor(ResourceUtil.getColor(R.color.transparent));
                couponTv.setTextColor(ResourceUtil.getColor(R.color.name_color));

                giftVoucherTv.setBackgroundResource(R.drawable.coupon_blue_bg);
                giftVoucherTv.setTextColor(ResourceUtil.getColor(R.color.white));

                showGiftPage();
                break;
        }
    }

    private void showCouponPage() {

        // Each call discards the previous page and inflates a fresh one. Adapters and item
        // decorations are therefore created anew instead of stacking on reused lists.
        container.removeAllViews();

        View view = getLayoutInflater().inflate(R.layout.coupon_child_layout, null);
        RecyclerView laste_recyclerview = (RecyclerView) view.findViewById(R.id.laste_recyclerview);
        RecyclerView hostroy_recyclerv = (RecyclerView) view.findViewById(R.id.hostroy_recyclerv);
        RecyclerView cource_recyclerview = (RecyclerView) view.findViewById(R.id.cource_recyclerview);
        TextView history_tv = (TextView) view.findViewById(R.id.history_tv);

        ImageView em_im = (ImageView) view.findViewById(R.id.em_im);
        LinearLayout empty_layout = (LinearLayout) view.findViewById(R.id.empty_layout);
        AppCompatTextView empty_content = (AppCompatTextView) view.findViewById(R.id.empty_content);

        empty_content.setText("太棒了，近期没有错过任何优惠");
        em_im.setImageResource(R.drawable.empty_coupon);

        container.addView(view);


        tuiJianAdapter = new CouponTuiJianAdapter(null);
        cource_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        cource_recyclerview.addItemDecoration(new DividerItemDecoration(getResources(), R.color.white, R.dimen.dp_8, 1));
        // Nested scrolling is turned off so these three lists scroll with their enclosing layout
        // rather than on their own.
        cource_recyclerview.setNestedScrollingEnabled(false);
        cource_recyclerview.setAdapter(tuiJianAdapter);

        // Only a non-empty course list is handed to the adapter; otherwise the adapter keeps the
        // null data it was built with.
        if (pageModel != null && pageModel.getCourse() != null && pageModel.getCourse().size() > 0) {
            tuiJianAdapter.a(pageModel.getCourse());
        }

        tuiJianAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                Intent in = new Intent(CouponActivity.this, CourseDetailActivity.class);
                // Reads from pageModel rather than from the adapter, so it relies on the row
                // position matching the course list passed above. For example, tapping row 2 opens
                // the course at index 2 of getCourse().
                in.putExtra("CourseDetailActivity_id",
                        pageModel.getCourse().get(position).getCourse().getKid());
                startActivity(in);
            }
        });

        usableAdapter = new CouponUseAdapter(null);
        laste_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        laste_recyclerview.addItemDecoration(new DividerItemDecoration(getResources(), R.color.white, R.dimen.dp_8, 1));
        laste_recyclerview.setNestedScrollingEnabled(false);
        laste_recyclerview.setAdapter(usableAdapter);

        // The empty placeholder is toggled only when the usable list exists. A list of size 0
        // hides the list and shows the placeholder, while a null list leaves both at their layout
        // defaults.
        if (pageModel != null && pageModel.getCoupon() != null &&
                pageModel.getCoupon().getUsable() != null) {
            if (pageModel.getCoupon().getUsable().size() > 0) {
                usableAdapter.a(pageModel.getCoupon().getUsable());
                laste_recyclerview.setVisibility(View.VISIBLE);
                empty_layout.setVisibility(View.GONE);
            } else {
                laste_recyclerview.setVisibility(View.GONE);
                empty_layout.setVisibility(View.VISIBLE);
            }
        }

        notUseAdapter = new CouponNotUseAdapter(null);
        hostroy_recyclerv.setLayoutManager(new LinearLayoutManager(mContext));
        hostroy_recyclerv.addItemDecoration(new DividerItemDecoration(getResources(), R.color.white, R.dimen.dp_8, 1));
        hostroy_recyclerv.setNestedScrollingEnabled(false);
        hostroy_recyclerv.setAdapter(notUseAdapter);

        if (pageModel != null && pageModel.getCoupon() != null &&
                pageModel.getCoupon().getNot() != null) {
            // The history heading appears only when there is at least one unusable coupon. An
            // empty list hands null to the adapter and hides the heading; a null list changes
            // neither.
            if (pageModel.getCoupon().getNot().size() > 0) {
                history_tv.setVisibility(View.VISIBLE);
                notUseAdapter.a(pageModel.getCoupon().getNot());
            } else {
                history_tv.setVisibility(View.GONE);
                notUseAdapter.a((List) null);
            }
        }
    }

    private void showGiftPage() {

        // Rebuilt the same way as the coupon page, with one list of usable gift vouchers and the
        // same empty-state rule driven by getGift().getUsable().
        container.removeAllViews();

        View view = getLayoutInflater().inflate(R.layout.giftcoupon_child_layout, null);
        RecyclerView laste_recyclerview = (RecyclerView) view.findViewById(R.id.laste_recyclerview);

        ImageView em_im = (ImageView) view.findViewById(R.id.em_im);
        LinearLayout empty_layout = (LinearLayout) view.findViewById(R.id.empty_layout);
        AppCompatTextView empty_content = (AppCompatTextView) view.findViewById(R.id.empty_content);

        empty_content.setText("太棒了，近期没有错过任何优惠");
        em_im.setImageResource(R.drawable.empty_coupon);

        container.addView(view);


        giftUseAdapter = new CouponGiftUseAdapter(null);
        laste_recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        laste_recyclerview.addItemDecoration(new DividerItemDecoration(getResources(), R.color.white, R.dimen.dp_8, 1));
        laste_recyclerview.setNestedScrollingEnabled(false);
        laste_recyclerview.setAdapter(giftUseAdapter);

        if (pageModel != null && pageModel.getGift() != null &&
                pageModel.getGift().getUsable() != null) {
            if (pageModel.getGift().getUsable().size() > 0) {
                giftUseAdapter.a(pageModel.getGift().getUsable());
                laste_recyclerview.setVisibility(View.VISIBLE);
                empty_layout.setVisibility(View.GONE);
            } else {
                laste_recyclerview.setVisibility(View.GONE);
                empty_layout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initData() {

        // The spinner is turned off at the end of the callback, on both the success path and the
        // failure path.
        showLoading(true);
        new CouponPageRequest(this, new ResultCallback<CouponPageModel>() {

            @Override
            public void onResult(CouponPageModel pageModel, ErrorMsg errorMsg) {

                if(pageModel != null){

                    CouponActivity.this.pageModel = pageModel;

                    // Tab labels get counts only when at least one usable coupon exists; for
                    // example, 3 usable coupons gives 优惠劵(3). Otherwise both labels are left
                    // unchanged.
                    if( CouponActivity.this.pageModel.getCoupon() != null &&
                            CouponActivity.this.pageModel.getCoupon().getUsable() != null &&
                            CouponActivity.this.pageModel.getCoupon().getUsable().size()>0){

                        couponTv.setText("优惠劵(" + CouponActivity.this.pageModel.getCoupon().getUsable().size() + ")");
                        if (CouponActivity.this.pageModel.getGift() != null &&
                                CouponActivity.this.pageModel.getGift().getUsable() != null) {
                            giftVoucherTv.setText("礼品劵(" + CouponActivity.this.pageModel.getGift().getUsable().size() + ")" );
                        }
                    }

                    // Fills the coupon page directly without going through switchTab, so the tab
                    // styling is not touched here.
                    showCouponPage();

                }else{

                    // On failure, only a non-empty error description is shown. A null errorMsg or
                    // blank text shows nothing, and pageModel keeps whatever value it had before.
                    if(errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())){
                        ToastUtil.showToast(errorMsg.getDesc());
                    }
                }
                showLoading(false);
            }
        });
    }

    @Override
    public String getPageName() {
        // Fixed label for this screen, the same whichever tab is selected.
        return "优惠券";
    }
}
