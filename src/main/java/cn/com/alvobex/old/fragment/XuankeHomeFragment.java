/*
 * Builds a course-selection home screen: a city label, news and search icons, a banner carousel or
 * single top image, a shop entrance image, a paged subject picker with dots, and two horizontal
 * card lists. createContentView keeps the inflater, initViews binds views and attaches the pager
 * adapter over pageViews, and initData resolves the city name before requesting the home model. On
 * success the callback stores the model and fills the banner, shop entrance, dots, subject pages
 * and both lists in that order. Click handlers reread the login flag from shared preferences and
 * then open the login screen, a web page, the shop or the course center. EventBus events,
 * registered in onStart, rerun the city refresh or the whole load.
 */
package cn.com.alvobex.old.fragment;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.activity.CityActivity;
import cn.com.alvobex.bayuwen.activity.CourseCenterActivity;
import cn.com.alvobex.old.activity.LoginActivity;
import cn.com.alvobex.old.activity.NewsActivity;
import cn.com.alvobex.old.activity.SearchCourseActivity;
import cn.com.alvobex.old.activity.WebActivity;
import cn.com.alvobex.old.activity.WebVideoActivity;
import cn.com.alvobex.old.activity.shop.ShopActivity;
import cn.com.alvobex.old.adapter.BannerPagerAdapter;
import cn.com.alvobex.bayuwen.adapter.XuanKeCoursefeekAdapter;
import cn.com.alvobex.bayuwen.adapter.XuanKeSub1Adapter;
import cn.com.alvobex.old.adapter.XuankeCourseAdapter;
import cn.com.alvobex.old.api.XuankeHomeRequest;
import cn.com.alvobex.old.base.BasicFragment;
import cn.com.alvobex.old.data.AppPrefs;
import cn.com.alvobex.old.event.LimitHolder;
import cn.com.alvobex.old.event.MarkerV;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.listener.FetchResultListener;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.XuankeHomeModel;
import cn.com.alvobex.old.util.ClickFilter;
import cn.com.alvobex.old.util.DensityUtil;
import cn.com.alvobex.old.util.SharedPreferenceUtil;
import cn.com.alvobex.old.util.StatisticsTracker;
import cn.com.alvobex.old.util.StatusBarUtil2;
import cn.com.alvobex.old.widget.ImageCycleView;
import cn.com.alvobex.old.widget.NoScrollGridView;
import cn.com.alvobex.bayuwen.widget.WrapContentViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import com.lanberio.util.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import service.passport.PassportManager;

import uniform.custom.widget.CommonPaddingView;

/**
 * homeModel stays null until the first successful response. Apart from the shop entrance paths,
 * the listeners and fill methods read it without a null check, so they depend on data having
 * loaded.
 */
public class XuankeHomeFragment extends BasicFragment implements View.OnClickListener {
	private AppCompatTextView cityText;
	private AppCompatImageView newsIcon;
	private AppCompatImageView searchIcon;
	private ImageView topImage;
	private WrapContentViewPager viewPager;
	private RecyclerView teacherSayList;
	private RecyclerView studentSayList;
	private LinearLayout dotLayout;
	private ImageCycleView bannerView;
	private ImageView shopImage;
	private XuankeCourseAdapter midIntroAdapter;
	private XuanKeCoursefeekAdapter studentSayAdapter;
	/**
	 * Shared scratch flag: each click path overwrites it from shared preferences just before
	 * branching, so no earlier value is relied on.
	 */
	private boolean isLogin;
	/**
	 * Saved in createContentView; fillSubjects and setupDots inflate through it, so they must run
	 * after that call.
	 */
	private LayoutInflater inflater;
	private BannerPagerAdapter bannerAdapter;


	/**
	 * The same list is given to bannerAdapter in initViews; fillSubjects clears and refills it,
	 * then calls notifyDataSetChanged on that adapter so the pager sees the new pages.
	 */
	private List<View> pageViews = new ArrayList<>();
	//课程分类页数
	private int pageCount = 2;
	private XuankeHomeModel homeModel;
	/**
	 * initViews sets state 2, a successful load sets 3, and a null result or a thrown exception
	 * sets 1; its listener reruns initData.
	 */
	private CommonPaddingView paddingView;

	public static boolean sFirstLaunch = true;

	/**
	 * Index of the dot currently marked selected; setupDots takes it from the pager.
	 */
	private int currentPage = 0;
	/**
	 * Kept so that setupDots can detach the previous listener before adding a new one; otherwise
	 * each reload would stack another listener on the pager.
	 */
	private ViewPager.OnPageChangeListener dotPageListener;

	//分类页科目集合
	private List<XuankeHomeModel.SubjectsBean> firstSubjects = new ArrayList<>();
	/**
	 * fillSubjects puts subjects whose page is 1 in firstSubjects and subjects with any other page
	 * value here.
	 */
	private List<XuankeHomeModel.SubjectsBean> otherSubjects = new ArrayList<>();


	/**
	 * Reused across reloads: refreshBanners clears it and adds one image URL per banner, in banner
	 * order.
	 */
	private ArrayList<String> bannerImages = new ArrayList<>();

	/**
	 * 首页轮播监听事件
	 */
	private ImageCycleView.ImageCycleViewListener bannerListener = new ImageCycleView.ImageCycleViewListener() {

		@Override
		public void onItemClick(int position, View imageView) {
			// position indexes the model's banner list directly, which lines up because
			// refreshBanners built the image list in that same order.
			int jumpType = homeModel.getBanners().get(position).getType();
			isLogin = SharedPreferenceUtil.getBoolean(activity, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);

			switch (jumpType) {
				// Type 1 with login: "?uid=" plus the passport uid is appended to the jump URL, so
				// "page" with uid 42 becomes "page?uid=42". Without login, the login screen
				// receives judge 1 and the raw URL.
				case 1:
					if (isLogin) {
						String jumpUrl = homeModel.getBanners().get(position).getJumpurl() + "?uid=" + PassportManager.getInstance().getUserUid();
						Intent intent = new Intent(activity, WebActivity.class);
						intent.putExtra("WebActivity_data", jumpUrl);
						intent.putExtra("isDisplayClose", false);
						startActivity(intent);
					} else {
						String jumpUrl = homeModel.getBanners().get(position).getJumpurl();
						Intent intent = new Intent(activity, LoginActivity.class);
						intent.putExtra("judge", 1);
						intent.putExtra("url", jumpUrl);
						startActivity(intent);
					}
					break;
				// Type 2 passes the URL unchanged; a logged-out user gets a plain login screen
				// with no URL attached.
				case 2:
					if (isLogin) {
						String jumpUrl = homeModel.getBanners().get(position).getJumpurl();
						Intent intent = new Intent(activity, WebActivity.class);
						intent.putExtra("WebActivity_data", jumpUrl);
						intent.putExtra("isDisplayClose", false);
						startActivity(intent);
					} else {
						//跳登录
						startActivity(new Intent(activity, LoginActivity.class));
					}
					break;
				// Banners of any other type do nothing on tap.
				default:
					break;
			}
		}

	};

	/**
	 * Does nothing before data has loaded. Otherwise it chooses between the native shop and a web
	 * page, with an optional login gate.
	 */
	private void openShopEntrance() {
		if (homeModel == null) {
			return;
		}
		XuankeHomeModel.ShopMiddleEntranceBean shopEntrance = homeModel.getShop_middle_entrance();
		isLogin = SharedPreferenceUtil.getBoolean(activity, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);
		int needLogin = shopEntrance.getNeedLogin();
		String webUrl = shopEntrance.getWebUrl();
		// 1 商品列表
		// 其他 H5页面
		int isMall = shopEntrance.getIsMall();
		// When needLogin is 1, a logged-out user only gets the login screen; otherwise both
		// branches use the same rule. isMall 1 or a null URL opens ShopActivity. An empty,
		// non-null URL still goes to WebActivity.
		if (needLogin == 1) {
			if (isLogin) {
				if (isMall == 1 || webUrl == null) {
					startActivity(new Intent(activity, ShopActivity.class));
				} else {
					Intent intent = new Intent();
					intent.putExtra("WebActivity_data", webUrl);
					intent.putExtra("isDisplayClose", false);
					intent.setClass(activity, WebActivity.class);
					startActivity(intent);
				}
			} else {
				startActivity(new Intent(activity, LoginActivity.class));
			}
		} else {
			if (isMall == 1 || webUrl == null) {
				startActivity(new Intent(activity, ShopActivity.class));
			} else {
				Intent intent = new Intent();
				intent.putExtra("WebActivity_data", webUrl);
				intent.putExtra("isDisplayClose", false);
				intent.setClass(activity, WebActivity.class);
				startActivity(intent);
			}
		}
	}

	/**
	 * Creates a fresh adapter on every call, starting with no data, and attaches it with a
	 * horizontal layout manager. It runs after each successful load.
	 */
	private void initStudentSay() {
		if (studentSayList != null) {
			studentSayAdapter = new XuanKeCoursefeekAdapter(null);
			LinearLayoutManager manager = new LinearLayoutManager(activity);
			manager.setOrientation(LinearLayoutManager.HORIZONTAL);
			studentSayList.setLayoutManager(manager);
			studentSayList.setAdapter(studentSayAdapter);
			// The RecyclerView outlives reloads while this method runs again each time, so the
			// count check stops offsets from being added twice.
			if (studentSayList.getItemDecorationCount() == 0) {
				studentSayList.addItemDecoration(new RecyclerView.ItemDecoration() {
					@Override
					public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
						super.getItemOffsets(outRect, view, parent, state);
						RecyclerView.Adapter adapter = parent.getAdapter();
						RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
						if (adapter != null && layoutManager != null) {
							int itemCount = adapter.getItemCount();
							// First item: 12dp left and 6dp right. Last item: 6dp left and 12dp
							// right. Middle items: 6dp on each side, so neighbours sit 12dp apart.
							int i = parent.getChildAdapterPosition(view);
							if (i == 0) { //第一个
								outRect.left = DensityUtil.dp2px(studentSayList.getContext(), 12);
								outRect.right = DensityUtil.dp2px(studentSayList.getContext(), 6);
							} else if (++i == itemCount) { //最后一个
								outRect.right = DensityUtil.dp2px(studentSayList.getContext(), 12);
								outRect.left = DensityUtil.dp2px(teacherSayList.getContext(), 6);
							} else {
								outRect.left = DensityUtil.dp2px(studentSayList.getContext(), 6);
								outRect.right = DensityUtil.dp2px(studentSayList.getContext(), 6);
							}
						}
					}
				});
			}


			// The list is set only when non-empty; otherwise the adapter keeps the empty state it
			// was built with.
			if (homeModel.getLastIntro() != null && homeModel.getLastIntro().size() > 0) {
				studentSayAdapter.setList(homeModel.getLastIntro());
			}
		}
	}

	/**
	 * Resets both subject partitions and the page list so that a reload rebuilds them from the new
	 * model instead of appending.
	 */
	private void fillSubjects() {

		if (firstSubjects.size() > 0) {
			firstSubjects.clear();
		}

		if (otherSubjects.size() > 0) {
			otherSubjects.clear();
		}

		if (pageViews.size() > 0) {
			pageViews.clear();
		}


		// Splits the subjects by their page field while keeping the server order within each
		// partition.
		if (homeModel.getSubjects() != null && homeModel.getSubjects().size() > 0) {
			for (int i = 0; i < homeModel.getSubjects().size(); i++) {
				if (homeModel.getSubjects().get(i).getPage() == 1) {
					firstSubjects.add(homeModel.getSubjects().get(i));
				} else {
					//第二页
					otherSubjects.add(homeModel.getSubjects().get(i));
				}
			}
		}

		for (int i = 0; i < pageCount; i++) {
			// A grid is inflated on every pass but only used on pages after the first; page 0 uses
			// the subject layout instead.
			NoScrollGridView gridView = (NoScrollGridView) inflater.inflate(R.layout.category_gridview, viewPager, false);
			if (i == 0) {  //第一页
				// Nine fixed image slots. Their clicks go to onClick, which maps each slot id to
				// index 0 to 8 of firstSubjects.
				RelativeLayout subjectLayout = (RelativeLayout) inflater.inflate(R.layout.subject_classification, viewPager, false);
				ImageView iv0 = subjectLayout.findViewById(R.id.sc_img0);
				ImageView iv1 = subjectLayout.findViewById(R.id.sc_img1);
				ImageView iv2 = subjectLayout.findViewById(R.id.sc_img2);
				ImageView iv3 = subjectLayout.findViewById(R.id.sc_img3);
				ImageView iv4 = subjectLayout.findViewById(R.id.sc_img4);
				ImageView iv5 = subjectLayout.findViewById(R.id.sc_img5);
				ImageView iv6 = subjectLayout.findViewById(R.id.sc_img6);
				ImageView iv7 = subjectLayout.findViewById(R.id.sc_img7);
				ImageView iv8 = subjectLayout.findViewById(R.id.sc_img8);

				iv0.setOnClickListener(this);
				iv1.setOnClickListener(this);
				iv2.setOnClickListener(this);
				iv3.setOnClickListener(this);
				iv4.setOnClickListener(this);
				iv5.setOnClickListener(this);
				iv6.setOnClickListener(this);
				iv7.setOnClickListener(this);
				iv8.setOnClickListener(this);

				// Each slot gets an image only if a subject exists for it. Subjects past the ninth
				// have no slot, and a tap on an empty slot is ignored in onFirstSubjectClick.
				if (firstSubjects.size() > 0) {
					GlideImageLoader.loadWithDefaultPlaceholder(getActivity(), iv0, firstSubjects.get(0).getImg());
				}

				if (firstSubjects.size() > 1) {
					GlideImageLoader.loadWithDefaultPlaceholder(getActivity(), iv1, firstSubjects.get(1).getImg());
				}

				if (firstSubjects.size() > 2) {
					GlideImageLoader.loadWithDefaultPlaceholder(getActivity(), iv2, firstSubjects.get(2).getImg());
				}

				if (firstSubjects.size() > 3) {
					GlideImageLoader.loadWithDefaultPlaceholder(getActivity(), iv3, firstSubjects.get(3).getImg());
				}

				if (firstSubjects.size() > 4) {
					GlideImageLoader.loadWithDefaultPlaceholder(getActivity(), iv4, firstSubjects.get(4).getImg());
				}

				if (firstSubjects.size() > 5) {
					GlideImageLoader.loadWithDefaultPlaceholder(getActivity(), iv5, firstSubjects.get(5).getImg());
				}

				if (firstSubjects.size() > 6) {
					GlideImageLoader.loadWithDefaultPlaceholder(getActivity(), iv6, firstSubjects.get(6).getImg());
				}

				if (firstSubjects.size() > 7) {
					GlideImageLoader.loadWithDefaultPlaceholder(getActivity(), iv7, firstSubjects.get(7).getImg());
				}

				if (firstSubjects.size() > 8) {
					GlideImageLoader.loadWithDefaultPlaceholder(getActivity(), iv8, firstSubjects.get(8).getImg());
				}

				pageViews.add(subjectLayout);

			} else {  //第二页


				// Grid positions index otherSubjects directly, which is why the item click below
				// reads otherSubjects.get(i).
				final XuanKeSub1Adapter gridAdapter = new XuanKeSub1Adapter(getActivity(), otherSubjects);
				gridView.setNumColumns(4);
				gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				gridView.setGravity(Gravity.CENTER);
				gridView.setAdapter(gridAdapter);
				pageViews.add(gridView);

				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

						StatisticsTracker.trackCourseSelectCourseType(activity, String.valueOf(otherSubjects.get(i).getId()));
						Intent intent = new Intent();
						String subject_web_url = "";
						// The web URL is captured only for subjects that require login. A subject
						// with is_login 0 and a web_url set leaves subject_web_url empty and opens
						// the course center.
						if (otherSubjects.get(i).getIs_login() == 1) {
							isLogin = SharedPreferenceUtil.getBoolean(activity, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);
							if (!TextUtils.isEmpty(otherSubjects.get(i).getWeb_url())) {
								subject_web_url = otherSubjects.get(i).getWeb_url();
							}
							//判断是否需要登录
							if (!isLogin) {
								//需要登录时 没有登录
								Intent intent_login = new Intent(activity, LoginActivity.class);
								startActivity(intent_login);
								// A logged-out user is sent to login and this tap opens nothing
								// else.
								return;
							}
						}
						if (!TextUtils.isEmpty(subject_web_url)) {

							String url = otherSubjects.get(i).getWeb_url();
							intent.putExtra("WebActivity_data", url);
							intent.putExtra("isDisplayClose", false);
							intent.setClass(activity, WebActivity.class);

						} else {
							Log.e("aaaaaaa", "onItemClick: " + otherSubjects.get(i));
							// Course center launch: judgeType 0 plus the subject's id (as a
							// string), online, class_type and subject_id.
							intent.putExtra("judgeType", 0);
							intent.putExtra("SearchCourseActivity_id", otherSubjects.get(i).getId() + "");
							intent.putExtra("online", otherSubjects.get(i).getOnline());
							intent.putExtra("class_type", otherSubjects.get(i).getClass_type());
							intent.putExtra("subject_id", otherSubjects.get(i).getSubject_id());
							intent.setClass(activity, CourseCenterActivity.class);
						}
						startActivity(intent);


					}
				});
			}
		}


		// Tells the pager that pageViews now holds the rebuilt pages.
		bannerAdapter.notifyDataSetChanged();
	}


	/**
	 * Same setup as initStudentSay for the teacher list: a new adapter and layout manager on each
	 * load, with the decoration added once.
	 */
	private void initMidIntro() {
		if (teacherSayList != null) {

			midIntroAdapter = new XuankeCourseAdapter(null);
			LinearLayoutManager manager = new LinearLayoutManager(activity);
			manager.setOrientation(LinearLayoutManager.HORIZONTAL);
			teacherSayList.setLayoutManager(manager);
			teacherSayList.setAdapter(midIntroAdapter);
			if (teacherSayList.getItemDecorationCount() == 0) {
				teacherSayList.addItemDecoration(new RecyclerView.ItemDecoration() {
					@Override
					public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
						super.getItemOffsets(outRect, view, parent, state);
						RecyclerView.Adapter adapter = parent.getAdapter();
						RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
						if (adapter != null && layoutManager != null) {
							int itemCount = adapter.getItemCount();
							// Used only in the log line below; it does not affect the offsets.
							int hiddenItemCount = layoutManager.getChildCount();
							int i = parent.getChildAdapterPosition(view);
							if (i == 0) { //第一个
								outRect.left = DensityUtil.dp2px(teacherSayList.getContext(), 12);
								outRect.right = DensityUtil.dp2px(teacherSayList.getContext(), 6);
							} else if (i + 1 == itemCount) { //最后一个
								outRect.right = DensityUtil.dp2px(teacherSayList.getContext(), 12);
								outRect.left = DensityUtil.dp2px(teacherSayList.getContext(), 6);
							} else {
								outRect.left = DensityUtil.dp2px(teacherSayList.getContext(), 6);
								outRect.right = DensityUtil.dp2px(teacherSayList.getContext(), 6);
							}

							LogUtils.i("addItemDecoration-----" + i + "---------" + itemCount + "-----" + hiddenItemCount);
						}
					}
				});
			}
			if (homeModel.getMidIntro() != null && homeModel.getMidIntro().size() > 0) {
				midIntroAdapter.setList(homeModel.getMidIntro());
			}
			// The listener is attached to each new adapter, because the adapter is recreated on
			// every load.
			midIntroAdapter.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

					// Positions are checked against the current model list, so a tap that no
					// longer matches the data is ignored.
					if (homeModel.getMidIntro() == null || homeModel.getMidIntro().size() <= position || position < 0) {
						return;
					}

					// Repeated taps that ClickFilter counts as fast are dropped, so one tap opens
					// one player.
					if (ClickFilter.isFastClick()) {
						return;
					}
					StatisticsTracker.trackCourseSelectTeacherSay(activity, String.valueOf(homeModel.getMidIntro().get(position).getId()));
					// Opens the video page with the item's name, video, thumbnail and web URL as
					// extras.
					Intent intent = new Intent(activity, WebVideoActivity.class);
					intent.putExtra("title", homeModel.getMidIntro().get(position).getName());
					intent.putExtra("VideoPlayActivity_url", homeModel.getMidIntro().get(position).getVideo());
					intent.putExtra("VideoPlayActivity_pic", homeModel.getMidIntro().get(position).getThumb());
					intent.putExtra("webUrl", homeModel.getMidIntro().get(position).getUrl());
					startActivity(intent);
				}
			});
		}
	}

	/**
	 * Shows the shop image only when there is a model, an entrance and a non-empty picture; in
	 * every other case it is hidden.
	 */
	private void refreshShopEntrance() {
		if (homeModel == null) {
			shopImage.setVisibility(View.GONE);
			return;
		}
		if (homeModel.getShop_middle_entrance() != null && !TextUtils.isEmpty(homeModel.getShop_middle_entrance().getPic())) {
			GlideImageLoader.loadCroppedWithDefaultPlaceholder(activity, shopImage, homeModel.getShop_middle_entrance().getPic());
			shopImage.setVisibility(View.VISIBLE);
		} else {
			shopImage.setVisibility(View.GONE);
		}
	}

	/**
	 * The string argument is ignored and no arguments bundle is set.
	 */
	public static XuankeHomeFragment newInstance(String s) {
		XuankeHomeFragment f = new XuankeHomeFragment();
		return f;
	}

	/**
	 * p comes from onClick, 0 to 8, one per fixed slot on the first subject page.
	 */
	private void onFirstSubjectClick(int p) {

		// Taps beyond the loaded subjects are ignored: with 5 subjects, slot 7 does nothing.
		if (p <= firstSubjects.size() - 1) {

			StatisticsTracker.trackCourseSelectCourseType(activity, String.valueOf(firstSubjects.get(p).getId()));
			Intent intent = new Intent();

			String subject_web_url = "";

			// The same rule as the grid: a web URL is honoured only when the subject requires
			// login and the user is logged in.
			if (firstSubjects.get(p).getIs_login() == 1) {
				isLogin = SharedPreferenceUtil.getBoolean(activity, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);

				if (!TextUtils.isEmpty(firstSubjects.get(p).getWeb_url())) {
					subject_web_url = firstSubjects.get(p).getWeb_url();
				}
				//判断是否需要登录
				if (!isLogin) {
					//需要登录时 没有登录
					Intent intent_login = new Intent(activity, LoginActivity.class);
					startActivity(intent_login);
					return;
				}

			}
			if (!TextUtils.isEmpty(subject_web_url)) {
				String url = subject_web_url;
				intent.putExtra("WebActivity_data", url);
				intent.putExtra("isDisplayClose", false);
				intent.setClass(activity, WebActivity.class);

			} else {

				intent.putExtra("judgeType", 0);
				intent.putExtra("SearchCourseActivity_id", firstSubjects.get(p).getId() + "");
				intent.putExtra("online", firstSubjects.get(p).getOnline());
				intent.putExtra("class_type", firstSubjects.get(p).getClass_type());
				intent.putExtra("subject_id", firstSubjects.get(p).getSubject_id());
				intent.setClass(activity, CourseCenterActivity.class);
			}
			startActivity(intent);
		}

	}

	/**
	 * Order of precedence: a switched city if the switch flag is set (used even when empty), then
	 * the user's city, then the located city, then a fixed default name.
	 */
	private void refreshCityName() {
		boolean isSwitchCity = SharedPreferenceUtil.getBoolean(activity, SharedPreferenceUtil.AttrInfo.IS_SWITCH_CITY, false);

		if (isSwitchCity) {
			cityText.setText(AppPrefs.getSwitchedCity(getActivity()));
		} else {
			String userCity = AppPrefs.getUserCity(getActivity());
			if (!TextUtils.isEmpty(userCity)) {
				cityText.setText(userCity);
			} else {
				String autoCity = AppPrefs.getLocationCity(getActivity());
				if (!TextUtils.isEmpty(autoCity)) {
					cityText.setText(autoCity);
				} else {
					cityText.setText("北京市");
				}
			}
		}
		// Whatever name ends up shown is saved as the current city, so the stored value always
		// matches the label.
		AppPrefs.saveCurrentCity(activity, cityText.getText().toString());
	}

	/**
	 * Dots appear only for more than one page; the current page's dot starts selected.
	 */
	public void setupDots() {
		if (dotLayout != null) {
			if (pageCount > 1) {
				//清除原有圆点
				if (dotLayout != null) dotLayout.removeAllViews();

				for (int i = 0; i < pageCount; i++) {
					View view = inflater.inflate(R.layout.category_dot, null);
					if (i > 0) {
						// Every dot after the first gets a 10 pixel left margin, so the dots sit
						// in a spaced row.
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						params.leftMargin = 10;
						view.setLayoutParams(params);
					}
					dotLayout.addView(view);
				}
				// Takes the selection from the pager so that after a reload the highlighted dot
				// matches the page shown.
				currentPage = viewPager.getCurrentItem();
				dotLayout.getChildAt(currentPage).findViewById(R.id.category_dot_img).setBackgroundResource(R.drawable.dots_selected);
				dotLayout.setVisibility(View.VISIBLE);

				//添加监听事件
				if (dotPageListener != null) {
					// Detaches the listener from the previous call, so one listener moves the
					// highlight.
					viewPager.removeOnPageChangeListener(dotPageListener);
				}
				viewPager.addOnPageChangeListener(dotPageListener = new ViewPager.OnPageChangeListener() {
					@Override
					public void onPageScrollStateChanged(int arg0) {

					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {
					}

					@Override
					public void onPageSelected(int arg0) {
						// Clears the old dot before marking the new one, leaving exactly one
						// selected dot.
						dotLayout.getChildAt(currentPage).findViewById(R.id.category_dot_img).setBackgroundResource(R.drawable.dots_unselected);
						dotLayout.getChildAt(arg0).findViewById(R.id.category_dot_img).setBackgroundResource(R.drawable.dots_selected);
						currentPage = arg0;
					}
				});
			} else {
				dotLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Expects a non-null banner list; initData calls it only when there is more than one banner.
	 */
	public void refreshBanners() {
		bannerImages.clear();
		for (XuankeHomeModel.BannersBean bean : homeModel.getBanners()) {
			bannerImages.add(bean.getImg());
		}


		bannerView.setImageResources(bannerImages, bannerListener, 0, 1);
		// Restarts cycling so the new image set starts rotating right away.
		bannerView.restartAutoCycle();
	}

	@Override
	public void initData() {
		refreshCityName();

		new XuankeHomeRequest(getActivity(), new FetchResultListener<XuankeHomeModel>() {
			@Override
			public void onResult(XuankeHomeModel homeModel, ErrorMsg error) {
				if (homeModel != null) {
					// The callback parameter shadows the field, hence the qualified assignment
					// that stores the model for every other method.
					XuankeHomeFragment.this.homeModel = homeModel;
					try {
						if (homeModel.getBanners() != null) {
							// More than one banner shows the carousel; exactly one shows a static
							// top image; an empty or null list leaves both views as they were.
							if (homeModel.getBanners().size() > 1) {
								topImage.setVisibility(View.GONE);
								bannerView.setVisibility(View.VISIBLE);
								refreshBanners();
							} else if (!homeModel.getBanners().isEmpty()) {
								topImage.setVisibility(View.VISIBLE);
								bannerView.setVisibility(View.GONE);
								GlideImageLoader.loadCroppedWithDefaultPlaceholder(activity, topImage, XuankeHomeFragment.this.homeModel.getBanners().get(0).getImg());
							}
						}
						// These run in sequence inside the try. An exception partway leaves the
						// earlier steps applied and switches the padding view to state 1.
						refreshShopEntrance();
						setupDots();

						fillSubjects();

						initMidIntro();
						initStudentSay();

						paddingView.setViewState(3);
					} catch (Exception e) {
                        e.printStackTrace();
                        paddingView.setViewState(1);
                    }
				} else {
					paddingView.setViewState(1);
				}
			}
		});
	}

	@Override
	public void initViews() {
		cityText = rootView.findViewById(R.id.xc_city);
		newsIcon = rootView.findViewById(R.id.xk_news);
		searchIcon = rootView.findViewById(R.id.xk_search);
		topImage = rootView.findViewById(R.id.xk_top_img);
		viewPager = rootView.findViewById(R.id.viewPager);
		teacherSayList = rootView.findViewById(R.id.xk_teacher_say);
		studentSayList = rootView.findViewById(R.id.xk_student_say);
		dotLayout = rootView.findViewById(R.id.xk_dot_layout);
		bannerView = rootView.findViewById(R.id.xuanke_vp);
		shopImage = rootView.findViewById(R.id.iv_shop);
		// A limit of 2 keeps both subject pages alive, so swiping back does not rebuild them.
		viewPager.setOffscreenPageLimit(2);
		bannerAdapter = new BannerPagerAdapter(pageViews);
		viewPager.setAdapter(bannerAdapter);
		viewPager.setFocusable(false);
		paddingView = rootView.findViewById(R.id.cpv_view);
		paddingView.setViewState(2);
		paddingView.setPaddingViewListener(listener);
		// The top bar, when present, is shortened by the status bar height and its padding is
		// removed.
		if (topLayout != null) {
			ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
			layoutParams.height = layoutParams.height - StatusBarUtil2.getStatusBarHeight();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			topLayout.setLayoutParams(layoutParams);
			topLayout.setPadding(0, 0, 0, 0);
		}

	}

	@Override
	public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflater is stored for the later page and dot inflation.
		this.inflater = inflater;
		return inflater.inflate(R.layout.fragment_xuan_ke, container, false);
	}

	@Override
	public void initEvents() {
		cityText.setOnClickListener(this);
		newsIcon.setOnClickListener(this);
		searchIcon.setOnClickListener(this);
		shopImage.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		// A single dispatcher for the header icons, the shop image and the nine first-page subject
		// slots.
		int vid = view.getId();
		if (vid == R.id.xc_city) {
			StatisticsTracker.trackCourseSelectChoiceCity(getActivity()); // 点击城市选择
			Intent intent = new Intent(activity, CityActivity.class); // 城市选择
			intent.putExtra("nowCity", cityText.getText().toString());
			startActivity(intent);

		} else if (vid == R.id.xk_search) {
			//搜索
			StatisticsTracker.trackCourseSelectSearchCourse(getActivity()); //选课中心 - 点击搜索课程
			Intent searchIntent = new Intent(activity, SearchCourseActivity.class);
			// The search screen opens with fixed extras: judgeType 3, online "2" and class_type
			// "0".
			searchIntent.putExtra("judgeType", 3);
			searchIntent.putExtra("online", "2");
			searchIntent.putExtra("class_type", "0");
			startActivity(searchIntent);


		} else if (vid == R.id.xk_news) {
			//消息列表


			StatisticsTracker.trackCourseSelectMessage(activity);//选课中心 - 点击消息列表

			// Messages need login; a logged-out user gets the login screen instead.
			isLogin = SharedPreferenceUtil.getBoolean(activity, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);
			if (isLogin) {
				//跳转消息列表
				startActivity(new Intent(activity, NewsActivity.class));
			} else {
				//跳转登录
				startActivity(new Intent(activity, LoginActivity.class));
			}
		} else if (vid == R.id.iv_shop) {
			openShopEntrance();
		} else if (vid == R.id.sc_img0) {
			onFirstSubjectClick(0);
		} else if (vid == R.id.sc_img1) {
			onFirstSubjectClick(1);
		} else if (vid == R.id.sc_img2) {
			onFirstSubjectClick(2);
		} else if (vid == R.id.sc_img3) {
			onFirstSubjectClick(3);
		} else if (vid == R.id.sc_img4) {
			onFirstSubjectClick(4);
		} else if (vid == R.id.sc_img5) {
			onFirstSubjectClick(5);
		} else if (vid == R.id.sc_img6) {
			onFirstSubjectClick(6);
		} else if (vid == R.id.sc_img7) {
			onFirstSubjectClick(7);
		} else if (vid == R.id.sc_img8) {
			onFirstSubjectClick(8);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onStart, which may run many times before this.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginEvent(LimitHolder loginSuccess) {
		// Only value 4 refreshes the city label; every other value is ignored.
		if (loginSuccess.value == 4) {
			refreshCityName();
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshEvent(MarkerV refreshCourseInfo) {
		// Any refresh event reloads everything, including the city name and the network request.
		initData();
	}

	@Override
	public void onStart() {
		super.onStart();
		// onStart can run repeatedly while unregistering happens only in onDestroy, so this check
		// prevents a second registration.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}
	/**
	 * Both padding view actions (the offline retry and the empty-data button) rerun the full load.
	 */
	CommonPaddingView.PaddingViewListener listener = new CommonPaddingView.PaddingViewListener() {
		//断线重新点击
		@Override
		public void onDisableNetViewClicked(View v) {
			initData();
		}

		//Null数据页面点击事件
		@Override
		public void onNewStyleBtnClicked(View v) {
			initData();
		}


	};
}
