/*
 * Builds an audio album home screen with five sections: a banner pager, a row of category icons, a
 * hot-recommendation grid, a four-column VIP area grid and a category list. onCreate sets the
 * layout, caches the inflater, wires the views and adapters in initData, then calls loadHomeData.
 * The FmDetailApi callback in loadHomeData points the backing lists at the response's lists and
 * rebuilds or refreshes each section. Taps open AlbumListActivity, AlbumDetailActivity or
 * FmSearchActivity, or pass a link to ScanResultOpener. Several click listeners read the list
 * fields by position when the tap happens, so they always see the most recently loaded data.
 */
package cn.com.alvobex.old.activity.fm;

import cn.com.alvobex.bayuwen.activity.fm.AlbumListActivity;

import cn.com.alvobex.bayuwen.activity.fm.AlbumDetailActivity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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
import cn.com.alvobex.old.activity.BaseActivity;
import cn.com.alvobex.old.adapter.BannerPagerAdapter;
import cn.com.alvobex.old.adapter.RecommendAlbumAdapter;
import cn.com.alvobex.old.adapter.CategoryAdapter;
import cn.com.alvobex.old.adapter.VipFmAdapter;
import cn.com.alvobex.old.api.fm.FmDetailApi;
import cn.com.alvobex.old.bean.FmBean;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.fm.CategoryModel;
import cn.com.alvobex.bayuwen.model.fm.RecommentModel;
import cn.com.alvobex.bayuwen.model.fm.VipAreaModel;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.old.util.DensityUtil;
import cn.com.alvobex.old.util.ScanResultOpener;
import cn.com.alvobex.bayuwen.view.CircleImageView;
import cn.com.alvobex.old.widget.ImageCycleView;
import cn.com.alvobex.old.widget.MostGridView;
import cn.com.alvobex.old.widget.NoScrollListView;
import cn.com.alvobex.bayuwen.widget.RoundAngleImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class XuanKeFmActivity extends BaseActivity implements View.OnClickListener {
    LinearLayout menuSearch;
    ImageCycleView bannerView;
    ViewPager bannerPager;
    LinearLayout categoryContainer;
    /**
     * 热门推荐
     */
    MostGridView hotsGrid;

    /**
     * 热门推荐layout
     */
    LinearLayout hotRecommendLayout;

    /**
     * 底部包含的专辑分类
     */
    NoScrollListView categoryListView;

    /**
     * 轮播广告图数据集合
     */
    private ArrayList<String> bannerImageUrls = new ArrayList<String>();
    /**
     * This field is reassigned, not refilled, in loadHomeData, so bannerListener and
     * updateBannerImages must read it through the field each time.
     */
    private List<RecommentModel> carouselList  = new ArrayList<RecommentModel>(); //轮播图
    private List<CategoryModel> categoryModels = new ArrayList<CategoryModel>();  //分类
    private List<RecommentModel> hotRecommendList = new ArrayList<RecommentModel>();  //热门推荐
    private RecommendAlbumAdapter hotRecommendAdapter;
    private List<VipAreaModel> vipAreaList = new ArrayList<VipAreaModel>();  //专辑

    private LayoutInflater inflater;
    private CategoryAdapter categoryAdapter;

    /**
     * viparea moudle
     */
    private RelativeLayout vipAreaLayout;
    private RecyclerView vipAreaGrid;
    private VipFmAdapter vipAreaAdapter;
    /**
     * Holds one dp converted to pixels, for example 3 px on a density-3 screen, and is handed to
     * VipFmAdapter.
     */
    private int pixelSize;
    /**
     * Stays null until the first successful load, then becomes the id passed to the album list
     * when the VIP area header is tapped.
     */
    private String specialFmType;


    /**
     * Rotate sliding picture monitor
     */
    private ImageCycleView.ImageCycleViewListener bannerListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onItemClick(final int position, View imageView) {
            // The position is looked up in carouselList at tap time, so it only matches because
            // updateBannerImages builds the URLs in the same order.
            ScanResultOpener.open(XuanKeFmActivity.this, carouselList.get(position).getLink());
        }
    };

    /**
     * 创建分类布局
     */
    private View createCategoryView(final CategoryModel model) {
        // Inflated with no parent, so the item's size comes from the LayoutParams that
        // setupCategoryGrid supplies to addView.
        View itemView = inflater.inflate(R.layout.item_frag2_tag, null);
        // A null model still returns a blank, unclickable view, so the row keeps one slot per list
        // entry.
        if (model != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAlbumList(model.getName(),model.getId());
                }
            });

            TextView nameText = itemView.findViewById(R.id.cdetail_t_name);
            CircleImageView iconImage = itemView.findViewById(R.id.cdetail_t_avatar);
            nameText.setText(model.getName());
            // Loads the icon only when a picture URL is present; otherwise the view keeps whatever
            // its layout defines.
            if (!TextUtils.isEmpty(model.getPic())) {
                GlideImageLoader.loadCroppedWithPlaceholder(context, iconImage, model.getPic(), R.mipmap.image_placeholder, R.mipmap.image_placeholder);
            }
        }
        return itemView;
    }

    private void openAlbumDetail(String kid) {
        Intent intent = new Intent(this, AlbumDetailActivity.class);
        // The album kid travels under this key, with is_from_main set to true; the VIP grid click
        // builds the same intent without that flag.
        intent.putExtra("AlbumDetailActivity_data", kid);
        intent.putExtra("is_from_main", true);
        startActivity(intent);
    }

    private void openAlbumList(String tag,String id) {
        Intent intent = new Intent(this, AlbumListActivity.class);
        intent.putExtra("AlbumListActivity_title", tag);
        intent.putExtra("AlbumListActivity_data", id);
        startActivity(intent);
    }

    /**
     * 设置轮播图
     */
    private void setupBannerPager() {
        // Raw pixels, not dp: on a 1080 px wide screen the pager is 1000 px wide and 340 px tall,
        // centred by the 40 px side margins.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppConfig.screenWidth - 80, 340);
        params.setMargins(40, 0, 40, 0);
        bannerPager.setLayoutParams(params);
        List<View> vs = new ArrayList<View>();
        // Each page's listener captures its own model, unlike bannerListener, which looks the
        // model up by position.
        for (final RecommentModel recommend : carouselList) {
            RoundAngleImageView img = new RoundAngleImageView(this);

            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideImageLoader.loadCroppedWithDefaultPlaceholder(this, img, recommend.getPic());
            img.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ScanResultOpener.open(XuanKeFmActivity.this, recommend.getLink());
                }
            });


            vs.add(img);
        }
        // A fresh adapter replaces the old one, so a repeated load shows only the new pages
        // instead of appending.
        BannerPagerAdapter adapter = new BannerPagerAdapter(vs);
        bannerPager.setAdapter(adapter);
    }

    private void setupCategoryGrid() {
        // Clearing first keeps a repeated load from duplicating the icons.
        categoryContainer.removeAllViews();
        // Each icon asks for a fifth of the screen width with weight 1, for example 216 px on a
        // 1080 px screen; the same params object is passed for every child.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppConfig.screenWidth / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.weight = 1;
        for (CategoryModel category : categoryModels) {
            categoryContainer.addView(createCategoryView(category), params);
        }
    }


    @Override
    protected void initData() {
        // These lookups need the content view, so initData must run after setContentView.
        menuSearch = findViewById(R.id.menu_search);
        bannerView = findViewById(R.id.fm_banner);
        bannerPager = findViewById(R.id.fragment_fm_viewpager);
        categoryContainer = findViewById(R.id.fragment_fm_category);
        hotsGrid = findViewById(R.id.fragment_fm_hots);
        hotRecommendLayout = findViewById(R.id.fragment_fm_hot_recommend);
        vipAreaLayout = findViewById(R.id.vip_area_layout);
        vipAreaLayout.setOnClickListener(this);

        categoryListView = findViewById(R.id.fragment_fm_lv);

        menuSearch.setOnClickListener(this);
        hotRecommendLayout.setOnClickListener(this);

        // Keeps two pages on each side of the current one alive and leaves a 30 px gap between
        // pages.
        bannerPager.setOffscreenPageLimit(2);
        bannerPager.setPageMargin(30);

        hotRecommendAdapter = new RecommendAlbumAdapter(this, hotRecommendList);
        hotsGrid.setAdapter(hotRecommendAdapter);
        hotsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads hotRecommendList at tap time; after a load the field and the adapter both
                // hold the response's list, so positions line up.
                openAlbumDetail(hotRecommendList.get(position).getCourse().getKid());
            }
        });
        hotsGrid.setFocusable(false);


        pixelSize = DensityUtil.dp2px(this, 1);

        vipAreaGrid = findViewById(R.id.vip_area_grid);
        // Four columns; nested scrolling is turned off so the grid moves with the enclosing page
        // instead of scrolling on its own.
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        vipAreaGrid.setLayoutManager(manager);
        vipAreaGrid.setNestedScrollingEnabled(false);
        vipAreaAdapter = new VipFmAdapter(R.layout.item_vip_fm, pixelSize,  vipAreaList);
        vipAreaGrid.setAdapter(vipAreaAdapter);
        vipAreaAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(context, AlbumDetailActivity.class);
                intent.putExtra("AlbumDetailActivity_data", vipAreaList.get(position).getKid());
                startActivity(intent);
            }
        });

        categoryAdapter = new CategoryAdapter(this, categoryModels);
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openAlbumList(categoryModels.get(position).getName(),categoryModels.get(position).getId());
            }
        });
        categoryListView.setFocusable(false);
    }

    /**
     * Fetches the home payload. On success each section is rebuilt in turn; on failure the error
     * description is shown as a toast. If both the bean and msg are null, nothing changes.
     */
    protected void loadHomeData() {
      new FmDetailApi(this, new FetchResultListener<FmBean>() {


          @Override
          public void onResult(FmBean bean, ErrorMsg msg) {
              if (bean != null) {
                  specialFmType = bean.getSpecialFmType();
                  carouselList.clear();
                  // The old list is emptied and the field then points at the response's list, so
                  // the banner and its listener read the new data.
                  carouselList = bean.getCarousel();
                  setupBannerPager();
                  // The pager is rebuilt even for an empty carousel, but the image cycle view is
                  // only filled and started when there are items.
                  if (carouselList.size() > 0) {
                      updateBannerImages();
                      bannerView.startAutoCycle();
                  }
                  categoryModels.clear();
                  // The field must be reassigned before setupCategoryGrid, because that method
                  // iterates the field.
                  categoryModels = bean.getCategory();
                  // 设置分类
                  setupCategoryGrid();

                  hotRecommendList.clear();
                  hotRecommendList = bean.getHotRecomment();
                  // The adapter still holds the list from its constructor, so it has to be handed
                  // the new list explicitly before the refresh.
                  hotRecommendAdapter.setRecommendations(hotRecommendList);
                  hotRecommendAdapter.notifyDataSetChanged();

                  // The VIP adapter is only refreshed when the response has items; with an empty
                  // list the grid keeps showing what it showed before.
                  vipAreaList = bean.getSpecialFm();
                  if (vipAreaList.size() > 0) {
                      // The audition mode is set before the new items arrive, so the items are
                      // bound with the current VIP flag.
                      vipAreaAdapter.setAuditionMode(bean.getIs_vip());
                      vipAreaAdapter.setNewInstance(vipAreaList);
                  }
                  // The bottom list shows the same categories as the icon row, from the same list
                  // object.
                  categoryAdapter.setCategories(categoryModels);
                  categoryAdapter.notifyDataSetChanged();
              }else if(msg != null) {
                  ToastUtils.showText(msg.getDesc());
              }
          }
      });

    }


    /**
     * 更新广告图
     */
    public void updateBannerImages() {
        // The URLs are rebuilt in carousel order, so an index reported by bannerListener maps
        // straight to carouselList.
        bannerImageUrls.clear();
        for (RecommentModel model : carouselList) {
            bannerImageUrls.add(model.getPic());
        }
        bannerView.setImageResources(bannerImageUrls, bannerListener, 0, 0);
    }


    @Override
    public void onClick(View v) {
        // Taps are dispatched by view id. The hot header opens the album list with no extras, and
        // the VIP header opens it with a fixed title and specialFmType as the id.
        int id = v.getId();
        if (id == R.id.fragment_fm_hot_recommend) {
            startActivity(new Intent(this,AlbumListActivity.class));
        } else if (id == R.id.menu_search) {
            startActivity(new Intent(this, FmSearchActivity.class));
        } else if (id == R.id.vip_area_layout) {
            openAlbumList("会员专区", specialFmType);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xuan_ke_fm);
        // The inflater must be ready before loadHomeData's callback calls createCategoryView, and
        // initData must finish before the callback touches the adapters.
        inflater = getLayoutInflater();
        initData();
        loadHomeData();

    }


}
