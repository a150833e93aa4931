/*
 * Shows one shop goods item, identified by the goods_id extra of the launching intent. initViews
 * binds the views, routes clicks to onClick and calls loadDetail, whose callback stores the bean
 * in shopDetail, parses its attribute list into ruleList and calls populateViews to fill the
 * banner, prices, stock state, comment preview and detail images. EventBus refresh and address
 * events go back through loadDetail, and so do successful collect and cancel-collect requests, so
 * every reload rebuilds the views. The spec event only rewrites the spec, price and stock widgets
 * from the shopDetail already held. Scrolling picks which of three tab underlines shows and fades
 * in the title bar, tab clicks scroll to their section, and static accessors let anonymous
 * callbacks reach fields and private methods.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.activity.LoginActivity;
import cn.com.alvobex.bayuwen.activity.VideoPlayActivity;
import cn.com.alvobex.bayuwen.adapter.shop.ShopDetailCommentAdapter;
import cn.com.alvobex.bayuwen.adapter.shop.ShopDetailViewPager;
import cn.com.alvobex.bayuwen.adapter.shop.ShopdetaillistAdapter;
import cn.com.alvobex.old.bean.shop.ShopDetailBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopRuleBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.SharedPreferenceUtil;
import cn.com.alvobex.bayuwen.view.CircleImageView;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import app.lib.core.common.api.shop.CancelCollectRequest;
import app.core.base.lib.api.shop.GoodsDetailRequest;
import app.core.base.lib.api.shop.AddCollectRequest;
import cn.com.alvobex.bayuwen.event.EventMessage;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.old.util.StatusBarUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.util.CacheDirUtils;
import com.lanberio.util.JsonUtils;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import service.share.ShareUtil;
import app.core.base.lib.widget.shop.GoodsSpecDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ShopDetailActivity extends BaseActivity {

    /**
     * Launching intent, kept only so onCreate can read the goods_id extra.
     */
    public Intent intent;
    /**
     * Id sent with every GoodsDetailRequest; it is read once in onCreate and is not reassigned in
     * the code shown.
     */
    public String goodsId;

    public RelativeLayout contentLayout;
    /**
     * Shown instead of contentLayout when a fetched goods has an empty name; loadDetail always
     * toggles the two together, so one is visible and the other gone.
     */
    public LinearLayout emptyLayout;
    public TextView goShoppingView;
    public ImageView emptyImage, emptyBackView;
    public TextView emptyText;
    /**
     * Bar found by id in initViews, which grows it by the status bar height only when the layout
     * contains it.
     */
    public LinearLayout emptyBar;

    public ImageView backView;
    public TextView titleText, evalTab, detailTab;
    /**
     * Underlines below the title, comment and detail tabs; onClick and the scroll listener each
     * leave exactly one of titleLine, evalLine and detailLine visible.
     */
    public ImageView collectView, shareView, titleLine, evalLine, detailLine;
    /**
     * shippingLine is hidden together with the service row when there is no invoice text, and
     * commentLine follows the visibility of commentLayout.
     */
    public ImageView shippingLine, commentLine, ruleLine;
    public ViewPager viewPager;
    /**
     * Held so populateViews can remove the listener it added on the previous load before adding a
     * new one.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    public TextView nowPrice, originalPrice, goodsName, specTitle;
    public TextView specNumber, shippingTitle, shippingText, serviceTitle;
    public TextView serviceText, commentCount, goodRateText, commentName, commentContent;
    public TextView outOfStockText, buyNowView, addCartView, pageIndexText;
    public RecyclerView detailRecyclerView, commentRecyclerView;
    public LinearLayout customerLayout, cartLayout;
    public RelativeLayout serviceLayout, bottomLayout;
    public NestedScrollView scrollView;
    public LinearLayout detailLayout, commentLayout, goodsLayout, stockLayout, commentChildLayout;
    public LinearLayout specLayout, shippingLayout;
    public CircleImageView commentPicView;
    public ImageView commentArrow;

    /**
     * Last fetched goods with a non-empty name; it stays null until such a load, which is why the
     * click handlers check it before use.
     */
    public ShopDetailBean shopDetail;

    /**
     * Banner image count used by the page indicator; a reload with no images leaves the previous
     * count in place.
     */
    public int imageCount = 0;
    public ShopDetailViewPager bannerPager;

    public ShopdetaillistAdapter detailAdapter;

    /**
     * Both thresholds are filled by a post in populateViews after layout and stay zero until then.
     * With both at zero, any positive scroll falls past both bounds and underlines the detail tab.
     */
    public int halfHeaderHeight = 0;
    public int commentHeight = 0;

    /**
     * Spec rules handed to GoodsSpecDialog; an empty attribute_list on reload keeps the previous
     * list instead of clearing it.
     */
    public List<ShopRuleBean> ruleList = new ArrayList<>();

    /**
     * Read from shared preferences at each collect tap rather than once at start, so logging in
     * elsewhere takes effect on the next tap.
     */
    public boolean isLogin;

    public ShopDetailCommentAdapter commentAdapter;

    /**
     * Media for the comment grid: an optional video bean at index 0, then image URL strings. It is
     * rebuilt by each populateViews and read by the grid's click handler.
     */
    public List<Object> mediaList = new ArrayList<>();

    public Dialog shippingDialog;

    @Override
    public String getPageTitle() {
        return "商品详情";
    }

    /**
     * Spec events arrive on the main thread. Only type 1 is handled: it copies the spec name and
     * price from shopDetail and repeats the stock check from populateViews, so a stock of 0 dims
     * both buttons and stops them taking clicks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailGuige(EventMessage.GuigeEvent event) {
        if (event.type == 1) {
            specNumber.setText(shopDetail.getGuigename());
            nowPrice.setText("\u00a5" + shopDetail.getPrice());
            if (shopDetail.getStock() == 0) {
                outOfStockText.setVisibility(View.VISIBLE);
                outOfStockText.setText("库存不足");
                buyNowView.setTextColor(getResources().getColor(R.color.color_4dffffff));
                addCartView.setTextColor(getResources().getColor(R.color.color_4dffffff));
                buyNowView.setClickable(false);
                addCartView.setClickable(false);
            } else {
                outOfStockText.setVisibility(View.GONE);
                buyNowView.setTextColor(getResources().getColor(R.color.white));
                addCartView.setTextColor(getResources().getColor(R.color.white));
                buyNowView.setClickable(true);
                addCartView.setClickable(true);
            }
        }
    }

    /**
     * Any refresh event refetches the whole detail, which rebuilds every view through
     * populateViews.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(EventMessage.RefreshEvent event) {
        loadDetail();
    }

    /**
     * Only address events of type 1 trigger a reload; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(EventMessage.AddressEvent event) {
        if (event.type == 1) {
            loadDetail();
        }
    }


    /**
     * The layout must be set before initViews binds the views, and goodsId must be read first
     * because initViews ends by calling loadDetail, which sends it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        intent = getIntent();
        goodsId = intent.getStringExtra("goods_id");

        initViews();
    }


    /**
     * Pairs with the registration in onStart, so no event handler runs on this activity after it
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again each time the activity comes back to the foreground, while
        // registration lasts until onDestroy; EventBus rejects registering the same subscriber
        // twice, so the guard is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Binds every view, sets the starting state (content visible, title tab underlined to match
     * scroll position 0) and ends with the first loadDetail call, so views exist before any
     * callback fills them.
     */
    @Override
    public void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.shop_content_relay);
        emptyLayout = (LinearLayout) findViewById(R.id.shop_content_empty);
        emptyBackView = (ImageView) findViewById(R.id.empty_id_back);
        emptyImage = (ImageView) findViewById(R.id.empty_iv);
        emptyText = (TextView) findViewById(R.id.empty_tv);

        // The empty-state image and text are set once here, before any load, so the empty layout
        // is ready whenever loadDetail reveals it.
        emptyImage.setImageResource(R.drawable.goods_guoqibucunzai);
        emptyText.setText("商品过期不存在～");
        emptyBackView.setOnClickListener(this);

        goShoppingView = (TextView) findViewById(R.id.go_guangguang);
        goShoppingView.setOnClickListener(this);

        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);

        backView = (ImageView) findViewById(R.id.id_back);
        titleText = (TextView) findViewById(R.id.title_name);
        titleLine = (ImageView) findViewById(R.id.title_line);
        evalTab = (TextView) findViewById(R.id.eval_name);
        evalLine = (ImageView) findViewById(R.id.eval_line);
        detailTab = (TextView) findViewById(R.id.detail_name);
        detailLine = (ImageView) findViewById(R.id.detail_line);
        collectView = (ImageView) findViewById(R.id.collect_iv);
        shareView = (ImageView) findViewById(R.id.share_iv);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        nowPrice = (TextView) findViewById(R.id.now_price);
        originalPrice = (TextView) findViewById(R.id.origial_price);
        goodsName = (TextView) findViewById(R.id.goods_name);
        specTitle = (TextView) findViewById(R.id.guige_title);
        specNumber = (TextView) findViewById(R.id.guige_number);
        ruleLine = (ImageView) findViewById(R.id.guize_line);
        shippingTitle = (TextView) findViewById(R.id.yunfei_title);
        shippingText = (TextView) findViewById(R.id.yunfei_number);
        serviceTitle = (TextView) findViewById(R.id.service_title);
        serviceText = (TextView) findViewById(R.id.service_number);
        serviceLayout = (RelativeLayout) findViewById(R.id.service_relay);

        commentCount = (TextView) findViewById(R.id.commit_num);
        goodRateText = (TextView) findViewById(R.id.goodcommit_number);
        commentArrow = (ImageView) findViewById(R.id.commit_arrow);
        commentName = (TextView) findViewById(R.id.commit_name);
        commentContent = (TextView) findViewById(R.id.commit_content);
        detailRecyclerView = (RecyclerView) findViewById(R.id.detial_recyclerview);

        customerLayout = (LinearLayout) findViewById(R.id.custor_linear);
        cartLayout = (LinearLayout) findViewById(R.id.car_linear);
        outOfStockText = (TextView) findViewById(R.id.not_stock);
        buyNowView = (TextView) findViewById(R.id.immediate_buy);
        addCartView = (TextView) findViewById(R.id.addcart_tv);

        bottomLayout = (RelativeLayout) findViewById(R.id.relay_bottom);

        scrollView = (NestedScrollView) findViewById(R.id.nest_scrollview);
        detailLayout = (LinearLayout) findViewById(R.id.detail_linear);
        commentLayout = (LinearLayout) findViewById(R.id.commit_linear);
        pageIndexText = (TextView) findViewById(R.id.viewnum);
        goodsLayout = (LinearLayout) findViewById(R.id.goods_linear);
        commentLine = (ImageView) findViewById(R.id.commit_line);
        commentPicView = (CircleImageView) findViewById(R.id.commit_pic);
        stockLayout = (LinearLayout) findViewById(R.id.stock_linear);
        commentChildLayout = (LinearLayout) findViewById(R.id.commit_linear_child);
        specLayout = (LinearLayout) findViewById(R.id.guige_linear);
        shippingLayout = (LinearLayout) findViewById(R.id.yunfei_linear);
        shippingLine = (ImageView) findViewById(R.id.yunfei_line);
        commentRecyclerView = (RecyclerView) findViewById(R.id.commit_recyclerview);

        titleLine.setVisibility(View.VISIBLE);
        evalLine.setVisibility(View.INVISIBLE);
        detailLine.setVisibility(View.INVISIBLE);

        titleText.setOnClickListener(this);
        evalTab.setOnClickListener(this);
        detailTab.setOnClickListener(this);

        commentLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
        collectView.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
        shareView.setOnClickListener(this);
        specLayout.setOnClickListener(this);
        buyNowView.setOnClickListener(this);
        addCartView.setOnClickListener(this);
        cartLayout.setOnClickListener(this);

        emptyBar = (LinearLayout) findViewById(R.id.rl_empty_bar);
        if (emptyBar != null) {
            // The height and the top padding both grow by the status bar height, so the bar's
            // content sits below the status bar while keeping its own height. Example: a 48 px bar
            // with a 24 px status bar becomes 72 px tall with 24 px more top padding.
            ViewGroup.LayoutParams layoutParams = emptyBar.getLayoutParams();
            layoutParams.height += StatusBarUtil.getStatusBarHeight();
            emptyBar.setLayoutParams(layoutParams);
            emptyBar.setPadding(emptyBar.getPaddingLeft(), emptyBar.getPaddingTop() + StatusBarUtil.getStatusBarHeight(), emptyBar.getPaddingRight(), emptyBar.getPaddingBottom());
        }

        loadDetail();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.custor_linear:
                if (shopDetail != null) {
                    String tel = shopDetail.getCustomer_tel();
                    if (!TextUtils.isEmpty(tel)) {
                        try {
                            // The call is placed only when checkPermissions returns true for
                            // request code 101; a SecurityException thrown while placing it is
                            // caught and ignored.
                            if (checkPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101)) {
                                CacheDirUtils.callPhone(this, tel);
                            }
                        } catch (SecurityException e) {

                        }

                    }
                }
                break;
            // Each tab click underlines its own tab and scrolls to its section. The scroll is
            // posted so it runs after pending layout, when getTop holds the laid-out position. The
            // scroll this causes also fires the scroll listener, which then picks the underline
            // from the new position and its stored thresholds.
            case R.id.detail_name:
                titleLine.setVisibility(View.INVISIBLE);
                evalLine.setVisibility(View.INVISIBLE);
                detailLine.setVisibility(View.VISIBLE);

                scrollView.post(new Runnable() {
                    public void run() {
                        scrollView.scrollTo(0, detailLayout.getTop());
                    }
                });
                break;
            case R.id.eval_name:
                titleLine.setVisibility(View.INVISIBLE);
                evalLine.setVisibility(View.VISIBLE);
                detailLine.setVisibility(View.INVISIBLE);

                scrollView.post(new Runnable() {
                    public void run() {
                        scrollView.scrollTo(0, commentLayout.getTop());
                    }
                });
                break;
            case R.id.title_name:
                titleLine.setVisibility(View.VISIBLE);
                evalLine.setVisibility(View.INVISIBLE);
                detailLine.setVisibility(View.INVISIBLE);

                scrollView.post(new Runnable() {
                    public void run() {
                        scrollView.scrollTo(0, 0);
                    }
                });
                break;
            case R.id.go_guangguang:
                startActivity(new Intent(this, ShopActivity.class));
                break;
            case R.id.collect_iv:
                // When logged out, the login screen opens with requestPageNum 1 and no collect
                // request is sent.
                isLogin = SharedPreferenceUtil.getBoolean2(this, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);
                if (isLogin) {
                    if (shopDetail != null) {
                        // An is_collect of 1 means the goods is already collected, so the tap
                        // cancels it by the collect record's id; any other value adds it.
                        if (shopDetail.getIs_collect() == 1) {
                            cancelCollect(shopDetail.getCollect().getId());
                        } else {
                            addCollect();
                        }
                    }
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("requestPageNum", 1);
                    startActivity(intent);
                }
                break;
            case R.id.share_iv:
                if (shopDetail != null) {
                    ShareUtil.share(this, shopDetail.getMain_image(), shopDetail.getName(), shopDetail.getH5_url(), "在知行书院发现一个超赞的商品，快来看看吧");
                }
                break;
            // Each entry point opens GoodsSpecDialog with the current bean and ruleList but a
            // different last argument: 3 from buy now, 2 from add to cart and 1 from the spec row.
            case R.id.immediate_buy:
                if (shopDetail != null) {
                    new GoodsSpecDialog(this, shopDetail, ruleList, 3);
                }
                break;
            case R.id.addcart_tv:
                if (shopDetail != null) {
                    new GoodsSpecDialog(this, shopDetail, ruleList, 2);
                }
                break;
            case R.id.car_linear:
                startActivity(new Intent(this, ShopCarActivity.class));
                break;
            case R.id.commit_linear:
                if (shopDetail != null) {
                    ShopCommentsActivity.start(this, shopDetail.getId());
                }

                break;
            case R.id.guige_linear:
                if (shopDetail != null) {
                    new GoodsSpecDialog(this, shopDetail, ruleList, 1);
                }
                break;
            case R.id.not_stock:
                ToastUtil.show("库存不足");
                break;
            case R.id.empty_id_back:
                finish();
                break;

        }
    }

    /**
     * Fetches the goods detail and picks the screen state. A null bean toasts the error
     * description. A bean with an empty name shows the expired/missing layout. Otherwise the
     * content is shown and filled. Exceptions while filling are printed, shown as a short message
     * and leave the views as far as they got.
     */
    private void loadDetail() {
        new GoodsDetailRequest(this, goodsId, new ResultCallback<ShopDetailBean>() {
            @Override
            public void onResult(ShopDetailBean shopDetailBean, ErrorMsg errorMsg) {
                if (shopDetailBean != null) {
                    try {
                        // A non-empty name is the test for an existing goods. An empty name shows
                        // the empty layout and leaves shopDetail and ruleList from any earlier
                        // load unchanged.
                        if (!TextUtils.isEmpty(shopDetailBean.getName())) {
                            getEmptyLayout(ShopDetailActivity.this).setVisibility(View.GONE);
                            getContentLayout(ShopDetailActivity.this).setVisibility(View.VISIBLE);
                            // The bean must be stored before the attribute list is read, because
                            // getDetailBean returns this field rather than the callback argument.
                            shopDetail = shopDetailBean;

                            if (!TextUtils.isEmpty(getDetailBean(ShopDetailActivity.this).getAttribute_list())) {
                                ruleList = JsonUtils.parseList(ShopRuleBean.class, getDetailBean(ShopDetailActivity.this).getAttribute_list());
                            }
                            populateViews();
                        } else {
                            getEmptyLayout(ShopDetailActivity.this).setVisibility(View.VISIBLE);
                            getContentLayout(ShopDetailActivity.this).setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.show("商品信息加载失败");
                    }
                } else {
                    ToastUtil.show(errorMsg.getDesc());
                }
            }
        });
    }


    /**
     * Builds the checkout intent from shopDetail. The goods id goes into both goods_id and
     * goods_ids, getGuigeMd5Code into goods_sku and getGuigenum into goods_total, and numbers
     * become strings by concatenation with an empty string.
     */
    private void goToPay() {
        Intent intent = new Intent(context, ShopPayActivity.class);
        intent.putExtra("goods_id", "" + shopDetail.getId());
        intent.putExtra("goods_ids", "" + shopDetail.getId());
        intent.putExtra("goods_sku", shopDetail.getGuigeMd5Code());
        intent.putExtra("goods_total", "" + shopDetail.getGuigenum());
        context.startActivity(intent);
    }

    /**
     * Fills every content view from shopDetail, so shopDetail must be set first. It runs after
     * each successful load, so it creates new adapters each time, removes the old page listener
     * and re-sets the scroll listener, which replaces the previous one. An exception here reaches
     * loadDetail's catch and leaves the rest of the views unfilled.
     */
    private void populateViews() {

        // Nested scrolling and focus are turned off so the list scrolls with the outer
        // NestedScrollView instead of on its own.
        detailAdapter = new ShopdetaillistAdapter(null);
        final LinearLayoutManager layoutManagers = new LinearLayoutManager(this);
        layoutManagers.setOrientation(LinearLayoutManager.VERTICAL);
        detailRecyclerView.setLayoutManager(layoutManagers);
        detailRecyclerView.setNestedScrollingEnabled(false);
        detailRecyclerView.setFocusable(false);
        detailRecyclerView.setAdapter(detailAdapter);

        if (shopDetail.getIs_collect() == 1) {
            collectView.setImageResource(R.drawable.shop_shoucang_select);
        } else {
            collectView.setImageResource(R.drawable.shop_shoucang);
        }

        // Detail images go to the new adapter only when the list is non-empty; otherwise that
        // adapter stays empty.
        if (shopDetail.getDetail_img() != null && shopDetail.getDetail_img().size() > 0) {
            detailAdapter.a(shopDetail.getDetail_img());
        }
        goodsName.setText(shopDetail.getName());
        nowPrice.setText("\u00a5" + shopDetail.getPrice());
        originalPrice.setText("\u00a5" + shopDetail.getOriginal_price());


        // Status 1 shows the spec row and applies the stock check. Status 0 shows the off-shelf
        // message, dims and disables both buttons and hides the spec row. Any other status leaves
        // these views as an earlier load set them.
        if (shopDetail.getStatus() == 1) {
            specLayout.setVisibility(View.VISIBLE);
            if (shopDetail.getStock() == 0) {
                outOfStockText.setVisibility(View.VISIBLE);
                outOfStockText.setText("库存不足");
                buyNowView.setTextColor(getResources().getColor(R.color.color_4dffffff));
                addCartView.setTextColor(getResources().getColor(R.color.color_4dffffff));
                buyNowView.setClickable(false);
                addCartView.setClickable(false);
            } else {
                outOfStockText.setVisibility(View.GONE);
                buyNowView.setTextColor(getResources().getColor(R.color.white));
                addCartView.setTextColor(getResources().getColor(R.color.white));
                buyNowView.setClickable(true);
                addCartView.setClickable(true);
            }
        } else if (shopDetail.getStatus() == 0) {
            outOfStockText.setVisibility(View.VISIBLE);
            outOfStockText.setText("抱歉，商品已下架～");
            buyNowView.setTextColor(getResources().getColor(R.color.color_4dffffff));
            addCartView.setTextColor(getResources().getColor(R.color.color_4dffffff));
            buyNowView.setClickable(false);
            addCartView.setClickable(false);

            specLayout.setVisibility(View.GONE);
        }

        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        if (shopDetail.getImg() != null && shopDetail.getImg().size() > 0) {
            imageCount = shopDetail.getImg().size();
        }
        bannerPager = new ShopDetailViewPager(this, shopDetail.getImg());
        viewPager.setAdapter(bannerPager);

        shippingText.setText(shopDetail.getFree_amount_name());

        // An empty invoice string hides the service row and the divider under the shipping row;
        // nothing in this method shows them again.
        if (!TextUtils.isEmpty(shopDetail.getProvide_invoice())) {
            serviceText.setText(shopDetail.getProvide_invoice());
        } else {
            serviceLayout.setVisibility(View.GONE);
            shippingLine.setVisibility(View.GONE);
        }

        // With no comment object, the section and its divider are hidden. A non-empty list shows
        // the total, the received count and a preview from the first comment's first user_info
        // entry. An empty list shows a zero count and makes the section unclickable, so taps do
        // not reach the comment branch in onClick.
        if (shopDetail.getComment() != null) {
            commentLayout.setVisibility(View.VISIBLE);
            commentLine.setVisibility(View.VISIBLE);
            if (shopDetail.getComment().getList() != null && shopDetail.getComment().getList().size() > 0) {
                commentCount.setText("评论（" + shopDetail.getComment().getTotal() + "）");
                goodRateText.setText(shopDetail.getComment().getReceived() + "好评");
                goodRateText.setVisibility(View.VISIBLE);
                commentChildLayout.setVisibility(View.VISIBLE);
                commentLayout.setClickable(true);
                ImageLoader.display(this, commentPicView, shopDetail.getComment().getList().get(0).getUser_info().get(0).getPic());
                commentName.setText(shopDetail.getComment().getList().get(0).getUser_info().get(0).getName());
                // Falls back to a fixed notice when the first comment has no text.
                if (!TextUtils.isEmpty(shopDetail.getComment().getList().get(0).getUser_msg_text())) {
                    commentContent.setText(shopDetail.getComment().getList().get(0).getUser_msg_text());
                } else {
                    commentContent.setText("此用户没有填写评论。");
                }
            } else {
                commentCount.setText("评论（0）");
                goodRateText.setVisibility(View.INVISIBLE);
                commentChildLayout.setVisibility(View.GONE);
                commentArrow.setVisibility(View.INVISIBLE);
                commentLayout.setClickable(false);
            }

        } else {
            commentLayout.setVisibility(View.GONE);
            commentLine.setVisibility(View.GONE);
        }

        commentAdapter = new ShopDetailCommentAdapter();

        // Three columns; scrolling and focus are turned off as for the detail list.
        GridLayoutManager manager = new GridLayoutManager(context, 3);

        commentRecyclerView.setLayoutManager(manager);
        commentRecyclerView.setNestedScrollingEnabled(false);
        commentRecyclerView.setFocusable(false);
        commentRecyclerView.setAdapter(commentAdapter);
        // The list is rebuilt from scratch: the first comment's video comes first if its url is
        // non-null, then each element of its user_msg_imgs JSON array as a string. Example: a
        // video plus ["a","b"] gives [video, "a", "b"]. A string that is not a JSON array throws
        // during parsing.
        mediaList.clear();
        if (shopDetail.getComment() != null && shopDetail.getComment().getList() != null && shopDetail.getComment()
                .getList().size() > 0) {

            if (shopDetail.getComment().getList().get(0).getUser_msg_video() != null && shopDetail.getComment()
                    .getList().get(0).getUser_msg_video().getUrl() != null) {
                mediaList.add(shopDetail.getComment().getList().get(0).getUser_msg_video());
            }
            if (shopDetail.getComment().getList().get(0).getUser_msg_imgs() != null && shopDetail.getComment().getList
                    ().get(0).getUser_msg_imgs().length() > 0) {
                JsonParser parser = new JsonParser();
                JsonArray Jarray = parser.parse(shopDetail.getComment().getList().get(0).getUser_msg_imgs())
                        .getAsJsonArray();
                for (JsonElement obj : Jarray) {
                    mediaList.add(obj.getAsString());
                }
            }
        }
        commentAdapter.a(mediaList);
        commentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (getMediaList(ShopDetailActivity.this).get(position) instanceof String) {
                    String[] images = null;
                    int index = 0;
                    boolean isVideo = false;
                    if (getMediaList(ShopDetailActivity.this) != null && getMediaList(ShopDetailActivity.this).size() > 0) {
                        if (getMediaList(ShopDetailActivity.this).get(0) instanceof ShopDetailBean.CommentBean.ListBean
                                .UsersgVidioBean) {
                            isVideo = true;
                        } else {
                            isVideo = false;
                        }
                        // The array is one slot shorter when index 0 holds the video. Example:
                        // [video, "a", "b"] gives a two-slot array filled with "a" and "b", and
                        // tapping position 2 opens index 1.
                        images = new String[isVideo ? getMediaList(ShopDetailActivity.this).size() - 1 : getMediaList(ShopDetailActivity.this).size()];
                    }
                    for (Object obj : getMediaList(ShopDetailActivity.this)) {
                        if (obj instanceof String) {
                            images[index] = (String) obj;
                            index++;
                        }
                    }
                    Intent intent = new Intent(ShopDetailActivity.this, PhotoActivity.class);
                    intent.putExtra("images", images);
                    // the image array leaves out the video, so the position shifts by one
                    intent.putExtra("position", isVideo ? position - 1 : position);
                    startActivity(intent);
                } else if (getMediaList(ShopDetailActivity.this).get(position) instanceof ShopDetailBean.CommentBean.ListBean
                        .UsersgVidioBean) {
                    // The video is read from index 0 because the list-building code above only
                    // ever places it there.
                    ShopDetailBean.CommentBean.ListBean.UsersgVidioBean video = (ShopDetailBean.CommentBean.ListBean
                            .UsersgVidioBean) getMediaList(ShopDetailActivity.this).get(0);
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.putExtra("VideoPlayActivity_url", video.getUrl());
                    intent.putExtra("VideoPlayActivity_pic", video.getCover());
                    startActivity(intent);
                }

            }
        });

        // Without this removal, each reload would add another page listener on the same ViewPager.
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Page indicator text is position modulo imageCount plus one, over imageCount.
                // Example: 3 images at position 4 show "2/3". With no images it is left as it is.
                if (getImageCount(ShopDetailActivity.this) > 0) {
                    getPageIndexText(ShopDetailActivity.this).setText(position % getImageCount(ShopDetailActivity.this) + 1 + "/" + getImageCount(ShopDetailActivity.this));
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Heights are read once, after the layout that follows populating the detail. The scroll
        // listener uses these stored values, not live measurements.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                // The first underline threshold is half the goods block's height; the second adds
                // the comment section's full height to it.
                halfHeaderHeight = goodsLayout.getMeasuredHeight() / 2;
                commentHeight = commentLayout.getMeasuredHeight();
            }
        });

        // Each scroll does two independent things: it picks the underline from the stored
        // thresholds and fades the title bar over a fixed header height. Example: with
        // halfHeaderHeight 300 and commentHeight 200, scroll 250 underlines the title, 400 the
        // comment tab and 600 the detail tab.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {

            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int
                    oldScrollY) {

                int scroliY = scrollView.getScrollY();

                if (scroliY <= getHalfHeaderHeight(ShopDetailActivity.this)) {
                    getTitleLine(ShopDetailActivity.this).setVisibility(View.VISIBLE);
                    getEvalLine(ShopDetailActivity.this).setVisibility(View.INVISIBLE);
                    getDetailLine(ShopDetailActivity.this).setVisibility(View.INVISIBLE);
                } else if (scroliY > getHalfHeaderHeight(ShopDetailActivity.this) && scroliY <= getHalfHeaderHeight(ShopDetailActivity.this) + getCommentHeight(ShopDetailActivity.this)) {
                    getTitleLine(ShopDetailActivity.this).setVisibility(View.INVISIBLE);
                    getEvalLine(ShopDetailActivity.this).setVisibility(View.VISIBLE);
                    getDetailLine(ShopDetailActivity.this).setVisibility(View.INVISIBLE);
                } else if (scroliY > getHalfHeaderHeight(ShopDetailActivity.this) + getCommentHeight(ShopDetailActivity.this)) {
                    getTitleLine(ShopDetailActivity.this).setVisibility(View.INVISIBLE);
                    getEvalLine(ShopDetailActivity.this).setVisibility(View.INVISIBLE);
                    getDetailLine(ShopDetailActivity.this).setVisibility(View.VISIBLE);
                }

                // Alpha rises linearly from 0 at scroll 0 to 255 at headHeight, and the color
                // stays RGB 0, 165, 168. Example: headHeight 600 and scroll 150 give scale 0.25
                // and alpha 63.75, cast to 63. All three getRootView accessors return the same
                // view.
                int headHeight = ResourceUtil.getDimen(R.dimen.dyw_px_604);
                if (scroliY <= 0) {   //设置标题的背景颜色
                    getRootView(ShopDetailActivity.this).setBackgroundColor(Color.argb((int) 0, 0, 0, 0));
                } else if (scroliY > 0 && scroliY <= headHeight) { //滑动距离小于banner图的高度时，设置背景颜色透明度渐变
                    float scale = (float) scroliY / headHeight;
                    float alpha = (255 * scale);

                    getRootView2(ShopDetailActivity.this).setBackgroundColor(Color.argb((int) alpha, 0, 165, 168));
                } else {    //滑动到banner下面设置普通颜色
                    getRootView3(ShopDetailActivity.this).setBackgroundColor(Color.argb((int) 255, 0, 165, 168));
                }


            }
        });

    }

    /**
     * Sends the collect record's id. Only a response whose data field is true counts as success;
     * it toasts and reloads the detail so is_collect and the icon update. An empty response or a
     * false data field toasts errorMsg's description when there is one.
     */
    private void cancelCollect(String id) {

        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);

        new CancelCollectRequest(this, params, new ResultCallback<String>() {
            @Override
            public void onResult(String s, ErrorMsg errorMsg) {
                if (!TextUtils.isEmpty(s)) {
                    JSONObject js = JSON.parseObject(s);
                    // getBooleanValue reads a missing data field as false, so such a response
                    // takes the failure branch.
                    boolean flag = js.getBooleanValue("data");
                    if (flag) {
                        ToastUtil.show("取消成功");
                        reloadDetail(ShopDetailActivity.this);
                    } else {
                        if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                            ToastUtil.show(errorMsg.getDesc());
                        }
                    }
                } else {
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                        ToastUtil.show(errorMsg.getDesc());
                    }
                }
            }
        });

    }


    /**
     * Posts gid, name, main image and price from shopDetail; shopDetail must be non-null, which
     * onClick checks. Success and failure are handled as in cancelCollect, and the reload switches
     * the icon to the collected state.
     */
    private void addCollect() {
        HashMap params = new HashMap<>();
        params.put("gid", "" + shopDetail.getId());
        params.put("name", shopDetail.getName());
        params.put("main_image", shopDetail.getMain_image());
        params.put("price", shopDetail.getPrice());

        new AddCollectRequest(this, params, new ResultCallback<String>() {
            @Override
            public void onResult(String s, ErrorMsg errorMsg) {
                if (!TextUtils.isEmpty(s)) {
                    JSONObject js = JSON.parseObject(s);
                    boolean flag = js.getBooleanValue("data");
                    if (flag) {
                        ToastUtil.show("收藏成功");
                        reloadDetail(ShopDetailActivity.this);
                    } else {
                        if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                            ToastUtil.show(errorMsg.getDesc());
                        }
                    }
                } else {
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                        ToastUtil.show(errorMsg.getDesc());
                    }
                }
            }
        });
    }

    /**
     * Builds and shows a dialog whose title formats the shop_baoyou string with the given text.
     * Because it is not cancelable, the back key does not close it; the close image dismisses
     * whatever dialog the shippingDialog field holds at tap time.
     */
    public Dialog showShippingDialog(Context context, String string) {
        shippingDialog = new Dialog(context, R.style.customDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.free_shipping_dialog, null);
        final ImageView cancel = (ImageView) view.findViewById(R.id.free_close);
        TextView title = (TextView) view.findViewById(R.id.change_course_dialog_title);
        title.setText(String.format(ResourceUtil.getString(R.string.shop_baoyou), string));
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getShippingDialog(ShopDetailActivity.this).dismiss();
            }
        });
        shippingDialog.setContentView(view);
        shippingDialog.setCancelable(false);
        shippingDialog.show();
        return shippingDialog;
    }

    /**
     * The static accessors let anonymous listeners and request callbacks read fields and call
     * private methods through an explicit activity reference.
     */
    public static LinearLayout getEmptyLayout(ShopDetailActivity shopDetailActivity) {
        return shopDetailActivity.emptyLayout;
    }

    public static RelativeLayout getContentLayout(ShopDetailActivity shopDetailActivity) {
        return shopDetailActivity.contentLayout;
    }

    public static ImageView getEvalLine(ShopDetailActivity shopDetailActivity) {
        return shopDetailActivity.evalLine;
    }

    public static ImageView getDetailLine(ShopDetailActivity shopDetailActivity) {
        return shopDetailActivity.detailLine;
    }

    public static int getCommentHeight(ShopDetailActivity shopDetailActivity) {
        return shopDetailActivity.commentHeight;
    }

    /**
     * rootView is not declared here, so it comes from the base class; getRootView2 and
     * getRootView3 return the same field.
     */
    public static View getRootView(ShopDetailActivity shopDetailActivity) {
        return shopDetailActivity.rootView;
    }

    public static View getRootView2(ShopDetailActivity shopDetailActivity) {
        return shopDetailActivity.rootView;
    }

    public static View getRootView3(ShopDetailActivity shopDetailActivity) {
        return shopDetailActivity.rootView;
    }

    public static NestedScrollView getScrollView(ShopDetailActivity shopDetailActivity) {
        return shopDetailActivity.scrollView;
    }

    public static LinearLayout getCommentLayout(ShopDetailActivity shopDetailActivity) {
        return shopDetailActivity.commentLayout;
    }

    public static LinearLayout getDetailLayout(ShopDetailActivity shopDetailActivity) {
        return shopDetailActivity.detailLayout;
    }

    /**
     * Starts a new detail request each time; the collect callbacks use it to refresh is_collect
     * after a change.
     */
    public static void reloadDetail(ShopDetailActivity shopDetailActivity) {
        shopDetailActivity.loadDetail();
    }

    /**
     * loadDetail uses this only after assigning shopDetail, so it returns the bean just fetched.
     */
    public static ShopDetailBean getDetailBean(ShopDetailActivity shopDetailActivity) {
        return shopDetailActivity.shopDetail;
    }

    /**
     * Stores the bean and returns the same reference it was given.
     */
    public static ShopDetailBean setDetailBean(ShopDetailActivity shopDetailActivity, ShopDetailBean shopDetailBean) {
        shopDetailActivity.shopDetail = shopDetailBean;
        return shopDetailBean;
    }

    public static Dialog getShippingDialog(ShopDetailActivity shopDetailActivity) {
        return shopDetailActivity.shippingDialog;
    }

    /**
     * Runs populateViews, so shopDetail must already be set.
     */
    public static void refreshViews(ShopDetailActivity shopDetailActivity) {
        shopDetailActivity.populateViews();
    }

    /**
     * Replaces ruleList with the given raw list and returns that same list.
     */
    public static List setRuleList(ShopDetailActivity shopDetailActivity, List list) {
        shopDetailActivity.ruleList = list;
        return list;
    }

    /**
     * Returns the live mediaList rather than a copy, so the grid click handler sees the list built
     * by the latest populateViews.
     */
    public static List getMediaList(ShopDetailActivity shopDetailActivity) {
        return shopDetailActivity.mediaList;
    }

    /**
     * Read by the page indicator, which skips its update while this is zero.
     */
    public static int getImageCount(ShopDetailActivity shopDetailActivity) {
        return shopDetailActivity.imageCount;
    }

    public static TextView getPageIndexText(ShopDetailActivity shopDetailActivity) {
        return shopDetailActivity.pageIndexText;
    }

    /**
     * First scroll threshold used by the scroll listener; zero until the post in populateViews has
     * run.
     */
    public static int getHalfHeaderHeight(ShopDetailActivity shopDetailActivity) {
        return shopDetailActivity.halfHeaderHeight;
    }

    public static ImageView getTitleLine(ShopDetailActivity shopDetailActivity) {
        return shopDetailActivity.titleLine;
    }
}
