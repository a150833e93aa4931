/*
 * Builds a shop home page from one server request. initViews finds the views and registers this
 * fragment as their click listener. initData sends a ShopHomeRequest, and its callback stores the
 * result in homeBean. The callback then fills a category grid, a horizontal topic list, a
 * two-column recommend grid, either a banner pager or a single fallback image, and the config
 * color and visibility. Every click handler reads its entry from homeBean by position and starts
 * another activity with extras, so none can act before the callback has stored a bean.
 */
package cn.com.alvobex.bayuwen.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.WebActivity;
import cn.com.alvobex.bayuwen.adapter.shop.ShopHomeClassifyAdapter;
import cn.com.alvobex.bayuwen.adapter.shop.ShopHomeRecommendAdapter;
import cn.com.alvobex.bayuwen.adapter.shop.ShopHomeTopicalAdapter;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.shop.ShopConfigBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopHomeBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.view.ArcView;
import cn.com.alvobex.bayuwen.widget.ImageVpView;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanberio.util.log.LogUtils;

import cn.com.alvobex.old.api.shop.ShopHomeRequest;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import cn.com.alvobex.old.util.DensityUtil;

import java.util.ArrayList;

public class ShopHomeFragment extends BasicFragment implements View.OnClickListener {

    public ImageVpView bannerVp;

    /**
     * Reused list of banner image URLs; applyStatusBarPadding clears and refills it each time, so
     * repeated calls don't accumulate entries.
     */
    public ArrayList<String> bannerUrls = new ArrayList<>();
    /**
     * Forwards the pager's page position to handleBannerClick, so pager taps and taps on the
     * single fallback image share one type dispatch.
     */
    public ImageVpView.OnImageClickListener bannerListener = new ImageVpView.OnImageClickListener() {
        @Override
        public void onImageClick(int position, View item) {
            ShopHomeFragment.this.handleBannerClick(position);
        }
    };

    public TextView moreTopicView;

    public RecyclerView subRecycler;
    public ShopHomeClassifyAdapter classifyAdapter;

    public RecyclerView topicRecycler;
    public ShopHomeTopicalAdapter topicalAdapter;

    public RecyclerView recommendRecycler;
    public ShopHomeRecommendAdapter recommendAdapter;

    public ArcView arcView;

    /**
     * Shown instead of the pager when the banner list has zero or one entries; onClick treats a
     * tap on it as a tap on banner index 0.
     */
    public ImageView replaceVgView;

    public LinearLayout specialLayout;

    public LinearLayout bottomLayout;

    /**
     * Stays null until a request returns a non-null bean; the init methods and all item click
     * handlers read their lists from it.
     */
    public ShopHomeBean homeBean;

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shop_home, container, false);
    }

    @Override
    public void initViews() {
        // The request callback uses these fields directly, so the lookups must happen before that
        // callback runs.
        this.bannerVp = (ImageVpView) this.rootView.findViewById(R.id.shop_vp);
        this.arcView = (ArcView) this.rootView.findViewById(R.id.arcView);
        this.replaceVgView = (ImageView) this.rootView.findViewById(R.id.replace_vg);
        this.subRecycler = (RecyclerView) this.rootView.findViewById(R.id.recyclerview_sub);
        this.topicRecycler = (RecyclerView) this.rootView.findViewById(R.id.recyler_topic);
        this.recommendRecycler = (RecyclerView) this.rootView.findViewById(R.id.shop_recommend);
        this.moreTopicView = (TextView) this.rootView.findViewById(R.id.more_topic);
        this.moreTopicView.setOnClickListener(this);
        this.replaceVgView.setOnClickListener(this);
        this.specialLayout = (LinearLayout) this.rootView.findViewById(R.id.special_layout);
        this.bottomLayout = (LinearLayout) this.rootView.findViewById(R.id.shop_home_bottom_layout);
    }

    @Override
    public void initData() {
        // The callback builds each section in turn; a null item skips all of them and shows the
        // error description as a toast.
        new ShopHomeRequest(this.hostActivity, new ResultCallback<ShopHomeBean>() {
            @Override
            public void onResult(ShopHomeBean item, ErrorMsg errorMsg) {
                if (item != null) {
                    ShopHomeFragment.this.homeBean = item;
                    try {
                        // Each section is built only when its list is non-null and non-empty;
                        // otherwise that RecyclerView keeps no adapter.
                        if (!(item.getCategory() == null || item.getCategory().size() <= 0)) {
                            ShopHomeFragment.this.initCategoryView();
                        }
                        if (!(item.getSpecial() == null || item.getSpecial().size() <= 0)) {
                            ShopHomeFragment.this.initTopicalList();
                        }
                        if (!(item.getRecommend() == null || item.getRecommend().size() <= 0)) {
                            ShopHomeFragment.this.initRecommendView();
                        }
                        // A null banner list leaves both views as they are. With more than one
                        // entry the pager shows and starts. With exactly one, the fallback image
                        // loads entry 0. With zero, the fallback image shows but nothing is loaded
                        // into it.
                        if (item.getBanner() != null) {
                            if (item.getBanner().size() > 1) {
                                ShopHomeFragment.this.bannerVp.setVisibility(View.VISIBLE);
                                ShopHomeFragment.this.replaceVgView.setVisibility(View.GONE);
                                ShopHomeFragment.this.applyStatusBarPadding();
                            } else {
                                ShopHomeFragment.this.bannerVp.setVisibility(View.GONE);
                                ShopHomeFragment.this.replaceVgView.setVisibility(View.VISIBLE);
                                if (item.getBanner().size() > 0) {
                                    ImageLoader.load(ShopHomeFragment.this.hostActivity, ShopHomeFragment.this.replaceVgView, item.getBanner().get(0).getUrl());
                                }
                            }
                        }
                        // The config step comes last, so a missing config only skips the color and
                        // the topic-section visibility.
                        ShopConfigBean shopConfigBean = item.getConfig();
                        if (shopConfigBean != null) {
                            // An unparsable background color leaves both colors unset, but the
                            // show_special step below still runs.
                            try {
                                ShopHomeFragment.this.arcView.setmBgColor(Color.parseColor(shopConfigBean.getIndex_background_color()));
                                ShopHomeFragment.this.bottomLayout.setBackgroundColor(Color.parseColor(shopConfigBean.getIndex_background_color()));
                            } catch (Exception colorError) {
                                colorError.printStackTrace();
                            }
                            // Only 0 hides and 1 shows the topic section; any other value leaves
                            // its visibility unchanged. The returns end the callback, which has no
                            // later steps.
                            switch (shopConfigBean.getShow_special()) {
                                case 0:
                                    ShopHomeFragment.this.specialLayout.setVisibility(View.GONE);
                                    return;
                                case 1:
                                    ShopHomeFragment.this.specialLayout.setVisibility(View.VISIBLE);
                                    return;
                                default:
                                    return;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.show(errorMsg.getDesc());
                }
            }
        });
    }

    /**
     * The title argument is not used; the fragment is built with no arguments.
     */
    public static ShopHomeFragment newInstance(String title) {
        return new ShopHomeFragment();
    }

    @Override
    public void loadData() {

    }

    @Override
    public String getPageName() {
        return "商城首页";
    }

    /**
     * The base class handling runs first. More-topic opens ChoiceTopicActivity, and the fallback
     * banner image acts as banner 0.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.more_topic:
                Intent intent = new Intent(this.hostActivity, ChoiceTopicActivity.class);
                startActivity(intent);
                return;
            case R.id.replace_vg:
                handleBannerClick(0);
                return;
            default:
                return;
        }
    }

    private void initCategoryView() {
        // Categories are laid out five per row.
        this.subRecycler.setLayoutManager(new GridLayoutManager(this.hostActivity, 5));
        this.classifyAdapter = new ShopHomeClassifyAdapter(this.homeBean.getCategory());
        this.subRecycler.setAdapter(this.classifyAdapter);
        this.classifyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Checks the tapped position against the current category list before reading it,
                // so an empty or shorter list starts nothing.
                if (ShopHomeFragment.this.homeBean.getCategory() != null && ShopHomeFragment.this.homeBean.getCategory().size() > position && position >= 0) {
                    Intent intent = new Intent(ShopHomeFragment.this.hostActivity, ShopActivity.class);
                    // The category id is passed as a String, built by concatenating it to an empty
                    // string.
                    intent.putExtra("shop_no", 2);
                    intent.putExtra("title_name", ShopHomeFragment.this.homeBean.getCategory().get(position).getName());
                    intent.putExtra("first_cid", "" + ShopHomeFragment.this.homeBean.getCategory().get(position).getId());
                    ShopHomeFragment.this.startActivity(intent);
                }
            }
        });
    }

    /**
     * Builds a two-column recommend grid whose spacing comes from the decoration added below.
     */
    private void initRecommendView() {
        this.recommendRecycler.setLayoutManager(new GridLayoutManager(this.hostActivity, 2));
        this.recommendAdapter = new ShopHomeRecommendAdapter(this.homeBean.getRecommend());
        // With nested scrolling off, the grid scrolls together with its surrounding layout instead
        // of on its own.
        this.recommendRecycler.setNestedScrollingEnabled(false);
        this.recommendRecycler.setAdapter(this.recommendAdapter);
        // The decoration is added only when none exists, so a repeat call does not stack a second
        // set of offsets.
        if (this.recommendRecycler.getItemDecorationCount() == 0) {
            this.recommendRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    RecyclerView.Adapter adapter = parent.getAdapter();
                    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                    if (adapter != null && layoutManager != null) {
                        // Each item's position and span index come from the view being laid out;
                        // the span index is read from the layout params of the matching manager
                        // type.
                        int position = parent.getChildAdapterPosition(view);
                        int spanCount = 0;
                        int spanIndex = 0;
                        if (layoutManager instanceof StaggeredGridLayoutManager) {
                            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
                            spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                        } else if (layoutManager instanceof GridLayoutManager) {
                            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                            spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                        }
                        int count = adapter.getItemCount();
                        int childCount = layoutManager.getChildCount();
                        LogUtils.d("SpaceViewItemLine--count--" + count + "-----" + childCount + "---索引--" + position + "---" + spanIndex);
                        // spanCount stays 0 for any other manager type, so no offsets are set
                        // then. For a 2-column grid, an item at span index 1 gets left 6dp and
                        // right 12dp. Its neighbor at index 0 gets right 6dp, so the middle gap is
                        // 12dp, the same as each outer edge.
                        if (position < count && spanCount == 2) {
                            // two columns: 12 at the outer edges, 6 on each side of the middle gap
                            if (spanIndex != -1) {
                                if (spanIndex % 2 == 0) {
                                    outRect.left = DensityUtil.dp2px(12);
                                    outRect.right = DensityUtil.dp2px(6);
                                } else {
                                    outRect.left = DensityUtil.dp2px(6);
                                    outRect.right = DensityUtil.dp2px(12);
                                }
                                // childCount counts the children the manager currently holds, not
                                // the item's position. The top offset is 0 while at most two are
                                // attached and 12dp once there are more.
                                if (childCount == 1 || childCount == 2) {
                                    outRect.top = 0;
                                } else {
                                    outRect.top = DensityUtil.dp2px(12);
                                }
                            }
                            LogUtils.d("SpaceViewItemLine--间距--" + spanIndex + "----" + outRect.left + "-----" + outRect.right);
                        }
                    }
                }
            });
        }
        this.recommendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the product detail page with the tapped item's id as a String goods_id,
                // after the same bounds check used for categories.
                if (ShopHomeFragment.this.homeBean.getRecommend() != null && ShopHomeFragment.this.homeBean.getRecommend().size() > position && position >= 0) {
                    ShopHomeFragment.this.startActivity(new Intent(ShopHomeFragment.this.hostActivity, ShopDetailActivity.class).putExtra("goods_id", String.valueOf(ShopHomeFragment.this.homeBean.getRecommend().get(position).getId())));
                }
            }
        });
    }

    /**
     * Builds the topic list as a single row that scrolls sideways.
     */
    private void initTopicalList() {
        this.topicalAdapter = new ShopHomeTopicalAdapter(this.homeBean.getSpecial());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.hostActivity);
        // 0 is the RecyclerView horizontal orientation constant.
        linearLayoutManager.setOrientation(0);
        this.topicRecycler.setLayoutManager(linearLayoutManager);
        this.topicRecycler.setAdapter(this.topicalAdapter);
        this.topicalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ShopHomeFragment.this.homeBean.getSpecial() != null && ShopHomeFragment.this.homeBean.getSpecial().size() > position && position >= 0) {
                    Intent intent = new Intent(ShopHomeFragment.this.hostActivity, ShopWebActivity.class);
                    // The topic's H5 URL goes in the same extra key that WebActivity reads, but it
                    // is sent to ShopWebActivity.
                    intent.putExtra("WebActivity_data", ShopHomeFragment.this.homeBean.getSpecial().get(position).getH5_url());
                    ShopHomeFragment.this.startActivity(intent);
                }
            }
        });
    }

    /**
     * Copies each banner URL into bannerUrls, hands the list and the shared click listener to the
     * pager, then starts it. It reads homeBean's banner list without a null check, so callers must
     * make sure the list exists, as the request callback does.
     */
    public void applyStatusBarPadding() {
        this.bannerUrls.clear();
        for (ShopHomeBean.BannerBean bannerBean : this.homeBean.getBanner()) {
            this.bannerUrls.add(bannerBean.getUrl());
        }
        this.bannerVp.setData(this.bannerUrls, this.bannerListener, 2, "");
        this.bannerVp.start();
    }

    /**
     * Dispatches on the banner type at index; types other than 2, 3 and 4 do nothing. The guard
     * only requires a non-empty list, so index must be within the banner list.
     */
    private void handleBannerClick(int index) {
        if (this.homeBean != null && this.homeBean.getBanner() != null && this.homeBean.getBanner().size() > 0) {
            if (this.homeBean.getBanner().get(index).getType() == 3) {
                // For type 3, every banner's URL goes to the photo viewer, which starts at the
                // tapped index. For example, tapping index 1 of three banners sends a 3-entry
                // array with position 1.
                String[] url = new String[this.homeBean.getBanner().size()];
                for (int i = 0; i < this.homeBean.getBanner().size(); i++) {
                    url[i] = this.homeBean.getBanner().get(i).getUrl();
                }
                Intent intent = new Intent(this.hostActivity, PhotoActivity.class);
                intent.putExtra("images", url);
                intent.putExtra("position", index);
                startActivity(intent);
            } else if (this.homeBean.getBanner().get(index).getType() == 2) {
                // For type 2, the banner's link address and name become the web page URL and its
                // title.
                String url2 = this.homeBean.getBanner().get(index).getLink_address();
                Intent intent2 = new Intent(this.hostActivity, WebActivity.class);
                intent2.putExtra("WebActivity_data", url2);
                intent2.putExtra("WebActivity_title", this.homeBean.getBanner().get(index).getName());
                startActivity(intent2);
            } else if (this.homeBean.getBanner().get(index).getType() == 4) {
                // For type 4, the banner's gid is passed to the product detail page as a String
                // goods_id.
                startActivity(new Intent(this.hostActivity, ShopDetailActivity.class).putExtra("goods_id", String.valueOf(this.homeBean.getBanner().get(index).getGid())));
            }
        }
    }
}
