/*
 * Shows a home page that loads its data from ZgxtHomeApi in initData and stores it in homeModel,
 * then fills a banner or a single replacement image, a VIP entrance image, a horizontal list, a
 * vertical recommend list and a category grid. The list, grid, banner and search click handlers
 * read homeModel by position and open web pages, course detail, course center or search screens
 * depending on each item's fields. The VIP entrance and scan handlers do not read homeModel. The
 * title bar changes style once the page scrolls past a fixed distance. The fragment registers with
 * EventBus in onStart and unregisters in onDestroy, and login events of types 0, 1 and 8 reload
 * the URL config and the home data.
 */
package cn.com.alvobex.bayuwen.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.OnClick;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.CourseCenterActivity;
import cn.com.alvobex.bayuwen.activity.CourseDetailActivity;
import cn.com.alvobex.old.activity.KingCourseDetailActivity;
import cn.com.alvobex.old.activity.SearchCourseActivity;
import cn.com.alvobex.old.activity.WebActivity;
import cn.com.alvobex.bayuwen.activity.fm.XuanKeFmActivity;
import cn.com.alvobex.bayuwen.adapter.ZgLiaoJieAdapter;
import cn.com.alvobex.bayuwen.adapter.ZgxtTuiJianAdapter;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.old.bean.UrlBean;
import com.alvobex.zwwlscanservice.activity.NGCCaptureActivity;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.ZgliaojieModel;
import cn.com.alvobex.bayuwen.model.ZgxtHomeModel;
import cn.com.alvobex.bayuwen.widget.ImageVpView;
import cn.com.alvobex.bayuwen.widget.NoScrollGridView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.com.alvobex.bayuwen.adapter.ZgxtKnowAdapter;
import cn.com.alvobex.old.api.UrlConfigRequest;
import cn.com.alvobex.bayuwen.api.ZgxtHomeApi;
import cn.com.alvobex.bayuwen.event.EventMessage;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import app.base.common.core.listener.ResultCallback;
import lib.app.base.core.api.ApiConfig;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import lib.app.base.core.util.StatUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZgxtFragment extends BasicFragment implements View.OnClickListener {

    /**
     * View fields stay null until initViews looks them up, and the callbacks and click handlers
     * below depend on them.
     */
    public NestedScrollView scrollView;
    public RelativeLayout titleLayout;
    public ImageVpView bannerView;
    public ImageView vipEntranceView;
    /**
     * Holds the latest successful home response and is replaced on each load; adapters are built
     * from its lists, so a clicked position indexes the same list.
     */
    public ZgxtHomeModel homeModel;
    public NoScrollGridView gridView;
    public RecyclerView categoryList;
    public RecyclerView recommendList;
    public ImageView searchButton;
    public ImageView scanButton;
    public ImageView replaceView;

    public LayoutInflater inflater;



    //分类
    public ZgxtKnowAdapter categoryAdapter;

    public ArrayList<ZgliaojieModel> understandList;
    public ZgliaojieModel understandModel;

    //了解
    public ZgLiaoJieAdapter understandAdapter;

    //推荐
    public ZgxtTuiJianAdapter recommendAdapter;






    public static ZgxtFragment newInstance(String text) {
        ZgxtFragment fragment = new ZgxtFragment();
        return fragment;
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout params and the fragment
        // framework attaches the view.
        View rootView = inflater.inflate(R.layout.fragment_zgxt, container, false);
        return rootView;
    }

    @Override
    public void initViews() {
        // Looks up every view that initData's callback, loadData and the click handlers use, so
        // these lookups must happen before any of them runs.
        scrollView = rootView.findViewById(R.id.zgxtScrollView);
        titleLayout = rootView.findViewById(R.id.zgxt_title_layout);
        bannerView = rootView.findViewById(R.id.zgxt_vp);
        vipEntranceView = rootView.findViewById(R.id.zgxt_vip_entrance);
        gridView = rootView.findViewById(R.id.grid_view);
        categoryList = rootView.findViewById(R.id.fragment_zgxt_category);
        recommendList = rootView.findViewById(R.id.fragment_zgxt_tuijian);
        searchButton = rootView.findViewById(R.id.menu_search);
        scanButton = rootView.findViewById(R.id.menu_scan);
        replaceView = rootView.findViewById(R.id.replace_vg);


        // Keeps the title bar transparent with the zgxt_search icon while near the top, and
        // switches to the title_bar_bg background and the white search icon after that point; if
        // dyw_px_80 resolves to 80 px, scrollY 80 stays transparent and 81 switches.
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The threshold is read again on each scroll event and compared with the view's
                // current vertical offset.
                int random = ResourceUtil.getDimen(R.dimen.dyw_px_80);
                if (v.getScrollY() <= random) {
                    titleLayout.setBackgroundColor(ResourceUtil.getColor(R.color.transparent));
                    searchButton.setImageResource(R.drawable.zgxt_search);
                } else {
                    titleLayout.setBackgroundResource(R.drawable.title_bar_bg);
                    searchButton.setImageResource(R.drawable.zgxt_white_search);
                }
            }
        });

    }

    @Override
    public void initData() {

        // On success the callback stores the model and rebuilds every section from it; on failure
        // it shows the error's description. Login events call this again, so each section is
        // rebuilt with fresh adapters.
        new ZgxtHomeApi(hostActivity, new ResultCallback<ZgxtHomeModel>() {
            @Override
            public void onResult(ZgxtHomeModel homeData, ErrorMsg errorMsg) {
                if (homeData != null) {
                    homeModel = homeData;
                    // An exception thrown while filling a section is printed, and the steps after
                    // it in this block are skipped.
                    try {
                        if (homeModel.getBanner() != null) {
                            // The banner is shown only for more than one entry; a single entry
                            // shows in replaceView instead, and with none both are hidden. A null
                            // list leaves visibility unchanged.
                            if (homeModel.getBanner().size() > 1) {
                                bannerView.setVisibility(View.VISIBLE);
                                replaceView.setVisibility(View.GONE);
                                // Fills the banner with every entry's course picture and starts it
                                // cycling.
                                applyStatusBarPadding();
                            } else {
                                bannerView.setVisibility(View.GONE);
                                replaceView.setVisibility(View.GONE);
                                if (homeModel.getBanner().size() > 0) {
                                    replaceView.setVisibility(View.VISIBLE);
                                    // With exactly one entry, replaceView shows that entry's
                                    // course picture, and a click on it goes to onClick's
                                    // replace_vg case, which reads entry 0.
                                    ImageLoader.load(hostActivity, replaceView, homeModel.getBanner().get(0).getCourse().getPic());
                                }
                            }
                        }

                        // The VIP image is loaded only for a non-empty string; otherwise the view
                        // keeps whatever image it already shows.
                        if (!TextUtils.isEmpty(homeData.getSmall_vip_img())){
                            ImageLoader.load(hostActivity,vipEntranceView,homeData.getSmall_vip_img());
                        }

                        //了解
                        setupUnderstand();
                        // 推荐
                        setupRecommend();
                        // The grid's click listener, set in loadData, reads
                        // homeModel.getCategory() by the clicked position, which matches the list
                        // handed to the adapter here.
                        setupCategory();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    // A null result means the request failed, and the error description is shown
                    // as a toast.
                    ToastUtil.show(errorMsg.getDesc());
                }

            }
        });

    }

    /**
     * 加载h5地址
     */
    private void loadUrl() {
        // Requests the URL config; this callback does not keep the result and only shows a toast
        // when the result is null.
        new UrlConfigRequest(hostActivity, new ResultCallback<UrlBean>() {
            @Override
            public void onResult(UrlBean result, ErrorMsg errorMsg) {
                if (result == null) {
                    ToastUtil.show(errorMsg.getDesc());
                }
            }
        });
    }



    private void setupCategory() {
        // The adapter receives the category list itself, so grid positions line up with
        // homeModel.getCategory() indices.
        categoryAdapter = new ZgxtKnowAdapter(hostActivity,homeModel.getCategory());
        gridView.setAdapter(categoryAdapter);
    }



    private void setupUnderstand() {
        // The adapter starts with no data and gets the understand list only when that list is
        // non-null and non-empty, laid out horizontally in the categoryList view.
        understandAdapter = new ZgLiaoJieAdapter(null);
        LinearLayoutManager layoutManager= new LinearLayoutManager(hostActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        categoryList.setLayoutManager(layoutManager);
        categoryList.setAdapter(understandAdapter);

        if (homeModel.getUnderstand() != null && homeModel.getUnderstand().size() > 0) {
            understandAdapter.setNewInstance(homeModel.getUnderstand());
        }

        // Logs the item's title, then opens WebActivity with the item's url and title under the
        // WebActivity_data and WebActivity_title keys.
        understandAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter bannerAdapter, View view, int position) {
                StatUtil.onUnderstandClick(hostActivity,homeModel.getUnderstand().get(position).getTitle());
                Intent intent = new Intent();
                intent.putExtra("WebActivity_data", homeModel.getUnderstand().get(position).getUrl());
                intent.putExtra("WebActivity_title", homeModel.getUnderstand().get(position).getTitle());
                intent.setClass(hostActivity, WebActivity.class);
                startActivity(intent);
            }
        });
    }

    private void setupRecommend() {
        // Nested scrolling is turned off so that the list scrolls with the outer NestedScrollView
        // instead of on its own.
        recommendAdapter = new ZgxtTuiJianAdapter(null);
        recommendList.setLayoutManager(new LinearLayoutManager(app));
        recommendList.setNestedScrollingEnabled(false);
        recommendList.setAdapter(recommendAdapter);
        if (homeModel.getRecommend() != null && homeModel.getRecommend().size() > 0){
            recommendAdapter.setNewInstance(homeModel.getRecommend());
        }

        recommendAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter tuiJianAdapter, View view, int position) {
                // A course with is_wang equal to 1 opens KingCourseDetailActivity, and any other
                // value opens CourseDetailActivity; both receive the course kid. For example,
                // is_wang 0 opens CourseDetailActivity.
                StatUtil.onRecommendClick(hostActivity,homeModel.getRecommend().get(position).getCourse().getKid());
                Intent intent = new Intent();
                if (homeModel.getRecommend().get(position).getCourse().getIs_wang() == 1) {
                    intent.setClass(hostActivity, KingCourseDetailActivity.class);
                } else {
                    intent.setClass(hostActivity, CourseDetailActivity.class);
                }
                intent.putExtra("CourseDetailActivity_id", homeModel.getRecommend().get(position).getCourse().getKid());
                startActivity(intent);

            }
        });
    }




    @Override
    public void loadData() {
        // The VIP entrance and scan views are routed to onClick here, while search and replace_vg
        // reach it through the @OnClick binding.
        vipEntranceView.setOnClickListener(this);
        scanButton.setOnClickListener(this);


        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks made before the first successful load are ignored.
                if (homeModel != null) {
                    StatUtil.onCategoryClick(hostActivity,homeModel.getCategory().get(position).getType());
                    // A category whose type is the string "-1" opens XuanKeFmActivity with no
                    // extras; any other type opens CourseCenterActivity with judgeType 1 and the
                    // category's type, online, class_type and subject_id.
                    if (!"-1".equals(homeModel.getCategory().get(position).getType())) {
                        Intent intent = new Intent();
                        intent.putExtra("judgeType", 1);
                        intent.putExtra("SearchCourseActivity_id", homeModel.getCategory().get(position).getType());
                        intent.putExtra("online", homeModel.getCategory().get(position).getOnline());
                        intent.putExtra("class_type", homeModel.getCategory().get(position).getClass_type());
                        intent.putExtra("subject_id", homeModel.getCategory().get(position).getSubject_id());

                        intent.setClass(hostActivity, CourseCenterActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(hostActivity, XuanKeFmActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });

    }



    @Override
    @OnClick({R.id.menu_search, R.id.replace_vg})
    public void onClick(View v) {
        // Dispatches by view id; ids with no case, and clicks that arrive while required data is
        // missing in the search case, do nothing.
        switch (v.getId()) {
            case R.id.zgxt_vip_entrance:
                Intent menuIntent = new Intent(hostActivity, WebActivity.class);
                menuIntent.putExtra("WebActivity_data", ApiConfig.VIP_URL);
                startActivity(menuIntent);
                break;
            case R.id.menu_search:
                StatUtil.onSearchClick(getActivity());
                // The search click is logged even when no data has loaded, but
                // SearchCourseActivity opens only after homeModel is set, with judgeType 4 and the
                // model's online and class_type values.
                if (homeModel != null) {
                    Intent it_search = new Intent(hostActivity, SearchCourseActivity.class);
                    it_search.putExtra("judgeType", 4);
                    it_search.putExtra("online", homeModel.getOnline());
                    it_search.putExtra("class_type", homeModel.getClass_type());
                    startActivity(it_search);
                }
                break;
            case R.id.menu_scan:
                // Request code 114 tags the result that comes back from the capture screen.
                startActivityForResult(new Intent(hostActivity, NGCCaptureActivity.class), 114);
                break;
            case R.id.replace_vg:
                // Uses banner entry 0, the one entry shown in replaceView; type 0 opens the
                // entry's link in WebActivity, and any other type opens course detail chosen by
                // is_wang.
                Intent intent = new Intent();
                if (homeModel.getBanner().get(0).getType() == 0) {
                    intent.setClass(hostActivity, WebActivity.class);
                    intent.putExtra("WebActivity_data", homeModel.getBanner().get(0).getLink());
                } else {
                    if (homeModel.getBanner().get(0).getCourse().getIs_wang() == 1) {
                        intent.setClass(hostActivity, KingCourseDetailActivity.class);
                    } else {
                        intent.setClass(hostActivity, CourseDetailActivity.class);
                    }
                    intent.putExtra("CourseDetailActivity_id", homeModel.getBanner().get(0).getCourse().getKid());
                }
                startActivity(intent);
                break;

            default:
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onStart, so events keep arriving while the fragment is
        // stopped and stop only once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread because the reload touches views; event types other than 0, 1 and 8
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessage.LoginEvent event) {
        switch (event.type){
            case 0:
            case 1:
            case 8:
                loadUrl();
                initData();
                break;
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check lets onStart run many times without registering twice, which
        // EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /***
     * banner的点击图片事件
     *
     */
    public ImageVpView.OnImageClickListener bannerListener = new ImageVpView.OnImageClickListener() {
        // The tapped position indexes homeModel.getBanner() in the same order as bannerPics. The
        // click is logged with the course kid before the type is checked, so link entries are
        // logged too.
        @Override
        public void onImageClick(int position, View imageView) {

            StatUtil.onBannerClick(hostActivity,homeModel.getBanner().get(position).getCourse().getKid());

            Intent intent = new Intent();
            if (homeModel.getBanner().get(position).getType() == 0) {
                intent.setClass(hostActivity, WebActivity.class);
                intent.putExtra("WebActivity_data", homeModel.getBanner().get(position).getLink());
            } else {
                if (homeModel.getBanner().get(position).getCourse().getIs_wang() == 1) {
                    intent.setClass(hostActivity, KingCourseDetailActivity.class);
                } else {
                    intent.setClass(hostActivity, CourseDetailActivity.class);
                }
                intent.putExtra("CourseDetailActivity_id", homeModel.getBanner().get(position).getCourse().getKid());
            }
            startActivity(intent);

        }
    };

    public ArrayList<String> bannerPics = new ArrayList<>();
    public void applyStatusBarPadding() {
        // The list is cleared before it is refilled, so a reload replaces the pictures instead of
        // appending duplicates.
        bannerPics.clear();
        for (ZgxtHomeModel.BannerBean model : homeModel.getBanner()) {
            bannerPics.add(model.getCourse().getPic());
        }
        // Passing bannerListener makes each tap report the index of its picture.
        bannerView.setImages(bannerPics, bannerListener, 0, "");
        //开启自动轮播
        bannerView.startAutoCycle();

    }

    @Override
    public String getPageName() {
        return "诸葛学堂";
    }
}
