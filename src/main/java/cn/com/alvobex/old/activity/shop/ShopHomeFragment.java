/*
 * Builds the shop home page from one ShopHomeRequest: a category grid, a horizontal list of
 * special topics, a two-column recommend grid, a banner and background colours. initViews binds
 * the views, sets paddingView to state 2 and makes both of its retry callbacks call initData
 * again. The reply is stored in homeBean, and each non-empty section is set up before paddingView
 * moves to state 3, or to 1 on failure. All click handlers read from homeBean, so positions line
 * up with the lists the adapters were built from. Banner taps from the carousel and from the
 * single image both go through onBannerClicked.
 */
package cn.com.alvobex.old.activity.shop;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.WebActivity;
import cn.com.alvobex.old.adapter.shop.CategoryAdapter;
import cn.com.alvobex.old.adapter.shop.RecommendAdapter;
import cn.com.alvobex.bayuwen.adapter.shop.ShopHomeTopicalAdapter;
import cn.com.alvobex.old.api.shop.ShopHomeRequest;
import cn.com.alvobex.old.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.shop.ShopConfigBean;
import cn.com.alvobex.bayuwen.bean.shop.ShopHomeBean;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.util.DensityUtil;
import cn.com.alvobex.old.view.ArcView;
import cn.com.alvobex.old.widget.ImageVpView;
import cn.com.alvobex.bayuwen.widget.photoview.PhotoActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.lanberio.util.log.LogUtils;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;

import uniform.custom.widget.CommonPaddingView;

public class ShopHomeFragment extends BasicFragment implements View.OnClickListener {

    private ImageVpView bannerView;
    private ImageView replaceImage;
    private RecyclerView categoryRecycler;
    private RecyclerView specialRecycler;
    private RecyclerView recommendRecycler;
    private CategoryAdapter categoryAdapter;
    /**
     * Latest successful reply; null until the first one arrives, and replaced on each successful
     * retry.
     */
    private ShopHomeBean homeBean;
    private ShopHomeTopicalAdapter specialAdapter;
    private TextView moreTopicView;
    private RecommendAdapter recommendAdapter;
    /**
     * Banner image URLs in the same order as homeBean's banner list, so a carousel position maps
     * back to the same banner.
     */
    private ArrayList<String> bannerUrls = new ArrayList<>();
    private ArcView arcView;
    private LinearLayout specialLayout;
    private LinearLayout bottomLayout;
    /**
     * State 2 while loading, 3 after a successful build, 1 after a null reply or an exception
     * during the build.
     */
    private CommonPaddingView paddingView;

    public static ShopHomeFragment newInstance(String shopNo) {
        ShopHomeFragment fragment = new ShopHomeFragment();
        return fragment;
    }

    /**
     * Requests the home data and builds every section from it. It is also the retry action, and
     * each call sends a fresh request.
     */
    @Override
    public void initData() {
        new ShopHomeRequest(activity, new FetchResultListener<ShopHomeBean>() {
            @Override
            public void onResult(ShopHomeBean shopHomeBean, ErrorMsg msg) {
                if (shopHomeBean != null) {
                    homeBean = shopHomeBean;
                    // A malformed colour string leaves both colours unset and the rest still runs.
                    // Any other exception here ends in state 1, but sections already set up
                    // before the throw stay as built.
                    try {

                        if (shopHomeBean.getCategory() != null && shopHomeBean.getCategory().size() > 0) {
                            initCategory();
                        }

                        if (shopHomeBean.getSpecial() != null && shopHomeBean.getSpecial().size() > 0) {
                            initSpecial();
                        }

                        if (shopHomeBean.getRecommend() != null && shopHomeBean.getRecommend().size() > 0) {
                            initRecommend();
                        }

                        // Two or more banners use the carousel. Exactly one is loaded into the
                        // single image view. With none, the image view is shown but nothing is
                        // loaded into it, and a null banner list leaves both views as they were.
                        if (shopHomeBean.getBanner() != null) {
                            if (shopHomeBean.getBanner().size() > 1) {
                                bannerView.setVisibility(View.VISIBLE);
                                replaceImage.setVisibility(View.GONE);
                                refreshBanner();
                            } else {
                                bannerView.setVisibility(View.GONE);
                                replaceImage.setVisibility(View.VISIBLE);
                                if (shopHomeBean.getBanner().size() > 0) {
                                    GlideImageLoader.loadCroppedWithDefaultPlaceholder(activity, replaceImage, shopHomeBean.getBanner().get(0).getUrl());

                                }
                            }

                        }

                        ShopConfigBean config = shopHomeBean.getConfig();
                        if (config != null) {
                            try {
                                // Color.parseColor expects forms such as "#RRGGBB"; the same
                                // colour is applied to the arc and to the bottom layout.
                                arcView.setmBgColor(Color.parseColor(config.getIndex_background_color()));
                                bottomLayout.setBackgroundColor(Color.parseColor(config.getIndex_background_color()));
                            } catch (Exception colorError) {
                                colorError.printStackTrace();
                            }

                            // Values other than 0 and 1 leave the special section's visibility
                            // unchanged.
                            switch (config.getShow_special()) {
                                case 0://关闭
                                    specialLayout.setVisibility(View.GONE);
                                    break;
                                case 1://开启
                                    specialLayout.setVisibility(View.VISIBLE);
                                    break;
                            }
                        }
                        paddingView.setViewState(3);
                    } catch (Exception e) {
                        e.printStackTrace();
                        paddingView.setViewState(1);
                    }
                } else {
                    // A null reply also shows the message text; on the success path msg is not
                    // read.
                    paddingView.setViewState(1);
                    ToastUtils.showText(msg.getDesc());
                }
            }
        });

    }

    /**
     * Binds the views and wires clicks. Only the more-topics link and the single banner image get
     * this fragment as their click listener; carousel taps go through bannerListener instead.
     */
    @Override
    public void initViews() {
        bannerView = rootView.findViewById(R.id.shop_vp);
        arcView = rootView.findViewById(R.id.arcView);
        replaceImage = rootView.findViewById(R.id.replace_vg);
        categoryRecycler = rootView.findViewById(R.id.recyclerview_sub);
        specialRecycler = rootView.findViewById(R.id.recyler_topic);
        recommendRecycler = rootView.findViewById(R.id.shop_recommend);
        moreTopicView = rootView.findViewById(R.id.more_topic);

        moreTopicView.setOnClickListener(this);
        replaceImage.setOnClickListener(this);
        specialLayout = rootView.findViewById(R.id.special_layout);
        bottomLayout = rootView.findViewById(R.id.shop_home_bottom_layout);
        paddingView = rootView.findViewById(R.id.cpv_view);
        paddingView.setViewState(2);
        paddingView.setPaddingViewListener(new CommonPaddingView.PaddingViewListener() {
            @Override
            public void onNewStyleBtnClicked(View view) {
                initData();
            }

            @Override
            public void onDisableNetViewClicked(View view) {
                initData();
            }
        });

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_home, container, false);
        return view;
    }

    @Override
    public void initEvents() {

    }

    /**
     * Lays out categories five per row. A tap opens ShopActivity with shop_no 2, the category name
     * as title_name, and its id as a string under first_cid; out-of-range positions are ignored.
     */
    private void initCategory() {
        categoryRecycler.setLayoutManager(new GridLayoutManager(activity, 5));
        categoryAdapter = new CategoryAdapter(homeBean.getCategory());
        categoryRecycler.setAdapter(categoryAdapter);

        categoryAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (homeBean.getCategory() != null && homeBean.getCategory().size() > position && position >= 0) {
                    Intent intent = new Intent(activity, ShopActivity.class);
                    intent.putExtra("shop_no", 2);
                    intent.putExtra("title_name", homeBean.getCategory().get(position).getName());
                    intent.putExtra("first_cid", homeBean.getCategory().get(position).getId() + "");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Lays out recommended goods two per row with nested scrolling off, and opens the goods detail
     * page on a tap.
     */
    private void initRecommend() {
        recommendRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
        recommendAdapter = new RecommendAdapter(homeBean.getRecommend());
        recommendRecycler.setNestedScrollingEnabled(false);
        recommendRecycler.setAdapter(recommendAdapter);

        // Spacing for the two-column recommend grid; no top gap while only the first row is laid out
        if (recommendRecycler.getItemDecorationCount() == 0) {
            recommendRecycler.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    RecyclerView.Adapter adapter = parent.getAdapter();
                    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                    if (adapter == null || layoutManager == null) {
                        return;
                    }
                    int position = parent.getChildAdapterPosition(view);

                    int spanSize = 0;
                    int spanIndex = 0;
                    if (layoutManager instanceof StaggeredGridLayoutManager) {
                        spanSize = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
                        spanIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                    } else if (layoutManager instanceof GridLayoutManager) {
                        spanSize = ((GridLayoutManager) layoutManager).getSpanCount();
                        spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                    }
                    int count = adapter.getItemCount();
                    int childCount = layoutManager.getChildCount();
                    LogUtils.d("SpaceViewItemLine--count--" + count + "-----" + childCount + "---索引--" + position + "---" + spanIndex);
                    if (position < count && spanSize == 2) {
                        if (spanIndex != -1) {
                            // Even spans (the left column) get 12dp outside and 6dp inside, and
                            // odd spans the reverse, so the 12dp gap between columns matches the
                            // outer margins.
                            if (spanIndex % 2 == 0) {
                                outRect.left = DensityUtil.dp2px(12);
                                outRect.right = DensityUtil.dp2px(6);
                            } else {
                                outRect.left = DensityUtil.dp2px(6);
                                outRect.right = DensityUtil.dp2px(12);
                            }
                            if (childCount == 1 || childCount == 2) {
                                outRect.top = 0;
                            } else {
                                outRect.top = DensityUtil.dp2px(12);
                            }
                        }
                        LogUtils.d("SpaceViewItemLine--间距--" + spanIndex + "----" + outRect.left + "-----" + outRect.right);
                    }
                }
            });
        }

        recommendAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (homeBean.getRecommend() != null && homeBean.getRecommend().size() > position && position >= 0) {
                    String id = String.valueOf(homeBean.getRecommend().get(position).getId());
                    Intent intent = new Intent(activity, ShopDetailActivity.class);
                    intent.putExtra("goods_id", id);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Shows special topics in a horizontal list; a tap opens ShopWebActivity with the topic's H5
     * address under "WebActivity_data".
     */
    private void initSpecial() {
        specialAdapter = new ShopHomeTopicalAdapter(homeBean.getSpecial());
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        specialRecycler.setLayoutManager(manager);
        specialRecycler.setAdapter(specialAdapter);

        specialAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (homeBean.getSpecial() != null && homeBean.getSpecial().size() > position && position >= 0) {
                    Intent intent = new Intent(activity, ShopWebActivity.class);
                    intent.putExtra("WebActivity_data", homeBean.getSpecial().get(position).getH5_url());
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.more_topic) {
            Intent intent = new Intent(activity, ChoiceTopicActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.replace_vg) {
            // The single banner image stands for the first banner, so it is handled as position 0.
            onBannerClicked(0);
        }
    }

    /**
     * Handed to the carousel in refreshBanner; it forwards the tapped position to onBannerClicked.
     */
    private ImageVpView.ImageCycleViewListener bannerListener = new ImageVpView.ImageCycleViewListener() {
        @Override
        public void onItemClick(int position, View imageView) {
            onBannerClicked(position);
        }
    };

    /**
     * Acts on a banner by its type: type 3 opens the photo viewer with every banner URL and the
     * tapped index, type 2 opens WebActivity with the banner's link and name, and type 4 opens
     * goods detail for its gid. Any other type does nothing, as does a missing or empty banner
     * list. E.g. banners of types [3, 2] and position 0 open the viewer on the first of two
     * images.
     */
    private void onBannerClicked(int position){
        if (homeBean != null && homeBean.getBanner() != null && homeBean.getBanner().size() > 0) {
            if (homeBean.getBanner().get(position).getType() == 3) {
                String[] imgs = new String[homeBean.getBanner().size()];
                for (int i = 0; i < homeBean.getBanner().size(); i++) {
                    imgs[i] = homeBean.getBanner().get(i).getUrl();
                }
                Intent intent = new Intent(activity, PhotoActivity.class);
                intent.putExtra("images", imgs);
                intent.putExtra("position", position);
                startActivity(intent);
            } else if (homeBean.getBanner().get(position).getType() == 2) {
                String link = homeBean.getBanner().get(position).getLink_address();
                Intent intent = new Intent(activity, WebActivity.class);
                intent.putExtra("WebActivity_data", link);
                intent.putExtra("WebActivity_title", homeBean.getBanner().get(position).getName());
                startActivity(intent);
            } else if (homeBean.getBanner().get(position).getType() == 4) {
                String id = String.valueOf(homeBean.getBanner().get(position).getGid());
                Intent intent = new Intent(activity, ShopDetailActivity.class);
                intent.putExtra("goods_id", id);
                startActivity(intent);
            }
        }
    }

    /**
     * Rebuilds the URL list from homeBean in banner order before handing it to the carousel, then
     * restarts its automatic cycling; this needs homeBean to hold a non-null banner list.
     */
    public void refreshBanner() {
        bannerUrls.clear();
        for (ShopHomeBean.BannerBean size : homeBean.getBanner()) {
            bannerUrls.add(size.getUrl());
        }

        bannerView.setImageResources(bannerUrls, bannerListener, 2, "");
        bannerView.restartAutoCycle();
    }
}
