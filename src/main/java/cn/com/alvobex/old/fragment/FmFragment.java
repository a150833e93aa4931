/*
 * Builds the audio home screen from one FmDetailApi response: a banner carousel, a row of category
 * tiles, a hot-recommend grid, a four-column VIP grid and a category list. createContentView
 * inflates the layout, initViews binds the widgets and attaches adapters to the list fields,
 * initEvents wires the three header taps, and initData fetches the data and fills every section in
 * one callback. That callback uses the adapters built in initViews, so the views must be bound
 * before a result arrives. Adapters and click handlers read the list fields, so each load replaces
 * those fields and hands the new lists to the adapters.
 */
package cn.com.alvobex.old.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.alvobex.old.AppConfig;
import cn.com.alvobex.old.R;
import cn.com.alvobex.bayuwen.activity.fm.AlbumDetailActivity;
import cn.com.alvobex.bayuwen.activity.fm.AlbumListActivity;
import cn.com.alvobex.old.activity.fm.FmSearchActivity;
import cn.com.alvobex.old.adapter.BannerPagerAdapter;
import cn.com.alvobex.old.adapter.CategoryAdapter;
import cn.com.alvobex.old.adapter.RecommendAlbumAdapter;
import cn.com.alvobex.old.adapter.VipFmAdapter;
import cn.com.alvobex.old.api.fm.FmDetailApi;
import cn.com.alvobex.old.base.BasicFragment;
import cn.com.alvobex.old.bean.FmBean;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.fm.CategoryModel;
import cn.com.alvobex.bayuwen.model.fm.RecommentModel;
import cn.com.alvobex.bayuwen.model.fm.VipAreaModel;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.old.util.ScanResultOpener;
import cn.com.alvobex.bayuwen.view.CircleImageView;
import cn.com.alvobex.old.widget.ImageCycleView;
import cn.com.alvobex.old.widget.MostGridView;
import cn.com.alvobex.old.widget.NoScrollListView;
import cn.com.alvobex.bayuwen.widget.RoundAngleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.widget.CommonPaddingView;

/**
 * 音频
 */

public class FmFragment extends BasicFragment implements View.OnClickListener {

    /**
     * Bound in initViews from the inflated root; these stay null until then.
     */
    LinearLayout searchMenuLayout;
    ImageCycleView bannerView;
    LinearLayout categoryLayout;
    LinearLayout hotRecommendLayout;
    NoScrollListView categoryListView;
    ViewPager bannerPager;
    MostGridView hotGridView;
    private CommonPaddingView paddingView;

    private LayoutInflater layoutInflater;
    private RecommendAlbumAdapter hotAdapter;
    private CategoryAdapter categoryAdapter;

    private RelativeLayout vipAreaLayout;
    private RecyclerView vipAreaGrid;

    private VipFmAdapter vipAdapter;
    /**
     * Result of AppHelper.getScreenMetric(activity, 1), passed to VipFmAdapter when it is built.
     */
    private int itemWidth;
    /**
     * Album-list keyword for the VIP area header, taken from the last successful load; null before
     * one.
     */
    private String specialFmType;

    /**
     * Cleared and refilled by refreshBanner on each call rather than reallocated.
     */
    private ArrayList<String> bannerImageUrls = new ArrayList<String>();
    /**
     * Each list starts empty so the adapters built in initViews have something to show; initData
     * swaps in the lists from the response.
     */
    private List<RecommentModel> bannerRecommends = new ArrayList<>();
    private List<CategoryModel> categoryList = new ArrayList<>();
    private List<RecommentModel> hotRecommendList = new ArrayList<>();
    private List<VipAreaModel> vipAreaList = new ArrayList<>();

    /**
     * position indexes bannerRecommends at click time, so it must stay in the same order as the
     * URL list built in refreshBanner. A reload with no banners leaves the earlier pictures shown,
     * and a click on one of them opens nothing.
     */
    private ImageCycleView.ImageCycleViewListener bannerListener = new ImageCycleView.ImageCycleViewListener() {

        @Override
        public void onItemClick(int position, View imageView) {
            if (position < bannerRecommends.size()) {
                ScanResultOpener.open(getContext(), bannerRecommends.get(position).getLink());
            }
        }
    };

    /**
     * Inflates one category tile with no parent, so its size comes from the params passed to
     * addView in setupCategories. A tap opens the album list with the category's name as title and
     * its id as the list data. A null model yields a tile with no text and no click handler, and
     * an empty picture URL keeps whatever image the layout sets.
     */
    private View createCategoryView(final CategoryModel model) {
        View view = layoutInflater.inflate(R.layout.item_frag2_tag, null);
        if (model != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAlbumList(model.getName(), model.getId());
                }
            });
            TextView tv = view.findViewById(R.id.cdetail_t_name);
            CircleImageView circleImageView = view.findViewById(R.id.cdetail_t_avatar);
            tv.setText(model.getName());
            if (!TextUtils.isEmpty(model.getPic())) {
                GlideImageLoader.loadCroppedWithPlaceholder(getContext(), circleImageView,
                        model.getPic(), R.mipmap.image_placeholder, R.mipmap.image_placeholder);
            }
        }
        return view;
    }

    /**
     * Opens one album by id and sets is_from_main to true, an extra the VIP grid's own launch
     * leaves out.
     */
    private void openAlbumDetail(String aid) {
        Intent intent = new Intent(getContext(), AlbumDetailActivity.class);
        intent.putExtra("AlbumDetailActivity_data", aid);
        intent.putExtra("is_from_main", true);
        startActivity(intent);
    }

    /**
     * The keyword goes under AlbumListActivity_data; callers pass either a category id or the VIP
     * type here.
     */
    private void openAlbumList(String title, String keyword) {
        Intent intent = new Intent(getContext(), AlbumListActivity.class);
        intent.putExtra("AlbumListActivity_title", title);
        intent.putExtra("AlbumListActivity_data", keyword);
        startActivity(intent);
    }

    /**
     * The argument is not used; every call returns a fresh fragment with no arguments.
     */
    public static FmFragment newInstance(String str) {
        return new FmFragment();
    }

    /**
     * Sizes the banner pager and gives it one rounded, center-cropped image per banner item, each
     * opening its item's link. The width is the screen minus 80, and the two 40-pixel side margins
     * add that back: on a 1080-wide screen the pager is 1000 wide and 340 high, and 40+1000+40
     * fills the row. With no banner items the adapter gets an empty page list.
     */
    private void setupBanner() {
        //显示宽度、显示高度
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppConfig.screenWidth - 80, 340);
        //父布局边距
        params.setMargins(40, 0, 40, 0);
        //图片切换ViewPager中设置
        bannerPager.setLayoutParams(params);
        List<View> views = new ArrayList<View>();
        for (final RecommentModel model : bannerRecommends) {
            ImageView imageView = new RoundAngleImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideImageLoader.loadCroppedWithDefaultPlaceholder(getContext(), imageView, model.getPic());
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //根据传入的链接打开对应页面
                    ScanResultOpener.open(getContext(), model.getLink());
                }
            });
            views.add(imageView);
        }
        //设置Banner图片切换ViewPager适配器
        BannerPagerAdapter bannerAdapter = new BannerPagerAdapter(views);
        // A new adapter on each load replaces the previous pages wholesale.
        bannerPager.setAdapter(bannerAdapter);
    }

    /**
     * Old tiles are removed first so a reload does not append to the previous row.
     */
    private void setupCategories() {
        categoryLayout.removeAllViews();
        // Each tile starts at a fifth of the screen, e.g. 216 on a 1080-wide screen. Weight 1 on
        // every tile lets the layout share any leftover space equally among them.
        LinearLayout.LayoutParams itemLayoutParams = new LinearLayout.LayoutParams(AppConfig.screenWidth / 5,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.weight = 1;
        for (CategoryModel model : categoryList) {
            categoryLayout.addView(createCategoryView(model), itemLayoutParams);
        }
    }

    /**
     * Copies the picture URLs in banner order, so URL index i and bannerRecommends index i name
     * the same item.
     */
    public void refreshBanner() {
        bannerImageUrls.clear();
        for (int i = 0; i < bannerRecommends.size(); i++) {
            bannerImageUrls.add(bannerRecommends.get(i).getPic());
        }
        bannerView.setImageResources(bannerImageUrls, bannerListener, 0, 0);
    }

    /**
     * On success it fills the banner, the category row, the hot grid, the VIP grid and the
     * category list in that order, then sets the padding view to state 3. On failure it shows the
     * error's description when an error came back and sets state 1. initViews sets state 2 before
     * any result arrives.
     */
    @Override
    public void initData() {
        /**
         * 初始化数据
         */
        new FmDetailApi(getActivity(), new FetchResultListener<FmBean>() {
            @Override
            public void onResult(FmBean data, ErrorMsg error) {
                if (data != null) {
                    specialFmType = data.getSpecialFmType();
                    // The old list is emptied before the field is pointed at the response's list;
                    // the banner listener reads the field at tap time, so it follows the swap.
                    bannerRecommends.clear();
                    bannerRecommends = data.getCarousel();
                    setupBanner();
                    // Cycling starts only when there is at least one banner.
                    if (bannerRecommends.size() > 0) {
                        refreshBanner();
                        bannerView.startAutoCycle();
                    }
                    // The category row is rebuilt from the new list, and the same list goes to
                    // categoryAdapter further down.
                    categoryList.clear();
                    categoryList = data.getCategory();
                    setupCategories();
                    hotRecommendList.clear();
                    hotRecommendList = data.getHotRecomment();
                    // The adapter was built on the old list object, so the new list is passed in
                    // before the notify.
                    hotAdapter.setRecommendations(hotRecommendList);
                    hotAdapter.notifyDataSetChanged();

                    vipAreaList = data.getSpecialFm();
                    // Audition mode reaches the VIP adapter only when the area has items. The items
                    // always do, so an empty area clears what an earlier load showed.
                    if (vipAreaList.size() > 0) {
                        vipAdapter.setAuditionMode(data.getIs_vip());
                    }
                    // setNewInstance replaces the grid's data with the new list, whether it is
                    // empty or not.
                    vipAdapter.setNewInstance(vipAreaList);
                    categoryAdapter.setCategories(categoryList);
                    categoryAdapter.notifyDataSetChanged();
                    paddingView.setViewState(3);
                } else {
                    if (error != null) {
                        ToastUtils.showText(error.getDesc());
                    }
                    paddingView.setViewState(1);
                }
            }
        });
    }

    /**
     * 初始化界面控件
     */
    @Override
    public void initViews() {
        // Every view and adapter that initData's callback and the click handlers use is created
        // here.
        layoutInflater = getLayoutInflater();
        paddingView = rootView.findViewById(R.id.cpv_view);
        searchMenuLayout = rootView.findViewById(R.id.menu_search);
        bannerView = rootView.findViewById(R.id.fm_banner);
        bannerPager = rootView.findViewById(R.id.fragment_fm_viewpager);
        categoryLayout = rootView.findViewById(R.id.fragment_fm_category);
        hotGridView = rootView.findViewById(R.id.fragment_fm_hots);
        hotRecommendLayout = rootView.findViewById(R.id.fragment_fm_hot_recommend);
        vipAreaLayout = rootView.findViewById(R.id.vip_area_layout);
        categoryListView = rootView.findViewById(R.id.fragment_fm_lv);

        //左右预加载页面的个数
        bannerPager.setOffscreenPageLimit(2);
        //设置页面之间间距
        bannerPager.setPageMargin(30);

        hotAdapter = new RecommendAlbumAdapter(getContext(), hotRecommendList);
        hotGridView.setAdapter(hotAdapter);
        hotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes hotRecommendList as it stands at tap time, which is the list
                // from the latest load; the album id is the item's course kid.
                openAlbumDetail(hotRecommendList.get(position).getCourse().getKid());
            }
        });
        hotGridView.setFocusable(false);

        //vip会员专区
        itemWidth = AppHelper.getScreenMetric(getActivity(), 1);

        vipAreaGrid = rootView.findViewById(R.id.vip_area_grid);
        // Four columns. Nested scrolling is off so the grid moves with the outer page instead of
        // scrolling on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        vipAreaGrid.setLayoutManager(gridLayoutManager);
        vipAreaGrid.setNestedScrollingEnabled(false);
        vipAdapter = new VipFmAdapter(R.layout.item_vip_fm, itemWidth, vipAreaList);
        vipAreaGrid.setAdapter(vipAdapter);
        vipAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position >= vipAreaList.size()) {
                    return;
                }
                Intent intent = new Intent(getContext(), AlbumDetailActivity.class);
                intent.putExtra("AlbumDetailActivity_data", vipAreaList.get(position).getKid());
                startActivity(intent);
            }
        });

        categoryAdapter = new CategoryAdapter(getContext(), categoryList);
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Same target as a category tile: the name as title and the id as album-list data,
                // both read from the current categoryList.
                openAlbumList(categoryList.get(position).getName(), categoryList.get(position).getId());
            }
        });
        categoryListView.setFocusable(false);
        paddingView.setViewState(2);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_zgxt_fm, container, false);
    }

    @Override
    public void initEvents() {
        // Only these three views go through onClick; item taps have their own listeners set in
        // initViews.
        vipAreaLayout.setOnClickListener(this);
        searchMenuLayout.setOnClickListener(this);
        hotRecommendLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.fragment_fm_hot_recommend) {
            // Opened with no extras, unlike the category and VIP routes.
            Intent intent = new Intent(getContext(), AlbumListActivity.class);
            startActivity(intent);
        } else if (id == R.id.menu_search) {
            Intent intent = new Intent(getContext(), FmSearchActivity.class);
            startActivity(intent);
        } else if (id == R.id.vip_area_layout) {
            // specialFmType is null until a load succeeds, so a tap before then passes null as the
            // keyword.
            openAlbumList("会员专区", specialFmType);
        }
    }

}
