/*
 * Shows the detail page of one shop item, chosen by the goods_id extra of the launching intent,
 * and handles collecting, sharing, calling support and the spec popup. onCreate reads the id and
 * calls initData, which binds views and click listeners and then calls loadDetail. Each load with
 * a named bean stores it in shopDetail and calls bindDetailViews to fill the page sections.
 * Collect, cancel and several EventBus events refresh by calling loadDetail again, so
 * bindDetailViews runs many times and replaces its adapters and listeners each time. The scroll
 * position drives both the tab underline and the top bar's alpha.
 */
package cn.com.alvobex.old.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.bayuwen.activity.VideoPlayActivity;
import cn.com.alvobex.old.adapter.shop.ShopDetailImageAdapter;
import cn.com.alvobex.old.adapter.shop.CommentMediaAdapter;
import cn.com.alvobex.old.adapter.shop.ImagePagerAdapter;
import cn.com.alvobex.old.api.shop.ShopDetailRequest;
import cn.com.alvobex.old.api.shop.CustomParamsStringRequest;
import cn.com.alvobex.old.api.shop.ParamsStringRequest;
import cn.com.alvobex.old.bean.shop.ShopDetailBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopRuleBean;
import cn.com.alvobex.old.event.CountHolder;
import cn.com.alvobex.old.event.IdHolder;
import cn.com.alvobex.old.event.MarkerV;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.old.util.JsonUtils2;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.util.ShareHelper;
import cn.com.alvobex.old.util.StatusBarUtil2;
import cn.com.alvobex.old.view.shop.ShopSpecPopup;
import cn.com.alvobex.bayuwen.view.CircleImageView;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.login.component.LoginManager;
import com.alvobex.passport.IPassportListener;

import component.event.Event;
import component.event.EventDispatcher;
import component.mtj.StatisticsHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import service.passport.PassportManager;
import uniform.custom.utils.permission.PhonePermissionHelper;

public class ShopDetailActivity extends BaseActivity {
    private ViewPager viewPager;

    private TextView nowPrice;
    private TextView originalPrice;
    private TextView goodsName;
    private TextView guigeNumber;
    private TextView yunfeiNumber;
    private TextView serviceNumber;
    private RelativeLayout serviceLayout;
    private TextView commitNum;
    private TextView goodCommitNumber;
    private ImageView commitArrow;
    private TextView commitName;
    private TextView commitContent;
    private RecyclerView detailRecyclerView;
    private LinearLayout customerLayout;
    private LinearLayout carLayout;
    private TextView notStockText;
    private TextView immediateBuyText;
    private TextView addCartText;
    private NestedScrollView nestedScrollView;
    private LinearLayout detailLayout;
    private LinearLayout commitLayout;
    private TextView viewNum;
    private LinearLayout goodsLayout;
    private ImageView commitLine;
    private CircleImageView commitPic;
    private LinearLayout commitChildLayout;
    private LinearLayout guigeLayout;
    private ImageView yunfeiLine;

    private Intent intent;
    private String goodsId;
    private ImageView collectIcon;
    /**
     * Null until the first load that returns a named bean. onClick checks it before use, while
     * bindDetailViews and onDetailGuige assume it is set.
     */
    private ShopDetailBean shopDetail;

    private int imageCount = 0;//轮播总数

    /**
     * Scroll thresholds for the tab underline, measured after each bind. While both are still 0,
     * scrollY 0 selects the title tab and any positive scroll selects the detail tab.
     */
    private int halfGoodsHeight = 0;
    private int commitHeight = 0;

    private ShopDetailImageAdapter detailAdapter;

    private ImagePagerAdapter pagerAdapter;

    /**
     * Kept so the next bind can remove it before adding a new one. Without that, each reload would
     * add one more listener to the same pager.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Spec rules parsed from attribute_list and handed to each ShopSpecPopup that onClick opens.
     */
    private List<ShopRuleBean> ruleList = new ArrayList<>();

    private RecyclerView commitRecyclerView;

    private CommentMediaAdapter commentAdapter;
    /**
     * Media of the first comment for the grid: at most one video object, always first, then image
     * URL strings. The click handler's index arithmetic depends on this order.
     */
    private List<Object> mediaList = new ArrayList<>();

    private ImageView backIcon;
    private TextView titleName;
    private ImageView titleLine;
    private TextView evalName;
    private ImageView evalLine;
    private TextView detailName;
    private ImageView detailLine;
    private ImageView shareIcon;

    private RelativeLayout contentLayout;
    private LinearLayout emptyLayout;
    private ImageView emptyBackButton;
    private ImageView emptyIcon;
    private TextView emptyText;
    private TextView goShoppingText;

    private LinearLayout emptyBarLayout;

    /**
     * Sends the loaded item's id, name, main image and price as a collect request. Needs
     * shopDetail to be set, which onClick checks before calling.
     */
    private void addCollect() {
        HashMap<String, String> params = new HashMap<>();
        params.put("gid", shopDetail.getId() + "");
        params.put("name", shopDetail.getName());
        params.put("main_image", shopDetail.getMain_image());
        params.put("price", shopDetail.getPrice());
        CustomParamsStringRequest request = new CustomParamsStringRequest(this, params, new FetchResultListener<String>() {
            @Override
            public void onResult(String response, ErrorMsg errorMsg) {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject object = JSON.parseObject(response);
                    // Only a data field of true counts as success, and the reload then redraws the
                    // collect icon from the new is_collect. A false or missing data field falls to
                    // the error branch, which shows the server's description only when one is
                    // present.
                    if (object.getBooleanValue("data")) {
                        ToastUtils.showText("收藏成功");
                        //1、刷新页面
                        loadDetail();

                    } else {
                        if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                            ToastUtils.showText(errorMsg.getDesc());
                        }
                    }
                } else {
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                        ToastUtils.showText(errorMsg.getDesc());
                    }
                }
            }
        });
    }

    /**
     * Fetches the detail for goodsId and rebinds the whole page. A bean with an empty name is
     * shown as the expired or missing page, and shopDetail keeps its previous value. Any exception
     * thrown while binding is printed and shown as a short message, and the rest of the binding
     * is skipped.
     */
    private void loadDetail() {
        ShopDetailRequest shopDetailRequest = new ShopDetailRequest(this, goodsId, new FetchResultListener<ShopDetailBean>() {
            @Override
            public void onResult(ShopDetailBean shopDetailBean, ErrorMsg errorMsg) {
                if (shopDetailBean != null) {
                    try {
                        if (TextUtils.isEmpty(shopDetailBean.getName())) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            contentLayout.setVisibility(View.VISIBLE);
                            shopDetail = shopDetailBean;

                            if (!TextUtils.isEmpty(shopDetail.getAttribute_list())) {
                                // ruleList is replaced only when attribute_list is non-empty, so a
                                // bean without it keeps the rules of an earlier load, or the
                                // initial empty list.
                                ruleList = JsonUtils2.fromJsonList(ShopRuleBean.class, shopDetail.getAttribute_list());
                            }
                            //加载页面值
                            bindDetailViews();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showText("商品信息加载失败");
                    }

                } else {
                    ToastUtils.showText(errorMsg.getDesc());
                }
            }
        });


    }

    /**
     * Cancels a collection by the collect record id; onClick passes
     * shopDetail.getCollect().getId(), not the goods id. The response is handled as in addCollect:
     * a true data field shows a toast and reloads, otherwise only a non-empty server description
     * is shown.
     */
    private void cancelCollect(final String id) {

        HashMap<String, String> params = new HashMap<>();
        params.put("id", id);

        ParamsStringRequest stringRequest = new ParamsStringRequest(this, params, new FetchResultListener<String>() {
            @Override
            public void onResult(String response, ErrorMsg errorMsg) {
                if (!TextUtils.isEmpty(response)) {
                    JSONObject object = JSON.parseObject(response);

                    if (object.getBooleanValue("data")) {
                        ToastUtils.showText("取消成功");
                        //刷新页面
                        loadDetail();
                    } else {
                        if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                            ToastUtils.showText(errorMsg.getDesc());
                        }
                    }
                } else {
                    if (errorMsg != null && !TextUtils.isEmpty(errorMsg.getDesc())) {
                        ToastUtils.showText(errorMsg.getDesc());
                    }
                }
            }
        });
    }

    /**
     * Fills the page from shopDetail. It runs after every successful load, so it builds new
     * adapters, clears mediaList and swaps the page listener rather than adding to what an earlier
     * run left behind.
     */
    private void bindDetailViews() {
        detailAdapter = new ShopDetailImageAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        detailRecyclerView.setLayoutManager(layoutManager);
        // Nested scrolling is off so the list moves with the outer NestedScrollView instead of
        // scrolling by itself. It is also not focusable, so it does not take focus.
        detailRecyclerView.setNestedScrollingEnabled(false);
        detailRecyclerView.setFocusable(false);
        detailRecyclerView.setAdapter(detailAdapter);

        if (shopDetail.getIs_collect() == 1) {
            //已经收藏
            collectIcon.setImageResource(R.drawable.shop_shoucang_select);
        } else {
            collectIcon.setImageResource(R.drawable.shop_shoucang);
        }
        // With no detail images, the new adapter keeps the null data it was built with, so images
        // from an earlier load are not carried over.
        if (shopDetail.getDetail_img() != null && shopDetail.getDetail_img().size() > 0) {
            detailAdapter.setList(shopDetail.getDetail_img());
        }
        goodsName.setText(shopDetail.getName());
        nowPrice.setText("¥" + shopDetail.getPrice());
        originalPrice.setText("¥" + shopDetail.getOriginal_price());

        // Status 1 shows the spec row and enables or disables buying by stock. Status 0 shows the
        // off-shelf message and disables both buttons. Any other status runs neither branch, so
        // these views keep their state from initData or an earlier bind.
        if (shopDetail.getStatus() == 1) {
            guigeLayout.setVisibility(View.VISIBLE);

            if (shopDetail.getStock() == 0) {
                notStockText.setVisibility(View.VISIBLE);
                notStockText.setText("库存不足");


                immediateBuyText.setTextColor(getResources().getColor(R.color.color_4dffffff));
                addCartText.setTextColor(getResources().getColor(R.color.color_4dffffff));
                // setClickable(false) holds because initData set the click listeners first.
                // Setting a listener on these views again would make them clickable again.
                immediateBuyText.setClickable(false);
                addCartText.setClickable(false);

            } else {
                notStockText.setVisibility(View.GONE);

                immediateBuyText.setTextColor(getResources().getColor(R.color.white));
                addCartText.setTextColor(getResources().getColor(R.color.white));
                immediateBuyText.setClickable(true);
                addCartText.setClickable(true);
            }
        } else if (shopDetail.getStatus() == 0) {
            //已经下架
            notStockText.setVisibility(View.VISIBLE);
            notStockText.setText("抱歉，商品已下架～");

            immediateBuyText.setTextColor(getResources().getColor(R.color.color_4dffffff));
            addCartText.setTextColor(getResources().getColor(R.color.color_4dffffff));
            immediateBuyText.setClickable(false);
            addCartText.setClickable(false);
            guigeLayout.setVisibility(View.GONE);

        }

        originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
        if (shopDetail.getImg() != null && shopDetail.getImg().size() > 0) {

            // imageCount changes only for a non-empty list. The pager adapter below still gets the
            // list exactly as returned.
            imageCount = shopDetail.getImg().size();

        }
        pagerAdapter = new ImagePagerAdapter(this, shopDetail.getImg());

        viewPager.setAdapter(pagerAdapter);

        yunfeiNumber.setText(shopDetail.getFree_amount_name());

        // Without invoice text, the service row and yunfeiLine are both hidden.
        if (!TextUtils.isEmpty(shopDetail.getProvide_invoice())) {
            serviceNumber.setText(shopDetail.getProvide_invoice());
        } else {
            serviceLayout.setVisibility(View.GONE);
            yunfeiLine.setVisibility(View.GONE);

        }

        // A comment object with entries shows the counts and the first entry, and that entry's
        // user_info must hold at least one item because index 0 is read. A comment object with no
        // entries shows a zero count, hides the arrow and disables opening the list. No comment
        // object hides the whole block.
        if (shopDetail.getComment() != null) {
            commitLayout.setVisibility(View.VISIBLE);
            commitLine.setVisibility(View.VISIBLE);
            if (shopDetail.getComment().getList() != null && shopDetail.getComment().getList().size() > 0) {
                // The header count comes from getTotal, not from the size of the returned list. A
                // total of 12 with one returned entry still reads 评论（12）.
                commitNum.setText("评论（" + shopDetail.getComment().getTotal() + "）");
                goodCommitNumber.setText(shopDetail.getComment().getReceived() + "好评");
                goodCommitNumber.setVisibility(View.VISIBLE);
                commitChildLayout.setVisibility(View.VISIBLE);
                commitLayout.setClickable(true);
                //评论内容

                ImageLoader.load(this, commitPic, shopDetail.getComment().getList().get(0).getUser_info().get(0).getPic());

                commitName.setText(shopDetail.getComment().getList().get(0).getUser_info().get(0).getName());


                if (!TextUtils.isEmpty(shopDetail.getComment().getList().get(0).getUser_msg_text())) {
                    commitContent.setText(shopDetail.getComment().getList().get(0).getUser_msg_text());
                } else {
                    commitContent.setText("此用户没有填写评论。");
                }

            } else {
                commitNum.setText("评论（0）");
                goodCommitNumber.setVisibility(View.INVISIBLE);
                commitChildLayout.setVisibility(View.GONE);
                commitArrow.setVisibility(View.INVISIBLE);
                commitLayout.setClickable(false);
            }
        } else {
            commitLayout.setVisibility(View.GONE);
            commitLine.setVisibility(View.GONE);
        }

        //media
        commentAdapter = new CommentMediaAdapter();

        // Media tiles are laid out three per row.
        GridLayoutManager manager = new GridLayoutManager(context, 3);

        commitRecyclerView.setLayoutManager(manager);
        commitRecyclerView.setNestedScrollingEnabled(false);
        commitRecyclerView.setFocusable(false);
        commitRecyclerView.setAdapter(commentAdapter);

        // The list is reused across binds, so it is cleared first. The video goes in only when it
        // has a URL, and it goes in before the images, so it can only sit at index 0.
        mediaList.clear();
        if (shopDetail.getComment() != null && shopDetail.getComment().getList() != null && shopDetail.getComment().getList().size() > 0) {
            if (shopDetail.getComment().getList().get(0).getUser_msg_video() != null && shopDetail.getComment().getList().get(0).getUser_msg_video().getUrl() != null) {

                mediaList.add(shopDetail.getComment().getList().get(0).getUser_msg_video());

            }
            if (shopDetail.getComment().getList().get(0).getUser_msg_imgs() != null && shopDetail.getComment().getList().get(0).getUser_msg_imgs().length() > 0) {

                // user_msg_imgs holds a JSON array of strings, and each element becomes one image
                // entry. Text that does not parse as an array throws, and loadDetail's catch then
                // ends the bind with its toast.
                for (JsonElement jsonElement1 : new JsonParser().parse(shopDetail.getComment().getList().get(0).getUser_msg_imgs()).getAsJsonArray()) {
                    mediaList.add(jsonElement1.getAsString());
                }
            }

        }

        commentAdapter.setList(mediaList);

        commentAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // For an image, the viewer gets only the String entries. The array is one shorter
                // when a video sits at index 0. A video plus 3 images gives a mediaList of size 4
                // and an array of length 3. The clicked adapter position, less the leading video,
                // is passed as the starting position.
                if (mediaList.get(position) instanceof String) {
                    //图片
                    int index = 0, position_current = 0;
                    String items[] = null;
                    position_current = mediaList.size();
                    if (mediaList != null && mediaList.size() > 0) {
                        if (mediaList.get(0) instanceof ShopDetailBean.CommentBean.ListBean.UsersgVidioBean) {
                            //视频消息
                            items = new String[position_current - 1];

                        } else {
                            items = new String[position_current];

                        }

                        for (Object it : mediaList) {
                            if (it instanceof String) {
                                items[index] = (String) it;
                                index++;
                            }
                        }
                    }

                    Intent intent = new Intent(ShopDetailActivity.this, PhotoActivity.class);
                    intent.putExtra("images", items);
                    intent.putExtra("position", position - (position_current - items.length));
                    startActivity(intent);


                } else if (mediaList.get(position) instanceof ShopDetailBean.CommentBean.ListBean.UsersgVidioBean) {
                    //视频
                    ShopDetailBean.CommentBean.ListBean.UsersgVidioBean vidio = (ShopDetailBean.CommentBean.ListBean.UsersgVidioBean) mediaList.get(0);

                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.putExtra("VideoPlayActivity_url", vidio.getUrl());
                    intent.putExtra("VideoPlayActivity_pic", vidio.getCover());
                    startActivity(intent);
                }
            }
        });

        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

                // The indicator is driven from onPageScrolled, so it updates while the user drags.
                // The page index is wrapped by the image count: with 3 images, index 4 shows
                // "2/3". With no images it is left as it is.
                if (imageCount > 0) {
                    viewNum.setText(i % imageCount + 1 + "/" + imageCount);
                }

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Heights are read after the layout that follows binding and drive the tab underline while scrolling. A
        // scroll of up to half the goods block selects the title tab. Up to that plus the comment
        // block selects the comment tab, and anything beyond selects the detail tab. With a goods
        // height of 800 and a comment height of 300, the tab switches at 400 and 700: a scrollY of
        // 500 selects comments and 750 selects details.
        nestedScrollView.post(new Runnable() {
            @Override
            public void run() {
                halfGoodsHeight = goodsLayout.getMeasuredHeight() / 2;
                commitHeight = commitLayout.getMeasuredHeight();
            }
        });
        // This replaces any scroll listener set by an earlier bind, so reloads do not stack
        // handlers the way pager listeners would.
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                int currentY = nestedScrollView.getScrollY();

                if (currentY <= halfGoodsHeight) {
                    titleLine.setVisibility(View.VISIBLE);
                    evalLine.setVisibility(View.INVISIBLE);
                    detailLine.setVisibility(View.INVISIBLE);

                } else if (currentY > halfGoodsHeight && currentY <= halfGoodsHeight + commitHeight) {
                    titleLine.setVisibility(View.INVISIBLE);
                    evalLine.setVisibility(View.VISIBLE);
                    detailLine.setVisibility(View.INVISIBLE);
                } else if (currentY > halfGoodsHeight + commitHeight) {
                    titleLine.setVisibility(View.INVISIBLE);
                    evalLine.setVisibility(View.INVISIBLE);
                    detailLine.setVisibility(View.VISIBLE);

                }
                // The top bar fades in over the first myImageH pixels of scroll: alpha is 255
                // times the scrolled fraction, truncated to int. If myImageH resolved to 600, a
                // scrollY of 300 gives 127.5, drawn as 127. At 0 or below the bar is transparent,
                // and past myImageH it is opaque.
                int myImageH = ResourceUtils.getDimen(R.dimen.dyw_px_604);

                if (currentY <= 0) {
                    topLayout.setBackgroundColor(Color.argb((int) 0, 0, 0, 0));
                } else if (currentY > 0 && currentY <= myImageH) {
                    float scale = (float) currentY / myImageH;
                    float alpha = (255 * scale);
                    topLayout.setBackgroundColor(Color.argb((int) alpha, 0, 165, 168));
                } else {
                    topLayout.setBackgroundColor(Color.argb((int) 255, 0, 165, 168));
                }

            }


        });


    }


    //跳转到登陆界面
    public void gotoLoginPage(final boolean isSyncIdentity, final int eventType) {
        // After a successful login, a statistics event is recorded only for product line "1". When
        // isSyncIdentity is true, an Event carrying 5242880 and eventType is also dispatched.
        LoginManager.getInstance().startLogin(this, new IPassportListener.LoginListener() {
            @Override
            public void onLoginSuccess() {
                if ("1".equals(LoginManager.getInstance().getProductLine())) {
                    StatisticsHelper.onStatisticEvent(App.getInstance().app, "E0107-登录成功", "登录成功");
                }

                if (isSyncIdentity) {

                    EventDispatcher.getInstance().dispatch(new Event(5242880, eventType));
                }
            }
        });
    }


    /**
     * Looks up the views, sets the empty page's icon and text, wires the click listeners to
     * onClick and starts the first load. It needs setContentView done and goodsId read beforehand,
     * which onCreate does in that order.
     */
    @Override
    protected void initData() {
        contentLayout = findViewById(R.id.shop_content_relay);
        emptyLayout = findViewById(R.id.shop_content_empty);
        //关闭按钮
        emptyBackButton = findViewById(R.id.empty_id_back);
        emptyIcon = findViewById(R.id.empty_iv);
        emptyText = findViewById(R.id.empty_tv);
        emptyIcon.setImageResource(R.drawable.goods_guoqibucunzai);
        emptyText.setText("商品过期不存在～");
        emptyBackButton.setOnClickListener(this);
        goShoppingText = findViewById(R.id.go_guangguang);
        goShoppingText.setOnClickListener(this);
        // The page starts on the content view. loadDetail switches to the empty view when a bean
        // comes back with no name.
        emptyLayout.setVisibility(View.GONE);
        contentLayout.setVisibility(View.VISIBLE);
        backIcon = findViewById(R.id.id_back);
        titleName = findViewById(R.id.title_name);
        titleLine = findViewById(R.id.title_line);
        evalName = findViewById(R.id.eval_name);
        evalLine = findViewById(R.id.eval_line);
        detailName = findViewById(R.id.detail_name);
        detailLine = findViewById(R.id.detail_line);
        collectIcon = findViewById(R.id.collect_iv);
        shareIcon = findViewById(R.id.share_iv);
        viewPager = findViewById(R.id.viewpager);
        //标题
        nowPrice = findViewById(R.id.now_price);
        originalPrice = findViewById(R.id.origial_price);
        goodsName = findViewById(R.id.goods_name);
        TextView guigeTitle = findViewById(R.id.guige_title);
        guigeNumber = findViewById(R.id.guige_number);
        ImageView guigeLine = findViewById(R.id.guize_line);
        TextView yunfeiTitle = findViewById(R.id.yunfei_title);
        yunfeiNumber = findViewById(R.id.yunfei_number);
        TextView serviceTitle = findViewById(R.id.service_title);
        serviceNumber = findViewById(R.id.service_number);
        serviceLayout = findViewById(R.id.service_relay);
        //评论布局
        commitNum = findViewById(R.id.commit_num);
        goodCommitNumber = findViewById(R.id.goodcommit_number);
        commitArrow = findViewById(R.id.commit_arrow);
        commitName = findViewById(R.id.commit_name);
        commitContent = findViewById(R.id.commit_content);
        detailRecyclerView = findViewById(R.id.detial_recyclerview);

        customerLayout = findViewById(R.id.custor_linear);
        carLayout = findViewById(R.id.car_linear);
        notStockText = findViewById(R.id.not_stock);
        immediateBuyText = findViewById(R.id.immediate_buy);
        addCartText = findViewById(R.id.addcart_tv);

        RelativeLayout bottomLayout = findViewById(R.id.relay_bottom);

        nestedScrollView = findViewById(R.id.nest_scrollview);

        detailLayout = findViewById(R.id.detail_linear);
        commitLayout = findViewById(R.id.commit_linear);
        viewNum = findViewById(R.id.viewnum);

        goodsLayout = findViewById(R.id.goods_linear);

        commitLine = findViewById(R.id.commit_line);
        commitPic = findViewById(R.id.commit_pic);

        LinearLayout stockLayout = findViewById(R.id.stock_linear);
        commitChildLayout = findViewById(R.id.commit_linear_child);
        guigeLayout = findViewById(R.id.guige_linear);
        LinearLayout yunfeiLayout = findViewById(R.id.yunfei_linear);
        yunfeiLine = findViewById(R.id.yunfei_line);

        commitRecyclerView = findViewById(R.id.commit_recyclerview);

        // The initial underline matches scrollY 0, where the title tab is selected.
        titleLine.setVisibility(View.VISIBLE);
        evalLine.setVisibility(View.INVISIBLE);
        detailLine.setVisibility(View.INVISIBLE);

        titleName.setOnClickListener(this);
        evalName.setOnClickListener(this);
        detailName.setOnClickListener(this);

        commitLayout.setOnClickListener(this);

        backIcon.setOnClickListener(this);
        collectIcon.setOnClickListener(this);
        customerLayout.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        guigeLayout.setOnClickListener(this);
        immediateBuyText.setOnClickListener(this);
        addCartText.setOnClickListener(this);
        carLayout.setOnClickListener(this);


        emptyBarLayout = findViewById(R.id.rl_empty_bar);
        //状态栏
        if (emptyBarLayout != null) {
            // The bar grows by the status bar height in both height and top padding, so its
            // contents keep their size while sitting below the status bar.
            ViewGroup.LayoutParams lp_business = emptyBarLayout.getLayoutParams();
            lp_business.height = lp_business.height + StatusBarUtil2.getStatusBarHeight();
            emptyBarLayout.setLayoutParams(lp_business);
            emptyBarLayout.setPadding(emptyBarLayout.getPaddingLeft(), emptyBarLayout.getPaddingTop() + StatusBarUtil2.getStatusBarHeight(), emptyBarLayout.getPaddingRight(), emptyBarLayout.getPaddingBottom());

        }
        loadDetail();
    }

    /**
     * Only a CountHolder with value 1 reloads the page; other values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(CountHolder holder) {
        if (holder.value == 1) {
            //刷新
            loadDetail();
        }
    }

    /**
     * Dispatches taps by view id. The three tab labels set the underline at once and post the
     * scroll, so it runs on a later pass of the main thread. The scroll listener from
     * bindDetailViews then works out the underline again from the new position.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.title_name) {
            titleLine.setVisibility(View.VISIBLE);
            evalLine.setVisibility(View.INVISIBLE);
            detailLine.setVisibility(View.INVISIBLE);
            nestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    nestedScrollView.scrollTo(0, 0);
                }
            });
        } else if (id == R.id.eval_name) {
            titleLine.setVisibility(View.INVISIBLE);
            evalLine.setVisibility(View.VISIBLE);
            detailLine.setVisibility(View.INVISIBLE);
            nestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    // The scroll target is commitLayout's getTop(), which is its offset inside its
                    // parent view.
                    nestedScrollView.scrollTo(0, commitLayout.getTop());
                }
            });
        } else if (id == R.id.detail_name) {
            titleLine.setVisibility(View.INVISIBLE);
            evalLine.setVisibility(View.INVISIBLE);
            detailLine.setVisibility(View.VISIBLE);
            nestedScrollView.post(new Runnable() {
                @Override
                public void run() {
                    nestedScrollView.scrollTo(0, detailLayout.getTop());
                }
            });
        } else if (id == R.id.id_back) {
            finish();
        } else if (id == R.id.collect_iv) {
            //收藏
            if (PassportManager.getInstance().isLogin()) {
                if (shopDetail != null) {
                    if (shopDetail.getIs_collect() == 1) {
                        //已收藏，取消
                        cancelCollect(shopDetail.getCollect().getId());
                    } else {
                        //没有收藏，添加收藏
                        addCollect();
                    }
                }
            } else {
                gotoLoginPage(true, 5242880);
            }
        } else if (id == R.id.share_iv) {
            if (shopDetail != null) {
                // Passes the main image, name and H5 URL of the loaded item with a fixed share
                // message.
                ShareHelper.shareLinkWithThumb(this, shopDetail.getMain_image(), shopDetail.getName(), shopDetail.getH5_url(), "在示例学苑发现一个超赞的商品，快来看看吧");
            }
        } else if (id == R.id.custor_linear) {
            //客服
            if (shopDetail != null) {
                String url = shopDetail.getCustomer_tel();
                if (!TextUtils.isEmpty(url)) {

                    try {

                        // Dials only when the phone permission check passes. A SecurityException
                        // is caught, so the tap then has no effect.
                        PhonePermissionHelper helper = new PhonePermissionHelper(this);
                        if (helper.checkCallPhonePermission()) {
                            AppHelper.dialPhone(this, url);
                        }

                    } catch (SecurityException e) {

                    }

                }
            }
        } else if (id == R.id.car_linear) {
            //购物车
            startActivity(new Intent(this, ShopCarActivity.class));
        } else if (id == R.id.commit_linear) {

            //跳转到评论列表页面
            if (shopDetail != null) {
                ShopCommentsActivity.start(this, shopDetail.getId());
            }
        } else if (id == R.id.guige_linear) {
            if (shopDetail != null) {
                // The same popup opens in mode 1 from the spec row, 2 from add-to-cart and 3 from
                // buy-now. Each gets the loaded item and ruleList.
                new ShopSpecPopup(this, shopDetail, ruleList, 1);

            }
        } else if (id == R.id.addcart_tv) {
            //加入购物车
            if (shopDetail != null) {
                new ShopSpecPopup(this, shopDetail, ruleList, 2);
            }
        } else if (id == R.id.immediate_buy) {
            if (shopDetail != null) {
                new ShopSpecPopup(this, shopDetail, ruleList, 3);

            }
        } else if (id == R.id.not_stock) {
            //no stock
            ToastUtils.showText("库存不足");
        } else if (id == R.id.go_guangguang) {
            startActivity(new Intent(this, ShopActivity.class));
        } else if (id == R.id.empty_id_back) {
            finish();
        }
    }

    /**
     * goods_id is read before initData because initData ends by calling loadDetail with it. A
     * missing extra leaves goodsId null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);

        // Keeps the soft keyboard hidden when the window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        intent = getIntent();
        goodsId = intent.getStringExtra("goods_id");


        initData();


    }

    /**
     * Registration happens in onStart and removal only here, so the subscribers keep receiving
     * events while the activity is stopped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A value of 1 refreshes spec name, price and stock from shopDetail, the same object handed to
     * ShopSpecPopup. The new values must therefore already be stored on it when the event is
     * posted. This handler assumes shopDetail is set.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailGuige(IdHolder holder) {
        if (holder.value == 1) {
            //更新数据
            guigeNumber.setText(shopDetail.getGuigename());
            nowPrice.setText("¥" + shopDetail.getPrice());

            if (shopDetail.getStock() == 0) {
                notStockText.setVisibility(View.VISIBLE);
                notStockText.setText("库存不足");


                immediateBuyText.setTextColor(getResources().getColor(R.color.color_4dffffff));
                addCartText.setTextColor(getResources().getColor(R.color.color_4dffffff));
                immediateBuyText.setClickable(false);
                addCartText.setClickable(false);

            } else {
                notStockText.setVisibility(View.GONE);

                immediateBuyText.setTextColor(getResources().getColor(R.color.white));
                addCartText.setTextColor(getResources().getColor(R.color.white));
                immediateBuyText.setClickable(true);
                addCartText.setClickable(true);
            }
        }
    }

    /**
     * Any MarkerV event reloads the page, whatever its content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(MarkerV marker) {
        loadDetail();
    }

    /**
     * onStart runs each time the activity comes back to the foreground. The isRegistered check
     * stops a second registration, which EventBus rejects with an exception.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }
}
