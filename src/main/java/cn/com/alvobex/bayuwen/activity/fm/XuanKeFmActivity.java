/*
 * Builds an FM home screen: a carousel pager, an auto-cycling image banner, a row of category
 * tiles, a hot-recommendation grid, a four-column member-area grid and a category list. Tapping
 * any of these opens an album list, an album detail or a link. onCreate inflates the layout,
 * initViews wires the views and adapters, and then loadFmData sends an FmHomeRequest whose
 * callback swaps each backing list for the response's list and redraws that section. Click
 * listeners read the list fields when tapped, so each tap indexes the latest response. onResume
 * sends message 0 to messageHandler, which rewrites the city label from AccountUtil.
 */
package cn.com.alvobex.bayuwen.activity.fm;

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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.MyApplication;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.old.activity.CityActivity;
import cn.com.alvobex.bayuwen.activity.MessageActivity;
import cn.com.alvobex.old.activity.fm.FmSearchActivity;
import cn.com.alvobex.old.adapter.BannerPagerAdapter;
import cn.com.alvobex.bayuwen.adapter.VipAreaAdapter;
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
import com.chad.library.adapter.base.listener.OnItemClickListener;

import cn.com.alvobex.old.adapter.CategoryAdapter;
import cn.com.alvobex.bayuwen.adapter.HotRecommendAdapter;
import lib.app.base.core.account.AccountUtil;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import common.base.app.lib.net.fm.FmHomeRequest;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import common.base.app.lib.util.LinkUtil;
import cn.com.alvobex.bayuwen.util.CacheDirUtils;
import app.base.common.core.listener.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class XuanKeFmActivity extends BaseActivity implements View.OnClickListener {

    public AppCompatImageView menuMore;
    public AppCompatImageView menuNews;
    public AppCompatTextView positionText;
    public LinearLayout menuSearch;
    public ImageCycleView fmBanner;
    public ViewPager viewPager;
    public LinearLayout categoryLayout;
    public MostGridView hotsGrid;
    public LinearLayout hotRecommendLayout;
    public NoScrollListView categoryListView;
    public LayoutInflater layoutInflater;
    public HotRecommendAdapter hotAdapter;
    public CategoryAdapter categoryAdapter;

    public RelativeLayout vipAreaLayout;
    public RecyclerView vipAreaGrid;
    public VipAreaAdapter vipAreaAdapter;
    public int itemSpacing;
    /**
     * Member-area id taken from the home response; it stays null until loadFmData's callback sets
     * it.
     */
    public String specialFmType;

    /**
     * Picture URLs given to fmBanner, kept in carouselList order so a banner position is also a
     * carouselList index.
     */
    public ArrayList<String> bannerUrls = new ArrayList<>();
    /**
     * Each of these lists is replaced with the response's list in loadFmData, not filled in place;
     * listeners must read the field, not a captured copy.
     */
    public List<RecommentModel> carouselList = new ArrayList<>();
    public List<CategoryModel> categoryList = new ArrayList<>();
    public List<RecommentModel> hotRecommendList = new ArrayList<>();
    public List<VipAreaModel> vipAreaList = new ArrayList<>();

    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0, sent from onResume, reloads the city label so a city picked in
                // CityActivity shows on return.
                case 0:
                    positionText.setText(AccountUtil.getCity(XuanKeFmActivity.this));
                    break;
            }
        }
    };

    /**
     * Builds one rounded image page per carousel entry, each opening that entry's link; an empty
     * carouselList gives the pager an adapter with no pages.
     */
    private void buildCarouselPages() {
        // LayoutParams take pixels: on a 1080-wide screen the pager is 1000 wide and 340 tall, and
        // the 40 margins on each side center it.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MyApplication.screenWidth - 80, 340);
        layoutParams.setMargins(40, 0, 40, 0);
        viewPager.setLayoutParams(layoutParams);

        List<View> pages = new ArrayList<>();
        for (final RecommentModel model : carouselList) {
            ImageView image = new RoundAngleImageView(this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.load(this, image, model.getPic());
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkUtil.openLink(XuanKeFmActivity.this, model.getLink());
                }
            });
            pages.add(image);
        }
        BannerPagerAdapter myViewPagerAdapter = new BannerPagerAdapter(pages);
        viewPager.setAdapter(myViewPagerAdapter);
    }

    /**
     * removeAllViews first, so a second response replaces the tiles instead of adding more.
     */
    private void buildCategoryViews() {
        categoryLayout.removeAllViews();
        // Each tile starts at a fifth of the screen width (216 for 1080), so five tiles fill it;
        // weight 1 shares any leftover width equally among the tiles.
        LinearLayout.LayoutParams linearParam = new LinearLayout.LayoutParams(MyApplication.screenWidth / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParam.weight = 1;
        for (CategoryModel category : categoryList) {
            View child = createCategoryView(category);
            categoryLayout.addView(child, linearParam);
        }
    }

    /**
     * Must run before loadFmData, because the response callback uses the adapters and views
     * created here.
     */
    public void initViews() {
        menuMore = findViewById(R.id.menu_more);
        menuNews = findViewById(R.id.menu_news);
        positionText = findViewById(R.id.position);
        menuSearch = findViewById(R.id.menu_search);
        fmBanner = findViewById(R.id.fm_banner);
        viewPager = findViewById(R.id.fragment_fm_viewpager);
        categoryLayout = findViewById(R.id.fragment_fm_category);
        hotsGrid = findViewById(R.id.fragment_fm_hots);
        hotRecommendLayout = findViewById(R.id.fragment_fm_hot_recommend);
        vipAreaLayout = findViewById(R.id.vip_area_layout);
        vipAreaLayout.setOnClickListener(this);
        categoryListView = findViewById(R.id.fragment_fm_lv);

        menuMore.setOnClickListener(this);
        menuNews.setOnClickListener(this);
        positionText.setOnClickListener(this);
        menuSearch.setOnClickListener(this);
        hotRecommendLayout.setOnClickListener(this);

        // Keeps two pages on each side of the current one attached, with a 30-pixel gap between
        // pages.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(30);
        //热门推荐
        hotAdapter = new HotRecommendAdapter(this, hotRecommendList);
        hotsGrid.setAdapter(hotAdapter);
        hotsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the position against the current hotRecommendList field, which loadFmData
                // has set to the response's list.
                openAlbumDetail(hotRecommendList.get(position).getCourse().getKid());
            }
        });
        hotsGrid.setFocusable(false);
        // One dp converted to pixels by CacheDirUtils.dpToPx and passed to VipAreaAdapter as its
        // item spacing.
        itemSpacing = CacheDirUtils.dpToPx(this, 1);
        //会员专区列表
        vipAreaGrid = findViewById(R.id.vip_area_grid);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        vipAreaGrid.setLayoutManager(layoutManager);
        // Turns off nested scrolling so the grid does not take part in a parent's nested scroll.
        vipAreaGrid.setNestedScrollingEnabled(false);
        vipAreaAdapter = new VipAreaAdapter(R.layout.item_vip_fm, itemSpacing, vipAreaList);
        vipAreaGrid.setAdapter(vipAreaAdapter);
        vipAreaAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, AlbumDetailActivity.class);
                intent.putExtra("AlbumDetailActivity_data", vipAreaList.get(position).getKid());
                startActivity(intent);
            }
        });
        // categoryList feeds both this list and the tile row built by buildCategoryViews.
        categoryAdapter = new CategoryAdapter(this, categoryList);
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openAlbumList(categoryList.get(position).getName(), categoryList.get(position).getId());
            }
        });
        categoryListView.setFocusable(false);
    }

    @Override
    public String getPageTitle() {
        return "诸葛FM";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuan_ke_fm);
        // Cached for createCategoryView, which inflates one tile per category once data arrives.
        layoutInflater = getLayoutInflater();
        initViews();
        loadFmData();
    }

    @Override
    public void onResume() {
        super.onResume();
        messageHandler.sendEmptyMessage(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menu_more:
                // The more button closes this activity.
                finish();
                break;
            case R.id.menu_news:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.position:
                startActivity(new Intent(this, CityActivity.class));
                break;
            case R.id.menu_search:
                startActivity(new Intent(this, FmSearchActivity.class));
                break;
            case R.id.fragment_fm_hot_recommend:
                // Opens the album list without title or data extras, unlike openAlbumList.
                startActivity(new Intent(this, AlbumListActivity.class));
                break;
            case R.id.vip_area_layout:
                // If tapped before the response arrives, specialFmType is still null and the list
                // opens with null data.
                openAlbumList("会员专区", specialFmType);
                break;

        }
    }

    /**
     * Sends the album id with is_from_main set to true; used by the hot-recommendation grid.
     */
    private void openAlbumDetail(String albumId) {
        Intent intent = new Intent(this, AlbumDetailActivity.class);
        intent.putExtra("AlbumDetailActivity_data", albumId);
        intent.putExtra("is_from_main", true);
        startActivity(intent);
    }

    public void loadFmData() {
        // The callback gets either an FmBean or an ErrorMsg; with both null, nothing changes and
        // no toast shows.
        new FmHomeRequest(this, new ResultCallback<FmBean>() {
            @Override
            public void onResult(FmBean data, ErrorMsg error) {
                if (data != null) {
                    specialFmType = data.getSpecialFmType();
                    carouselList.clear();
                    // The old list is cleared and the field then points to the response's list, so
                    // later reads see the new entries.
                    carouselList = data.getCarousel();
                    // Pages are rebuilt even for an empty carousel, but the banner is filled and
                    // started only when there is at least one entry.
                    buildCarouselPages();
                    if (carouselList.size() > 0) {
                        refreshBanner();
                        fmBanner.startAutoCycle();
                    }
                    categoryList.clear();
                    categoryList = data.getCategory();
                    buildCategoryViews();
                    hotRecommendList.clear();
                    hotRecommendList = data.getHotRecomment();
                    // The adapter gets the new list reference because the field no longer points
                    // at the list it was built with.
                    hotAdapter.setData(hotRecommendList);
                    hotAdapter.notifyDataSetChanged();
                    vipAreaList = data.getSpecialFm();
                    // An empty member list leaves the adapter's earlier items shown, although
                    // vipAreaList already points to the empty list.
                    if (vipAreaList.size() > 0) {
                        // The response's getIs_vip value is passed to setFreeMode before the items
                        // are set.
                        vipAreaAdapter.setFreeMode(data.getIs_vip());
                        vipAreaAdapter.setNewInstance(vipAreaList);
                    }
                    categoryAdapter.setCategories(categoryList);
                    categoryAdapter.notifyDataSetChanged();
                } else {
                    if (error != null) {
                        ToastUtil.showToast(error.getDesc());
                    }
                }
            }
        });
    }

    /**
     * Rebuilds bannerUrls from carouselList in the same order, so a click position maps to the
     * same carousel entry's link.
     */
    public void refreshBanner() {
        bannerUrls.clear();
        for (RecommentModel model : carouselList) {
            bannerUrls.add(model.getPic());
        }
        fmBanner.setImageResources(bannerUrls, new ImageCycleView.ImageCycleViewListener() {
            @Override
            public void onItemClick(int postion, View imageView) {
                LinkUtil.openLink(XuanKeFmActivity.this, carouselList.get(postion).getLink());
            }
        }, 0, 0);
    }

    /**
     * Inflates with a null root, so the tile's layout params come from addView in
     * buildCategoryViews.
     */
    private View createCategoryView(final CategoryModel category) {
        View child = layoutInflater.inflate(R.layout.item_frag2_tag, null);
        // A null category gives a blank tile with no click listener.
        if (category != null) {
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAlbumList(category.getName(), category.getId());
                }
            });
            TextView nameText = child.findViewById(R.id.cdetail_t_name);
            CircleImageView imageView = child.findViewById(R.id.cdetail_t_avatar);
            nameText.setText(category.getName());
            // An empty picture keeps the layout's default image; otherwise image_placeholder is
            // passed for both drawable arguments of ImageLoader.load.
            if (!TextUtils.isEmpty(category.getPic())) {
                ImageLoader.load(context, imageView, category.getPic(), R.mipmap.image_placeholder, R.mipmap.image_placeholder);
            }
        }
        return child;
    }

    /**
     * Shared by the category tiles, the category list and the member-area header, each passing a
     * display title and an id.
     */
    private void openAlbumList(String title, String data) {
        Intent intent = new Intent(this, AlbumListActivity.class);
        intent.putExtra("AlbumListActivity_title", title);
        intent.putExtra("AlbumListActivity_data", data);
        startActivity(intent);
    }
}
