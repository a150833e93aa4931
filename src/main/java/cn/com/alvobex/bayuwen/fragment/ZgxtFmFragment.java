/*
 * Builds the FM home screen from a single home request: initView binds the header, carousel pager,
 * image banner, category strip, category list, hot grid and VIP grid with their adapters, then
 * loadData fetches one FmBean and fills each section from it. Each successful load swaps the list
 * fields for the lists in the response, and the list click listeners read those fields when
 * tapped, so taps match the most recent load. Taps open album lists, album details, search,
 * messages, city choice or a carousel link. The city label is refreshed through a handler message
 * on resume and whenever the hidden state changes.
 */
package cn.com.alvobex.bayuwen.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.MyApplication;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.activity.CityActivity;
import cn.com.alvobex.bayuwen.activity.MessageActivity;
import cn.com.alvobex.bayuwen.activity.fm.AlbumDetailActivity;
import cn.com.alvobex.bayuwen.activity.fm.AlbumListActivity;
import cn.com.alvobex.bayuwen.activity.fm.FmSearchActivity;
import cn.com.alvobex.bayuwen.adapter.MyViewPagerAdapter;
import cn.com.alvobex.bayuwen.adapter.VipAreaAdapter;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.FmBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.fm.CategoryModel;
import cn.com.alvobex.bayuwen.model.fm.RecommentModel;
import cn.com.alvobex.bayuwen.model.fm.VipAreaModel;
import cn.com.alvobex.bayuwen.view.CircleImageView;
import cn.com.alvobex.old.widget.ImageCycleView;
import cn.com.alvobex.bayuwen.widget.MostGridView;
import cn.com.alvobex.bayuwen.widget.NoScrollListView;
import cn.com.alvobex.bayuwen.widget.RoundAngleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import lib.app.base.core.account.AccountUtil;
import lib.client.app.core.adapter.FmCategoryAdapter;
import lib.client.app.core.adapter.FmHotAdapter;
import common.base.app.lib.net.fm.FmHomeRequest;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.util.CacheDirUtils;
import common.base.app.lib.util.LinkUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 诸葛FM
 */
public class ZgxtFmFragment extends BasicFragment implements View.OnClickListener {
    /**
     * Cached in initView so createCategoryItem can inflate category cells later, on each load.
     */
    private LayoutInflater inflater;

    private AppCompatImageView menuMore;
    private AppCompatImageView menuNews;
    private AppCompatTextView cityText;
    private LinearLayout menuSearch;

    private ImageCycleView banner;
    /**
     * Image URLs for the banner, rebuilt from carousels by showBanner.
     */
    private ArrayList<String> bannerPics = new ArrayList<>();

    //轮播图
    private ViewPager carouselPager;
    /**
     * Feeds both the carousel pager and the image banner; loadData replaces it with the response's
     * list.
     */
    private List<RecommentModel> carousels = new ArrayList<>();

    //分类
    private LinearLayout categoryLayout;
    private List<CategoryModel> categories = new ArrayList<>();

    //热门推荐
    private LinearLayout hotRecommendLayout;
    private MostGridView hotsGrid;
    private FmHotAdapter hotsAdapter;
    private List<RecommentModel> hotRecommends = new ArrayList<>();
    /**
     * Taken from the response and sent as the album-list data when the VIP area header is tapped;
     * null until the first load succeeds.
     */
    private String specialFmType;

    //会员专区
    private RelativeLayout vipAreaLayout;
    private RecyclerView vipAreaGrid;
    /**
     * One dp in pixels, handed to the VIP adapter as its item spacing.
     */
    private int spacing;
    private VipAreaAdapter vipAreaAdapter;
    private List<VipAreaModel> vipAreas = new ArrayList<>();

    //分类Adapter
    private FmCategoryAdapter categoryAdapter;
    private NoScrollListView categoryList;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                cityText.setText(AccountUtil.getCityName(getContext()));
            }
        }
    };

    public static ZgxtFmFragment newInstance(String param1) {
        return new ZgxtFmFragment();
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zgxt_fm, container, false);
        return view;
    }

    @Override
    public String getTitle() {
        return "诸葛FM";
    }

    @Override
    public void initView() {
        // All lookups below go through rootView, so this must run after onCreateContentView has
        // inflated it.
        inflater = getLayoutInflater();
        menuMore = (AppCompatImageView) rootView.findViewById(R.id.menu_more);
        menuNews = (AppCompatImageView) rootView.findViewById(R.id.menu_news);
        cityText = (AppCompatTextView) rootView.findViewById(R.id.position);
        menuSearch = (LinearLayout) rootView.findViewById(R.id.menu_search);

        banner = (ImageCycleView) rootView.findViewById(R.id.fm_banner);

        //轮播图
        carouselPager = (ViewPager) rootView.findViewById(R.id.fragment_fm_viewpager);
        //分类
        categoryLayout = (LinearLayout) rootView.findViewById(R.id.fragment_fm_category);
        //热门推荐
        hotsGrid = (MostGridView) rootView.findViewById(R.id.fragment_fm_hots);
        hotRecommendLayout = (LinearLayout) rootView.findViewById(R.id.fragment_fm_hot_recommend);
        //会员专区
        vipAreaLayout = (RelativeLayout) rootView.findViewById(R.id.vip_area_layout);

        //分类微课一览
        categoryList = (NoScrollListView) rootView.findViewById(R.id.fragment_fm_lv);

        //设置ViewPager左右间距
        carouselPager.setOffscreenPageLimit(2);
        // The 30 px gap between pages works with the 40 px side margins set in setupCarouselPages,
        // and the offscreen limit of 2 keeps two pages on each side of the current one attached.
        carouselPager.setPageMargin(30);

        hotsAdapter = new FmHotAdapter(getContext(), hotRecommends);
        hotsGrid.setAdapter(hotsAdapter);
        hotsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes the hotRecommends field, which loadData hands to the
                // adapter, so it lines up with the shown cells.
                showAlbumDetail(hotRecommends.get(i).getCourse().getKid());
            }
        });
        // Stops the embedded grid from taking focus.
        hotsGrid.setFocusable(false);

        // vip专区设置
        spacing = CacheDirUtils.dp2px(getActivity(), 1);
        vipAreaGrid = (RecyclerView) rootView.findViewById(R.id.vip_area_grid);
        // Four columns of VIP albums.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        vipAreaGrid.setLayoutManager(gridLayoutManager);
        // With nested scrolling off, the grid moves with the outer scroll container instead of
        // scrolling by itself.
        vipAreaGrid.setNestedScrollingEnabled(false);
        vipAreaAdapter = new VipAreaAdapter(R.layout.item_vip_fm, spacing, vipAreas);
        vipAreaGrid.setAdapter(vipAreaAdapter);
        vipAreaAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent(getContext(), AlbumDetailActivity.class);
                // A position past the current list ends the tap without opening anything; unlike
                // showAlbumDetail, no is_from_main extra is added here.
                if (i >= vipAreas.size()) {
                    return;
                }
                intent.putExtra("AlbumDetailActivity_data", vipAreas.get(i).getKid());
                startActivity(intent);
            }
        });

        categoryAdapter = new FmCategoryAdapter(getContext(), categories);
        categoryList.setAdapter(categoryAdapter);
        categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The category name becomes the list title and its id the list data.
                showAlbumList(categories.get(i).getName(), categories.get(i).getId());
            }
        });
        categoryList.setFocusable(false);
    }

    @Override
    public void initListener() {
        vipAreaLayout.setOnClickListener(this);
        menuMore.setOnClickListener(this);
        menuNews.setOnClickListener(this);
        cityText.setOnClickListener(this);
        menuSearch.setOnClickListener(this);
        hotRecommendLayout.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        // The callback does one of three things: a non-null result refreshes every section, a null
        // result with an error shows its description, and a null result without an error changes
        // nothing.
        new FmHomeRequest(getActivity(), new ResultCallback<FmBean>() {
            @Override
            public void onResult(FmBean data, ErrorMsg error) {
                if (data != null) {
                    specialFmType = data.getSpecialFmType();

                    //轮播图
                    carousels.clear();
                    // The old list is emptied, then the field points at the response's list;
                    // adapters that still hold an old list get the new one further down.
                    carousels = data.getCarousel();
                    // The pager is rebuilt even for an empty list, leaving it with no pages, while
                    // the banner is filled and started only when at least one carousel exists.
                    setupCarouselPages();
                    if (carousels.size() > 0) {
                        showBanner();
                        banner.startImageCycle();
                    }

                    //分类微课一览
                    categories.clear();
                    categories = data.getCategory();
                    // Reads the categories field set just above, so the strip and the list below
                    // show the same entries.
                    setupCategories();

                    //热门推荐
                    hotRecommends.clear();
                    hotRecommends = data.getHotRecomment();
                    // The adapter gets the new list, so grid positions keep matching
                    // hotRecommends.
                    hotsAdapter.setData(hotRecommends);
                    hotsAdapter.notifyDataSetChanged();

                    // 会员专区
                    vipAreas = data.getSpecialFm();
                    // The VIP flag is refreshed only when the response has entries. The grid always
                    // is, so an empty area clears what an earlier load showed.
                    if (vipAreas.size() > 0) {
                        vipAreaAdapter.setIsVip(data.getIs_vip());
                    }
                    vipAreaAdapter.a(vipAreas);

                    // The category list shares the list that setupCategories used for the strip.
                    categoryAdapter.setData(categories);
                    categoryAdapter.notifyDataSetChanged();
                } else {
                    if (error != null) {
                        // Only the error's description is shown; the screen keeps whatever an
                        // earlier load put there.
                        ToastUtil.show(error.getDesc());
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on resume shows a city picked in CityActivity once the user comes back.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onHiddenChanged(boolean b) {
        super.onHiddenChanged(b);
        // Fires both when the fragment is shown and when it is hidden; either way the label is
        // re-read.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            //定位
            case R.id.position:
                intent = new Intent(getContext(), CityActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_news:
                intent = new Intent(getContext(), MessageActivity.class);
                startActivity(intent);
                break;
            case R.id.menu_search:
                intent = new Intent(getContext(), FmSearchActivity.class);
                startActivity(intent);
                break;
            // Opens the album list without a title or data extra.
            case R.id.fragment_fm_hot_recommend:
                intent = new Intent(getContext(), AlbumListActivity.class);
                startActivity(intent);
                break;
            case R.id.vip_area_layout:
                // Carries the special FM type in place of a category id.
                showAlbumList("会员专区", specialFmType);
                break;
        }
    }

    private void setupCarouselPages() {
        // The pager is 80 px narrower than the screen and 340 px tall; on a 1080 px screen it is
        // 1000 px wide, centred by the 40 px margins on each side.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MyApplication.screenWidth - 80, 340);
        layoutParams.setMargins(40, 0, 40, 0);
        carouselPager.setLayoutParams(layoutParams);
        List<View> carouselList = new ArrayList<>();
        for (final RecommentModel recommend : carousels) {
            ImageView item = new RoundAngleImageView(getContext());
            item.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each carousel becomes a rounded, centre-cropped image, and each image captures its
            // own item for the link it opens.
            ImageLoader.load(getContext(), item, recommend.getPic());
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LinkUtil.open(getContext(), recommend.getLink());
                }
            });
            carouselList.add(item);
        }
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(carouselList);
        // A fresh adapter on each call drops the pages from any earlier load.
        carouselPager.setAdapter(adapter);
    }

    private void setupCategories() {
        // Clearing first keeps a reload from adding a second set of cells.
        categoryLayout.removeAllViews();
        // Each cell starts at a fifth of the screen width (1080 px gives 216 px), and weight 1
        // lets the parent share any space that is left.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MyApplication.screenWidth / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        for (CategoryModel category : categories) {
            View child = createCategoryItem(category);
            // The same params object serves every cell, so all cells get the same size rules.
            categoryLayout.addView(child, layoutParams);
        }
    }

    private View createCategoryItem(final CategoryModel category) {
        // With no parent, the inflated root's own layout params are dropped, and the params passed
        // to addView set the size.
        View rowView = inflater.inflate(R.layout.item_frag2_tag, null);

        // A null category still yields a cell, with no text, image or click handling.
        if (category != null) {
            rowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showAlbumList(category.getName(), category.getId());
                }
            });

            TextView tagName = (TextView) rowView.findViewById(R.id.cdetail_t_name);
            CircleImageView tagAvatar = (CircleImageView) rowView.findViewById(R.id.cdetail_t_avatar);

            tagName.setText(category.getName());
            // With no picture, no request is made and the avatar keeps what the layout gives it.
            if (!TextUtils.isEmpty(category.getPic())) {
                ImageLoader.load(getContext(), tagAvatar, category.getPic(), R.mipmap.image_placeholder, R.mipmap.image_placeholder);
            }
        }
        return rowView;
    }

    /**
     * Title and data arrive as extras; callers pass a category name and id, or the VIP title and
     * the special FM type.
     */
    private void showAlbumList(String title, String data) {
        Intent intent = new Intent(getContext(), AlbumListActivity.class);
        intent.putExtra("AlbumListActivity_title", title);
        intent.putExtra("AlbumListActivity_data", data);
        startActivity(intent);
    }

    private void showAlbumDetail(String kid) {
        Intent intent = new Intent(getContext(), AlbumDetailActivity.class);
        intent.putExtra("AlbumDetailActivity_data", kid);
        // Marks the detail screen as opened from this home screen; the VIP grid's own tap path
        // leaves this flag out.
        intent.putExtra("is_from_main", true);
        startActivity(intent);
    }

    /**
     * loadData calls this only when carousels is not empty; the URL list is rebuilt so repeated
     * loads don't pile up entries.
     */
    public void showBanner() {
        bannerPics.clear();
        for (final RecommentModel recommend : carousels) {
            bannerPics.add(recommend.getPic());
        }

        banner.setImageResources(bannerPics, bannerListener, 0, 0);
    }

    private ImageCycleView.ImageCycleListener bannerListener = new ImageCycleView.ImageCycleListener() {
        @Override
        public void onImageClick(int index, View model) {
            // The index is checked against the current carousels, which a later load may have
            // replaced with a shorter list.
            if (index >= 0 && index < carousels.size()) {
                LinkUtil.open(getContext(), carousels.get(index).getLink());
            }
        }
    };
}
