/*
 * Builds the course-selection home screen: a city label, a banner carousel or a single top image,
 * a two-page subject pager with dot indicators, two horizontal intro lists and a shop entrance.
 * initViews looks up the views. initData sets the city label and asks HomeDataTask for a
 * XuankeHomeModel; its callback stores the model in homeModel and then fills each section in a
 * fixed order. Click handlers read the login flag from SharedPreferenceUtil at tap time and open
 * either LoginActivity or the target screen. The fragment registers with EventBus in onStart and
 * unregisters in onDestroy; a refresh event reruns initData, and a login event of type 4 refreshes
 * the city.
 */
package cn.com.alvobex.bayuwen.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.OnClick;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.old.activity.CityActivity;
import cn.com.alvobex.bayuwen.activity.CourseCenterActivity;
import cn.com.alvobex.bayuwen.activity.LoginActivity;
import cn.com.alvobex.old.activity.NewsActivity;
import cn.com.alvobex.old.activity.SearchCourseActivity;
import cn.com.alvobex.bayuwen.activity.WebActivity;
import cn.com.alvobex.bayuwen.activity.WebVideoActivity;
import cn.com.alvobex.bayuwen.activity.shop.ShopActivity;
import cn.com.alvobex.bayuwen.adapter.XuanKeCourseSystemAdapter;
import cn.com.alvobex.bayuwen.adapter.XuanKeCoursefeekAdapter;
import cn.com.alvobex.bayuwen.adapter.XuankeSubjectViewPager;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.XuankeHomeModel;
import cn.com.alvobex.bayuwen.util.SharedPreferenceUtil;
import cn.com.alvobex.old.widget.ImageCycleView;
import cn.com.alvobex.bayuwen.widget.NoScrollGridView;
import cn.com.alvobex.bayuwen.widget.WrapContentViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanberio.util.log.LogUtils;

import cn.com.alvobex.old.adapter.SubjectGridAdapter;
import lib.app.base.core.request.HomeDataTask;
import lib.app.base.core.account.AccountUtil;
import app.base.common.core.account.UserUtil;
import cn.com.alvobex.bayuwen.event.EventMessage;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import app.base.common.core.listener.ResultCallback;
import app.common.main.core.util.ClickUtil;
import cn.com.alvobex.old.util.DensityUtil;
import lib.app.base.core.util.StatUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Its mutable fields (homeModel, the subject lists, isLogin, currentPage) are shared between the
 * data callback, the click handlers and the pager listener, all of which run on the main thread.
 */
public class XuanKeFragment extends BasicFragment implements View.OnClickListener {


    /**
     * Returns a fragment with no arguments bundle, so all of its content comes from initViews and
     * initData.
     */
    public static XuanKeFragment newInstance(String params) {
        XuanKeFragment fragment = new XuanKeFragment();
        return fragment;
    }

    public WrapContentViewPager viewPager;
    public ImageCycleView bannerView;
    /**
     * Cached login flag, re-read from SharedPreferenceUtil before each click decision; buildWebUrl
     * uses it without re-reading, so it reflects the most recent read.
     */
    public boolean isLogin;
    public AppCompatTextView cityText;

    /**
     * Saved by onCreateContentView and used later by populateSubjectGrid and
     * applyStatusBarPadding, so those only work once the content view has been created.
     */
    public LayoutInflater inflater;
    /**
     * Pages handed to subjectPagerAdapter; cleared and rebuilt on every data load so that a reload
     * replaces the pages instead of appending to them.
     */
    public List<View> pageViews = new ArrayList<>();
    public RecyclerView teacherSayList, studentSayList;
    public XuanKeCoursefeekAdapter feedbackAdapter;
    public XuanKeCourseSystemAdapter courseSystemAdapter;
    public XuankeHomeModel homeModel;
    public XuankeSubjectViewPager subjectPagerAdapter;
    /**
     * Sets both the number of subject pages built and the number of dots. Page 0 is the fixed
     * nine-icon layout, and every later page is a grid of secondPageSubjects.
     */
    public int pageCount = 2;
    /**
     * Index of the dot that is currently highlighted, so onPageSelected knows which dot to switch
     * back to unselected.
     */
    public int currentPage = 0;
    public LinearLayout dotLayout;
    public ImageView topImage;
    public static boolean sHomeVisible = true;
    /**
     * Kept so a reload can remove the previous listener before adding a new one; otherwise each
     * refresh would stack another listener on the pager.
     */
    private ViewPager.OnPageChangeListener dotPageListener;

    /**
     * Position indexes homeModel.getBanners() in the same order that startBannerCycle used to
     * build bannerImages. Type 1 needs login and appends the uid; type 2 needs login and opens the
     * url unchanged; any other type does nothing.
     */
    public ImageCycleView.ImageCycleListener bannerListener = new ImageCycleView.ImageCycleListener() {
        @Override
        public void onImageClick(int position, View imageView) {
            int type = homeModel.getBanners().get(position).getType();
            // Read at click time so that a login made after the screen loaded is honoured.
            isLogin = SharedPreferenceUtil.getBoolean2(hostActivity, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);
            if (type == 1) {
                if (isLogin) {
                    // "?uid=" is appended directly, e.g. jumpurl "p" with uid 42 becomes
                    // "p?uid=42".
                    String url = homeModel.getBanners().get(position).getJumpurl() + "?uid=" + UserUtil.getUid(hostActivity);
                    Intent intent = new Intent(hostActivity, WebActivity.class);
                    intent.putExtra("WebActivity_data", url);
                    intent.putExtra("isDisplayClose", false);
                    startActivity(intent);
                } else {
                    // When logged out, LoginActivity gets the raw jumpurl without the uid,
                    // together with judge 1.
                    String url = homeModel.getBanners().get(position).getJumpurl();
                    Intent intent = new Intent(hostActivity, LoginActivity.class);
                    intent.putExtra("judge", 1);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }

            } else if (type == 2) {
                if (isLogin) {
                    String url = homeModel.getBanners().get(position).getJumpurl();
                    Intent intent = new Intent(hostActivity, WebActivity.class);
                    intent.putExtra("WebActivity_data", url);
                    intent.putExtra("isDisplayClose", false);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(hostActivity, LoginActivity.class));

                }

            }
        }
    };

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for the later inflation of subject pages and dots.
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_xuan_ke, container, false);

        return view;
    }

    @Override
    public void initData() {
        // Set before the request, so the label is filled even when the callback receives a null
        // model.
        refreshCityName();
        // The callback receives the model and an ErrorMsg. A null model leaves homeModel and all
        // views as they were.
        new HomeDataTask(getActivity(), new ResultCallback<XuankeHomeModel>() {
            @Override
            public void onResult(XuankeHomeModel model, ErrorMsg errorMsg) {
                if (model != null) {
                    // Stored before the populate calls because each of them reads homeModel rather
                    // than taking the model as a parameter.
                    homeModel = model;
                    // An exception in any step is only printed and skips the steps after it; e.g.
                    // a failure in populateSubjectGrid leaves both intro lists unchanged.
                    try {
                        //顶部插图与轮播图
                        if (model.getBanners() != null) {
                            // More than one banner shows the cycling banner. Exactly one shows its
                            // image as the static top image. An empty list shows the top image
                            // with nothing loaded. A null list leaves visibility untouched.
                            if (model.getBanners().size() > 1) {
                                topImage.setVisibility(View.GONE);
                                bannerView.setVisibility(View.VISIBLE);
                                startBannerCycle();
                            } else {
                                topImage.setVisibility(View.VISIBLE);
                                bannerView.setVisibility(View.GONE);
                                if (model.getBanners().size() > 0) {
                                    ImageLoader.load(hostActivity, topImage, model.getBanners().get(0).getImg());
                                }
                            }
                        }
                        // Fills the sections in this order: shop entrance, page dots, subject
                        // pages, course-system list, feedback list.
                        updateShopImage();
                        applyStatusBarPadding();
                        populateSubjectGrid();
                        populateCourseSystem();
                        populateFeedbackList();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    @Override
    public void initViews() {
        // Every view that the data callback touches is assigned here, so initViews must run before
        // initData's callback fires.
        cityText = (AppCompatTextView) rootView.findViewById(R.id.xc_city);
        topImage = rootView.findViewById(R.id.xk_top_img);
        viewPager = rootView.findViewById(R.id.viewPager);
        teacherSayList = rootView.findViewById(R.id.xk_teacher_say);
        studentSayList = rootView.findViewById(R.id.xk_student_say);
        dotLayout = rootView.findViewById(R.id.xk_dot_layout);
        bannerView = rootView.findViewById(R.id.xuanke_vp);
        shopImage = rootView.findViewById(R.id.iv_shop);
        // A limit of 2 keeps both subject pages alive, so neither is destroyed and recreated while
        // the user swipes.
        viewPager.setOffscreenPageLimit(2);

        // The adapter starts with no pages; populateSubjectGrid supplies them through setViews
        // after the data arrives.
        subjectPagerAdapter = new XuankeSubjectViewPager();
        viewPager.setAdapter(subjectPagerAdapter);
        viewPager.setFocusable(false);

    }

    /**
     * Serves the ButterKnife-bound header buttons and the nine page-0 subject icons, which
     * populateSubjectGrid wires to this listener directly.
     */
    @Override
    @OnClick({R.id.xc_city, R.id.xk_news, R.id.xk_search, R.id.iv_shop})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_shop:
                openShop();
                break;
            case R.id.xc_city://开城市切换
                StatUtil.clickCity(getActivity());
                Intent intent = new Intent(hostActivity, CityActivity.class);
                // Passes the label's current text so that CityActivity receives the city now
                // shown.
                intent.putExtra("nowCity", cityText.getText().toString());
                startActivity(intent);
                break;

            case R.id.xk_search://搜索
                StatUtil.clickSearch(getActivity());
                Intent intent1 = new Intent(hostActivity, SearchCourseActivity.class);
                // Search always opens with the fixed extras judgeType 3, online "2" and class_type
                // "0".
                intent1.putExtra("judgeType", 3);
                intent1.putExtra("online", "2");
                intent1.putExtra("class_type", "0");
                startActivity(intent1);
                break;

            case R.id.xk_news://消息
                StatUtil.clickNews(hostActivity);
                isLogin = SharedPreferenceUtil.getBoolean2(hostActivity, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);
                if (isLogin) {
                    startActivity(new Intent(hostActivity, NewsActivity.class));
                } else {
                    startActivity(new Intent(hostActivity, LoginActivity.class));
                }
                break;

            // Icons sc_img0 to sc_img8 map to indexes 0 to 8 of firstPageSubjects.
            case R.id.sc_img0:
                openSubject(0);
                break;
            case R.id.sc_img1:
                openSubject(1);
                break;
            case R.id.sc_img2:
                openSubject(2);
                break;
            case R.id.sc_img3:
                openSubject(3);
                break;
            case R.id.sc_img4:
                openSubject(4);
                break;
            case R.id.sc_img5:
                openSubject(5);
                break;
            case R.id.sc_img6:
                openSubject(6);
                break;
            case R.id.sc_img7:
                openSubject(7);
                break;
            case R.id.sc_img8:
                openSubject(8);
                break;
        }
    }

    /**
     * Taps on icons with no matching subject are ignored; e.g. with 5 first-page subjects, tapping
     * sc_img7 gives 7 > 4 and the method returns.
     */
    private void openSubject(int index) {
        if (index > firstPageSubjects.size() - 1) {
            return;
        }
        // Recorded before the login check, so taps are counted even when they lead to the login
        // screen.
        StatUtil.clickSubject(hostActivity, String.valueOf(firstPageSubjects.get(index).getId()));
        Intent intent = new Intent();
        String url = "";
        // A web url is only picked up when is_login is 1. Such a subject opens the login screen
        // when logged out, and WebActivity when logged in and web_url is non-empty. Every other
        // case falls through to CourseCenterActivity.
        if (firstPageSubjects.get(index).getIs_login() == 1) {
            isLogin = SharedPreferenceUtil.getBoolean2(hostActivity, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);
            url = TextUtils.isEmpty(firstPageSubjects.get(index).getWeb_url()) ? "" : firstPageSubjects.get(index).getWeb_url();
            if (!isLogin) {
                startActivity(new Intent(hostActivity, LoginActivity.class));
                return;
            }
        }
        if (!TextUtils.isEmpty(url)) {
            intent.putExtra("WebActivity_data", url);
            intent.putExtra("isDisplayClose", false);
            intent.setClass(hostActivity, WebActivity.class);
        } else {
            // The course center gets the subject's id as a string plus its online, class_type and
            // subject_id values.
            intent.putExtra("judgeType", 0).
                    putExtra("SearchCourseActivity_id", "" + firstPageSubjects.get(index).getId()).
                    putExtra("online", firstPageSubjects.get(index).getOnline()).
                    putExtra("class_type", firstPageSubjects.get(index).getClass_type()).
                    putExtra("subject_id", firstPageSubjects.get(index).getSubject_id());
            intent.setClass(hostActivity, CourseCenterActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the conditional register in onStart.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData() {

    }

    @Override
    public String getPageName() {
        return "选课";
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessage.LoginEvent e) {
        // Only event type 4 re-reads the city; every other type is ignored.
        if (e.type == 4) {
            refreshCityName();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(EventMessage.RefreshEvent e) {
        // Reruns the whole load: city label, data request and every section.
        initData();
    }

    // Appends the login token to the url when the user is logged in
    public String buildWebUrl(String url) {
        // Uses the cached isLogin without re-reading preferences.
        if (!isLogin) {
            return url;
        }
        if (UserUtil.getUserInfo(hostActivity).getToken() == null) {
            return url;
        }
        String token = UserUtil.getUserInfo(hostActivity).getToken();

        // If the url has a query, the pair is appended with "&": "p?a=1" becomes
        // "p?a=1&from=android&token=T". Otherwise one trailing slash is dropped first: "p/"
        // becomes "p?from=android&token=T".
        if (url.contains("?")) {
            url += "&from=android&token=" + token;

        } else {
            if (url.endsWith("/")) {
                url = url.substring(0, url.length() - 1);
            }
            url += "?from=android&token=" + token;
        }
        return url;
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times while unregistering happens only in onDestroy, and EventBus
        // throws if the same subscriber registers twice, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Assigned in initViews; shown or hidden by updateShopImage and handled by openShop.
     */
    public ImageView shopImage;

    private void openShop() {
        // Taps before the first successful load do nothing.
        if (homeModel == null) {
            return;
        }
        XuankeHomeModel.ShopMiddleEntranceBean shopConfig = homeModel.getShop_middle_entrance();
        isLogin = SharedPreferenceUtil.getBoolean2(hostActivity, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);
        int needLogin = shopConfig.getNeedLogin();
        String web = shopConfig.getWebUrl();
        int isSotr = shopConfig.getIsMall();
        // A needLogin of 1 sends logged-out users to login. Otherwise isMall 1 or a null web url
        // opens ShopActivity, and any other case opens WebActivity; e.g. needLogin 0, isMall 0,
        // web "w" opens WebActivity with "w".
        if (needLogin == 1) {
            if (isLogin) {
                if (isSotr == 1 || web == null) {
                    startActivity(new Intent(hostActivity, ShopActivity.class));
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("WebActivity_data", web);
                    intent.putExtra("isDisplayClose", false);
                    intent.setClass(hostActivity, WebActivity.class);
                    startActivity(intent);
                }

            } else {
                startActivity(new Intent(hostActivity, LoginActivity.class));
            }
        } else {
            if (isSotr == 1 || web == null) {
                startActivity(new Intent(hostActivity, ShopActivity.class));
            } else {
                Intent intent = new Intent();
                intent.putExtra("WebActivity_data", web);
                intent.putExtra("isDisplayClose", false);
                intent.setClass(hostActivity, WebActivity.class);
                startActivity(intent);
            }
        }

    }

    /**
     * Builds a new adapter and horizontal layout manager on every load, while the RecyclerView
     * itself persists across reloads.
     */
    private void populateFeedbackList() {
        // Returns when initViews found no such view.
        if (studentSayList == null) {
            return;
        }
        feedbackAdapter = new XuanKeCoursefeekAdapter(null);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(hostActivity);
        layoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        studentSayList.setLayoutManager(layoutManager1);
        studentSayList.setAdapter(feedbackAdapter);
        // The decoration is added only once, because it stays on the RecyclerView across reloads
        // and adding it again would double the spacing.
        if (studentSayList.getItemDecorationCount() == 0) {
            studentSayList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    RecyclerView.Adapter adapter = parent.getAdapter();
                    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                    if (adapter != null && layoutManager != null) {
                        int totalCount = adapter.getItemCount();
                        int position = parent.getChildAdapterPosition(view);
                        // The first item gets 12dp on the left and 6dp on the right, the last gets
                        // 6dp left and 12dp right, and the others get 6dp on each side. Adjacent
                        // items are therefore 12dp apart, matching the 12dp edges. A single item
                        // takes the position-0 branch.
                        if (position == 0) {
                            outRect.left = DensityUtil.dip2px(studentSayList.getContext(), 12);
                            outRect.right = DensityUtil.dip2px(studentSayList.getContext(), 6);
                        } else if (position + 1 == totalCount) {
                            outRect.right = DensityUtil.dip2px(studentSayList.getContext(), 12);
                            outRect.left = DensityUtil.dip2px(teacherSayList.getContext(), 6);
                        } else {
                            outRect.left = DensityUtil.dip2px(studentSayList.getContext(), 6);
                            outRect.right = DensityUtil.dip2px(studentSayList.getContext(), 6);
                        }
                    }


                }
            });
        }
        // lastIntro is handed to the adapter only when it is non-empty; otherwise the adapter
        // keeps the null it was built with.
        if (homeModel.getLastIntro() != null && homeModel.getLastIntro().size() > 0) {
            feedbackAdapter.a(homeModel.getLastIntro());
        }
    }

    /**
     * Subjects whose page is 1, in model order; index i belongs to icon sc_img i.
     */
    public List<XuankeHomeModel.SubjectsBean> firstPageSubjects = new ArrayList<>();
    /**
     * Every subject whose page is not 1, shown in the 4-column grid on page 1.
     */
    public List<XuankeHomeModel.SubjectsBean> secondPageSubjects = new ArrayList<>();

    /**
     * Clears both subject lists and pageViews first, so a refresh rebuilds them instead of
     * appending duplicates.
     */
    private void populateSubjectGrid() {
        if (firstPageSubjects.size() > 0) {
            firstPageSubjects.clear();
        }
        if (secondPageSubjects.size() > 0) {
            secondPageSubjects.clear();
        }
        if (pageViews.size() > 0) {
            pageViews.clear();
        }

        if (homeModel.getSubjects() != null && homeModel.getSubjects().size() > 0) {
            for (int i = 0; i < homeModel.getSubjects().size(); i++) {
                if (homeModel.getSubjects().get(i).getPage() == 1) {
                    firstPageSubjects.add(homeModel.getSubjects().get(i));
                } else {
                    secondPageSubjects.add(homeModel.getSubjects().get(i));
                }
            }
        }
        // Builds pageCount pages. Page 0 is the fixed icon layout, and every later page is a grid
        // over secondPageSubjects.
        for (int i = 0; i < pageCount; i++) {
            NoScrollGridView gridView = (NoScrollGridView) inflater.inflate(R.layout.category_gridview, viewPager, false);
            if (i == 0) {
                RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.subject_classification, viewPager, false);
                ImageView img0 = (ImageView) layout.findViewById(R.id.sc_img0);
                ImageView img1 = (ImageView) layout.findViewById(R.id.sc_img1);
                ImageView img2 = (ImageView) layout.findViewById(R.id.sc_img2);
                ImageView img3 = (ImageView) layout.findViewById(R.id.sc_img3);
                ImageView img4 = (ImageView) layout.findViewById(R.id.sc_img4);
                ImageView img5 = (ImageView) layout.findViewById(R.id.sc_img5);
                ImageView img6 = (ImageView) layout.findViewById(R.id.sc_img6);
                ImageView img7 = (ImageView) layout.findViewById(R.id.sc_img7);
                ImageView img8 = (ImageView) layout.findViewById(R.id.sc_img8);
                img0.setOnClickListener(this);
                img1.setOnClickListener(this);
                img2.setOnClickListener(this);
                img3.setOnClickListener(this);
                img4.setOnClickListener(this);
                img5.setOnClickListener(this);
                img6.setOnClickListener(this);
                img7.setOnClickListener(this);
                img8.setOnClickListener(this);
                // Only the first nine first-page subjects can appear. With 6 subjects, img0 to
                // img5 load icons while img6 to img8 keep the layout's own image, and taps on
                // those are dropped by openSubject.
                if (firstPageSubjects.size() > 0)
                    ImageLoader.loadIcon(getActivity(), img0, firstPageSubjects.get(0).getImg());
                if (firstPageSubjects.size() > 1)
                    ImageLoader.loadIcon(getActivity(), img1, firstPageSubjects.get(1).getImg());
                if (firstPageSubjects.size() > 2)
                    ImageLoader.loadIcon(getActivity(), img2, firstPageSubjects.get(2).getImg());
                if (firstPageSubjects.size() > 3)
                    ImageLoader.loadIcon(getActivity(), img3, firstPageSubjects.get(3).getImg());
                if (firstPageSubjects.size() > 4)
                    ImageLoader.loadIcon(getActivity(), img4, firstPageSubjects.get(4).getImg());
                if (firstPageSubjects.size() > 5)
                    ImageLoader.loadIcon(getActivity(), img5, firstPageSubjects.get(5).getImg());
                if (firstPageSubjects.size() > 6)
                    ImageLoader.loadIcon(getActivity(), img6, firstPageSubjects.get(6).getImg());
                if (firstPageSubjects.size() > 7)
                    ImageLoader.loadIcon(getActivity(), img7, firstPageSubjects.get(7).getImg());
                if (firstPageSubjects.size() > 8)
                    ImageLoader.loadIcon(getActivity(), img8, firstPageSubjects.get(8).getImg());
                pageViews.add(layout);
            } else {
                SubjectGridAdapter gridAdapter = new SubjectGridAdapter(getActivity(), secondPageSubjects);
                gridView.setNumColumns(4);
                gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
                gridView.setGravity(Gravity.CENTER);
                gridView.setAdapter(gridAdapter);
                pageViews.add(gridView);
                // Same routing as openSubject, but taking the grid position as the index into
                // secondPageSubjects.
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        StatUtil.clickSubject(hostActivity, String.valueOf(secondPageSubjects.get(position).getId()));
                        Intent intent = new Intent();
                        String url = "";
                        if (secondPageSubjects.get(position).getIs_login() == 1) {
                            isLogin = SharedPreferenceUtil.getBoolean2(hostActivity, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);
                            url = TextUtils.isEmpty(secondPageSubjects.get(position).getWeb_url()) ? "" : secondPageSubjects.get(position).getWeb_url();
                            if (!isLogin) {
                                Intent intent1 = new Intent(hostActivity, LoginActivity.class);
                                startActivity(intent1);
                                return;
                            }
                        }
                        if (!TextUtils.isEmpty(url)) {
                            intent.putExtra("WebActivity_data", url);
                            intent.putExtra("isDisplayClose", false);
                            intent.setClass(hostActivity, WebActivity.class);
                        } else {
                            String logText = "onItemClick: " + secondPageSubjects.get(position);
                            intent.putExtra("judgeType", 0).
                                    putExtra("SearchCourseActivity_id", "" + secondPageSubjects.get(position).getId()).
                                    putExtra("online", secondPageSubjects.get(position).getOnline()).
                                    putExtra("class_type", secondPageSubjects.get(position).getClass_type()).
                                    putExtra("subject_id", secondPageSubjects.get(position).getSubject_id());
                            intent.setClass(hostActivity, CourseCenterActivity.class);
                        }
                        startActivity(intent);
                    }
                });
            }

        }

        // Hands the rebuilt pages to the pager adapter; viewPager already has that adapter from
        // initViews.
        subjectPagerAdapter.setViews(pageViews);

    }

    /**
     * Same list setup as populateFeedbackList, plus an item click handler that opens the video
     * page for the tapped midIntro entry.
     */
    private void populateCourseSystem() {
        if (teacherSayList == null) {
            return;
        }
        courseSystemAdapter = new XuanKeCourseSystemAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        teacherSayList.setLayoutManager(layoutManager);
        teacherSayList.setAdapter(courseSystemAdapter);
        // Added only once, for the same reason as the feedback list's decoration.
        if (teacherSayList.getItemDecorationCount() == 0) {
            teacherSayList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    RecyclerView.Adapter adapter = parent.getAdapter();
                    RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
                    if (adapter != null && layoutManager != null) {
                        int totalCount = adapter.getItemCount();
                        int childCount = layoutManager.getChildCount();
                        int position = parent.getChildAdapterPosition(view);
                        // Spacing rule: 12dp at the outer edges and 6dp on each side between
                        // items, so neighbours sit 12dp apart.
                        if (position == 0) {
                            outRect.left = DensityUtil.dip2px(teacherSayList.getContext(), 12);
                            outRect.right = DensityUtil.dip2px(teacherSayList.getContext(), 6);
                        } else if (position + 1 == totalCount) {
                            outRect.right = DensityUtil.dip2px(teacherSayList.getContext(), 12);
                            outRect.left = DensityUtil.dip2px(teacherSayList.getContext(), 6);
                        } else {
                            outRect.left = DensityUtil.dip2px(teacherSayList.getContext(), 6);
                            outRect.right = DensityUtil.dip2px(teacherSayList.getContext(), 6);
                        }
                        LogUtils.i("addItemDecoration-----" + position + "---------" + totalCount + "-----" + childCount);
                    }


                }
            });
        }
        // midIntro is passed to the adapter only when it is non-empty.
        if (homeModel.getMidIntro() != null && homeModel.getMidIntro().size() > 0) {
            courseSystemAdapter.a(homeModel.getMidIntro());
        }
        courseSystemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Checks the position against the model's current midIntro, since a reload can
                // replace homeModel after the adapter was built.
                if (homeModel.getMidIntro() == null || homeModel.getMidIntro().size() <= position || position < 0) {
                    return;
                }
                // The tap is skipped whenever ClickUtil.isFastDoubleClick() returns true.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }

                StatUtil.clickCourseIntro(hostActivity, String.valueOf(homeModel.getMidIntro().get(position).getId()));
                // WebVideoActivity gets the entry's name, video, thumb and url under the keys it
                // is opened with here.
                Intent intent = new Intent(hostActivity, WebVideoActivity.class);
                intent.putExtra("title", homeModel.getMidIntro().get(position).getName());
                intent.putExtra("VideoPlayActivity_url", homeModel.getMidIntro().get(position).getVideo());
                intent.putExtra("VideoPlayActivity_pic", homeModel.getMidIntro().get(position).getThumb());
                intent.putExtra("webUrl", homeModel.getMidIntro().get(position).getUrl());
                startActivity(intent);
            }
        });


    }

    /**
     * The entrance is visible only when the model has a shop entry with a non-empty picture; in
     * every other case it is hidden.
     */
    private void updateShopImage() {
        if (homeModel == null) {
            shopImage.setVisibility(View.GONE);
            return;
        }
        if (homeModel.getShop_middle_entrance() != null && !TextUtils.isEmpty(homeModel.getShop_middle_entrance().getPic())) {

            ImageLoader.load(hostActivity, shopImage, homeModel.getShop_middle_entrance().getPic());
            shopImage.setVisibility(View.VISIBLE);
        } else {
            shopImage.setVisibility(View.GONE);
        }
    }

    private void refreshCityName() {
        // City priority: the switched city when the switch flag is set, then the user's city, then
        // the located city, then "北京市". E.g. no switch, empty user city, located "上海市" gives
        // "上海市".
        if (SharedPreferenceUtil.getBoolean2(hostActivity, SharedPreferenceUtil.AttrInfo.IS_SWITCH_CITY, false)) {
            cityText.setText(AccountUtil.getSwitchCity(getActivity()));
        } else {
            String city = AccountUtil.getUserCity(getActivity());
            if (!TextUtils.isEmpty(city)) {
                cityText.setText(city);
            } else {
                city = AccountUtil.getLocationCity(getActivity());
                if (!TextUtils.isEmpty(city)) {
                    cityText.setText(city);
                } else {
                    cityText.setText("北京市");
                }
            }
        }
        // Saves whatever the label ended up showing, so the stored current city always matches the
        // label.
        AccountUtil.saveCurrentCity(hostActivity, cityText.getText().toString());
    }


    /**
     * 显示图片轮播
     */
    public ArrayList<String> bannerImages = new ArrayList<>();

    /**
     * Runs only when there is more than one banner. The image order follows getBanners(), so
     * bannerListener's position maps back to the right banner.
     */
    public void startBannerCycle() {
        bannerImages.clear();
        for (XuankeHomeModel.BannersBean images : homeModel.getBanners()) {
            bannerImages.add(images.getImg());
        }
        bannerView.setImageResources(bannerImages, bannerListener, 0, 1);  //加载轮播
        bannerView.startImageCycle();
    }

    /**
     * Builds one dot per page and keeps the highlighted dot in step with the pager.
     */
    public void applyStatusBarPadding() {

        if (dotLayout != null) {
            if (pageCount > 1) {
                if (dotLayout != null) {
                    // Old dots are removed so that a reload does not add a second set.
                    dotLayout.removeAllViews();
                }
                // 此处为创建底部圆点指示标
                for (int i = 0; i < pageCount; i++) {
                    // A null root drops the layout params from the XML root, so the spacing for
                    // each later dot is set in code below.
                    View dotView = inflater.inflate(R.layout.category_dot, null);
                    //设置每个小圆点距离左边的间距
                    if (i > 0) {
                        LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The 10 is in pixels, not dp, because LayoutParams margins take raw
                        // pixels.
                        layout.leftMargin = 10;    //设置每个小圆点距离左边的间距
                        dotView.setLayoutParams(layout);
                    }
                    dotLayout.addView(dotView);
                }
                // The dot for the pager's current page starts as selected.
                currentPage = viewPager.getCurrentItem();
                dotLayout.getChildAt(currentPage).findViewById(R.id.category_dot_img).setBackgroundResource(R.drawable.dots_selected);
                dotLayout.setVisibility(View.VISIBLE);
                if (dotPageListener != null) {
                    // Removes the previous listener first so that only one listener drives the
                    // dots.
                    viewPager.removeOnPageChangeListener(dotPageListener);
                }
                viewPager.addOnPageChangeListener(dotPageListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        // 此处是页面发生改变时，底部圆点的改变
                        dotLayout.getChildAt(currentPage).findViewById(R.id.category_dot_img).setBackgroundResource(R.drawable.dots_unselected);
                        dotLayout.getChildAt(position).findViewById(R.id.category_dot_img).setBackgroundResource(R.drawable.dots_selected);
                        currentPage = position;
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            } else {
                // With one page or none, the indicator is hidden.
                dotLayout.setVisibility(View.GONE);
            }
        }
    }
}
