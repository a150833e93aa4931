/*
 * Builds the FM home page. initViews finds the header menu, carousel pager, banner, category
 * strip, hot-recommend grid and category list, and wires their clicks and adapters. initData then
 * issues one FmHomeRequest, whose callback depends on those views and adapters. The callback swaps
 * in the returned carousel, category and hot lists and rebuilds or refreshes every view from them.
 * Carousel entries feed both the ViewPager (buildBanner) and the ImageCycleView (showBanner), and
 * a tap in either opens the entry's link through LinkUtil. Category and hot-item taps lead to
 * AlbumListActivity and AlbumDetailActivity, and the handler refreshes the city label whenever the
 * page resumes or its hidden state changes.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.MyApplication;
import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.activity.CityActivity;
import cn.com.alvobex.bayuwen.activity.MainActivity;
import cn.com.alvobex.bayuwen.activity.MessageActivity;
import cn.com.alvobex.bayuwen.activity.fm.AlbumDetailActivity;
import cn.com.alvobex.bayuwen.activity.fm.AlbumListActivity;
import cn.com.alvobex.bayuwen.activity.fm.FmSearchActivity;
import cn.com.alvobex.bayuwen.adapter.MyViewPagerAdapter;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.FmBean;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.fm.CategoryModel;
import cn.com.alvobex.bayuwen.model.fm.RecommentModel;
import cn.com.alvobex.bayuwen.view.CircleImageView;
import cn.com.alvobex.old.widget.ImageCycleView;
import cn.com.alvobex.bayuwen.widget.MostGridView;
import cn.com.alvobex.bayuwen.widget.NoScrollListView;
import cn.com.alvobex.bayuwen.widget.RoundAngleImageView;

import lib.app.base.core.account.AccountUtil;
import lib.client.app.core.adapter.FmCategoryAdapter;
import lib.client.app.core.adapter.FmHotAdapter;
import common.base.app.lib.net.fm.FmHomeRequest;
import app.base.common.core.listener.ResultCallback;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import common.base.app.lib.util.LinkUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class FmFragment extends BasicFragment implements View.OnClickListener {

    public AppCompatImageView menuMore;
    public AppCompatImageView menuNews;
    public AppCompatTextView positionView;
    public LinearLayout menuSearch;
    public ImageCycleView banner;
    /**
     * Reused buffer of carousel picture URLs. It is rebuilt in recommendList order, so a banner
     * click position also indexes recommendList.
     */
    public ArrayList<String> bannerUrls = new ArrayList<>();
    public ViewPager viewPager;
    public LinearLayout categoryLayout;
    public MostGridView hotsGrid;
    public FmHotAdapter hotsAdapter;
    public FmCategoryAdapter categoryAdapter;
    public LayoutInflater inflater;
    /**
     * Carousel entries. initData replaces this with the response's list, and its positions line up
     * with the banner images and the ViewPager pages.
     */
    public List<RecommentModel> recommendList = new ArrayList<RecommentModel>();
    public List<CategoryModel> categoryList = new ArrayList<CategoryModel>();
    /**
     * Hot-recommend entries shown in hotsGrid. Grid click positions index this list, so it must be
     * the same list the adapter holds.
     */
    public List<RecommentModel> hotRecommendList = new ArrayList<RecommentModel>();
    public LinearLayout hotRecommendLayout;
    public NoScrollListView categoryListView;
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    positionView.setText(AccountUtil.getCity(getActivity()));
                    break;
            }
        }
    };

    public static FmFragment newInstance(String categoryType) {
        FmFragment fmFragment = new FmFragment();
        return fmFragment;
    }

    /**
     * Static forwarders to the private launch methods, used by the item and tile click listeners.
     */
    public static void openAlbumDetail(FmFragment fmFragment, String data) {
        fmFragment.startAlbumDetail(data);
    }

    public static void openAlbumList(FmFragment fmFragment, String title, String data) {
        fmFragment.startAlbumList(title, data);
    }

    @Override
    public String getPageName() {
        return "FM";
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container,
                                    Bundle savedInstanceState) {
        // Kept for buildCategoryView, which inflates one tile per category long after this method
        // returns.
        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.fragment_fm, container, false);
        return rootView;
    }

    @Override
    public void initViews() {
        // menu
        menuMore = (AppCompatImageView) rootView.findViewById(R.id.menu_more);
        menuNews = (AppCompatImageView) rootView.findViewById(R.id.menu_news);
        positionView = (AppCompatTextView) rootView.findViewById(R.id.position);
        menuSearch = (LinearLayout) rootView.findViewById(R.id.menu_search);
        // banner
        banner = (ImageCycleView) rootView.findViewById(R.id.fm_banner);
        // viewPager
        viewPager = (ViewPager) rootView.findViewById(R.id.fragment_fm_viewpager);
        // categories
        categoryLayout = (LinearLayout) rootView.findViewById(R.id.fragment_fm_category);
        // hot recommend
        hotsGrid = (MostGridView) rootView.findViewById(R.id.fragment_fm_hots);
        hotRecommendLayout = (LinearLayout) rootView.findViewById(R.id.fragment_fm_hot_recommend);
        categoryListView = (NoScrollListView) rootView.findViewById(R.id.fragment_fm_lv);

        menuMore.setOnClickListener(this);
        menuNews.setOnClickListener(this);
        positionView.setOnClickListener(this);
        menuSearch.setOnClickListener(this);
        hotRecommendLayout.setOnClickListener(this);

        // Keeps two pages on each side of the current carousel page alive and leaves a 30 px gap
        // between pages.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setPageMargin(30);

        // Both adapters start over the current, still empty, lists. initData later replaces the
        // lists and hands the new ones over with setData.
        hotsAdapter = new FmHotAdapter(getActivity(), hotRecommendList);
        hotsGrid.setAdapter(hotsAdapter);
        hotsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes hotRecommendList, and the Kid of that item's course becomes
                // the album-detail payload.
                openAlbumDetail(FmFragment.this, hotRecommendList.get(position).getCourse().getKid());
            }
        });
        hotsGrid.setFocusable(false);

        categoryAdapter = new FmCategoryAdapter(getActivity(), categoryList);
        categoryListView.setAdapter(categoryAdapter);
        categoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The category's name becomes the album list title, and its id becomes the data
                // extra.
                openAlbumList(FmFragment.this, categoryList.get(position).getName(), categoryList.get(position).getId());
            }
        });
        categoryListView.setFocusable(false);
    }

    /**
     * Rebuilds bannerUrls from each carousel entry's pic, in order, then hands them to the banner
     * together with bannerListener.
     */
    public void showBanner() {
        bannerUrls.clear();
        for (RecommentModel model : recommendList) {
            bannerUrls.add(model.getPic());
        }
        banner.setImageResources(bannerUrls, bannerListener, 0, 0);
    }

    /**
     * The position the banner reports is used directly as an index into recommendList to find the
     * link.
     */
    public ImageCycleView.ImageCycleListener bannerListener = new ImageCycleView.ImageCycleListener() {
        @Override
        public void onImageClick(int position, View imageView) {
            LinkUtil.openLink(getActivity(), recommendList.get(position).getLink());
        }
    };

    @Override
    public void initData() {
        // On success the callback replaces all three lists. On failure (null data) it shows
        // errorMsg's description as a toast.
        FmHomeRequest request = new FmHomeRequest(getActivity(), new ResultCallback<FmBean>() {
            @Override
            public void onResult(FmBean data, ErrorMsg errorMsg) {
                if (data != null) {
                    // The old list is emptied before the field is pointed at the response's list.
                    // The adapters therefore need setData below to see the new entries.
                    recommendList.clear();
                    recommendList = data.getCarousel();
                    // The ViewPager is rebuilt even for an empty carousel. The cycling banner is
                    // filled and started only when there is at least one entry.
                    buildBanner();
                    if (recommendList.size() > 0) {
                        showBanner();
                        banner.startImageCycle();
                    }
                    categoryList.clear();
                    categoryList = data.getCategory();
                    // buildCategories reads the new categoryList, so it must run after the
                    // reassignment above.
                    buildCategories();

                    hotRecommendList.clear();
                    hotRecommendList = data.getHotRecomment();
                    // setData is required because the adapter still holds the list that was just
                    // cleared.
                    hotsAdapter.setData(hotRecommendList);
                    hotsAdapter.notifyDataSetChanged();

                    categoryAdapter.setData(categoryList);
                    categoryAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(errorMsg.getDesc());
                }
            }
        });
    }

    private void buildBanner() {
        // Pager size is in pixels: screen width minus 80, and 340 high. With 40 px margins on each
        // side it is centred. For example, a 1080 px screen gives a 1000 px wide pager.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MyApplication.screenWidth - 80, 340);
        layoutParams.setMargins(40, 0, 40, 0);
        viewPager.setLayoutParams(layoutParams);
        List<View> viewList = new ArrayList<>();
        // One rounded, centre-cropped image per carousel entry. model is final, so each click
        // handler opens its own entry's link.
        for (final RecommentModel model : recommendList) {
            ImageView imageView = new RoundAngleImageView(getActivity());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.loadImage(getActivity(), imageView, model.getPic());
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LinkUtil.openLink(getActivity(), model.getLink());
                }
            });
            viewList.add(imageView);
        }
        // A fresh adapter replaces the old one on every load, so stale pages do not survive.
        MyViewPagerAdapter adapter = new MyViewPagerAdapter(viewList);
        viewPager.setAdapter(adapter);
    }

    private void buildCategories() {
        // Clearing first stops a repeated load from appending a second set of tiles.
        categoryLayout.removeAllViews();
        // Every tile shares this one params object, starting at a fifth of the screen width. For
        // example, 1080 / 5 gives 216 px. Weight 1 makes the tiles share any leftover space
        // equally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(MyApplication.screenWidth / 5, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        for (CategoryModel m : categoryList) {
            categoryLayout.addView(buildCategoryView(m), layoutParams);
        }
    }

    private View buildCategoryView(final CategoryModel model) {
        // Inflated without a parent. The tile's size comes from the params passed to addView in
        // buildCategories.
        View v = inflater.inflate(R.layout.item_frag2_tag, null);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAlbumList(FmFragment.this, model.getName(), model.getId());
            }
        });
        TextView name = (TextView) v.findViewById(R.id.cdetail_t_name);
        CircleImageView avatar = (CircleImageView) v.findViewById(R.id.cdetail_t_avatar);
        name.setText(model.getName());
        // The picture loads only when the category has one. Otherwise the avatar keeps the image
        // from the layout.
        if (!TextUtils.isEmpty(model.getPic())) {
            ImageLoader.loadImageWithPlaceholder(getActivity(), avatar, model.getPic(), R.mipmap.image_placeholder, R.mipmap.image_placeholder);
        }
        return v;
    }

    /**
     * The title and data go in under the keys AlbumListActivity_title and AlbumListActivity_data.
     */
    private void startAlbumList(String title, String data) {
        Intent intent = new Intent(getActivity(), AlbumListActivity.class);
        intent.putExtra("AlbumListActivity_title", title);
        intent.putExtra("AlbumListActivity_data", data);
        startActivity(intent);
    }

    private void startAlbumDetail(String data) {
        Intent intent = new Intent(getActivity(), AlbumDetailActivity.class);
        ((MainActivity) getActivity()).isPaused = true;
        intent.putExtra("AlbumDetailActivity_data", data);
        // FmHistoryFragment opens the same screen without this extra, so is_from_main tells the
        // two launches apart.
        intent.putExtra("is_from_main", true);
        startActivity(intent);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting rather than setting the text directly routes every label refresh through the
        // handler's single case.
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onClick(View v) {
        // menu_more is registered as a click source but has no case here, so its taps fall through
        // to default and do nothing.
        switch (v.getId()) {
            case R.id.menu_news:
                // news
                Intent intent2 = new Intent(getActivity(), MessageActivity.class);
                startActivity(intent2);
                break;
            case R.id.position:
                // position
                Intent intent3 = new Intent(getActivity(), CityActivity.class);
                startActivity(intent3);
                break;
            case R.id.menu_search:
                // search
                Intent intent4 = new Intent(getActivity(), FmSearchActivity.class);
                startActivity(intent4);
                break;
            case R.id.fragment_fm_hot_recommend:
                // Unlike a category tap, this launch carries no title or data extras.
                Intent intent5 = new Intent(getActivity(), AlbumListActivity.class);
                startActivity(intent5);
                break;
            default:
                break;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs for both hiding and showing, so the city label is refreshed either way.
        handler.sendEmptyMessage(0);
    }
}
