/*
 * Shows a course detail page whose price combines the course fee, a yearly VIP membership fee and
 * a gift package, and lets the user follow, share, call a counselor or go on to payment. onCreate
 * reads the course id and calls initData, which binds the views, wires the three tabs to the pager
 * and starts fetchCourse. The loaded KeModel is kept in course, and handler message 0 then runs
 * bindCourse to fill in teachers, gifts, stock state, schedule and price totals. toggleFollow goes
 * through CollectApi and sends message 3 to refresh the star icon. Most click actions check that
 * course is non-null, because a click can arrive before the fetch returns.
 */
package cn.com.alvobex.old.activity;

import com.alvobex.payment.cashier.presentation.view.activity.PayActivity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.com.alvobex.old.R;
import cn.com.alvobex.old.adapter.KingGiftAdapter;
import cn.com.alvobex.old.adapter.BannerPagerAdapter;
import cn.com.alvobex.old.api.KingCourseApi;
import cn.com.alvobex.old.api.fm.CollectApi;
import cn.com.alvobex.old.bean.KinggiftlistBean;
import cn.com.alvobex.old.glide.GlideImageLoader;
import cn.com.alvobex.old.listener.FetchEntryListener;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.bayuwen.model.TeacherModel;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.old.util.CommonUtil2;
import cn.com.alvobex.old.util.DateUtil2;
import cn.com.alvobex.old.util.ResourceUtils;
import cn.com.alvobex.old.util.SharedPreferenceUtil;
import cn.com.alvobex.old.util.ShareHelper;
import cn.com.alvobex.old.util.StatisticsTracker;
import cn.com.alvobex.old.view.KeDetailView1;
import cn.com.alvobex.old.view.KeDetailView2;
import cn.com.alvobex.old.view.KeDetailView3;
import cn.com.alvobex.bayuwen.view.CircleImageView;
import cn.com.alvobex.bayuwen.widget.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the loaded course in course and keeps coursePrice, giftTotal and totalPrice between
 * bindCourse and the summary texts; those three start at zero and are filled only once the course
 * has been bound.
 */
public class KingCourseDetailActivity extends BaseActivity {
    private ImageView backImage;
    private ImageView likeImage;
    private ImageView shareImage;
    private TextView expiryText;
    private TextView memberPriceText;
    private ImageView labelImage;
    private TextView nameText;
    private TextView codeText;
    private TextView timeText;
    private TextView schoolText;
    private TextView dateText;
    private TextView priceText;
    private ImageView hotImage;
    private TextView surplusText;
    private RadioButton tabButton1;
    private RadioButton tabButton2;
    private RadioButton tabButton3;
    private RadioGroup tabGroup;
    private View tabLine1;
    private View tabLine2;
    private View tabLine3;
    private CustomViewPager contentPager;
    private RecyclerView giftRecycler;
    private KingGiftAdapter giftAdapter;
    private LinearLayout callLayout;
    private TextView totalPriceText;
    private TextView priceDetailText;
    private LinearLayout signUpLayout;
    private TextView fullText;
    private KeModel course;
    private LinearLayout teacherLayout;
    private double giftTotal = 0;
    private double totalPrice = 0;
    private double coursePrice = 0;
    private List<View> pageViews = new ArrayList<>();
    private KeDetailView1 detailView1;
    private KeDetailView2 detailView2;
    private KeDetailView3 detailView3;
    private BannerPagerAdapter pagerAdapter;
    private String courseId = "";

    /**
     * Requests the course for courseId. On success it only stores the model and posts message 0,
     * so bindCourse runs on the handler's thread, which is the thread that built the activity.
     * Entries that are not KeModel are dropped silently, and an error with a null message shows
     * nothing.
     */
    private void fetchCourse() {
        new KingCourseApi(context, courseId, new FetchEntryListener() {
            @Override
            public void onEntryLoaded(Entry entry) {
                if (entry != null && entry instanceof KeModel) {
                    course = (KeModel) entry;
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(ErrorMsg errorMsg) {
                if (errorMsg != null) {
                    showToast(errorMsg.getDesc());
                }
            }
        });
    }

    /**
     * Moves the pager to the given page and paints the matching underline gold while clearing the
     * other two; a position outside 0–2 leaves all three underlines transparent.
     */
    private void selectTab(int position) {
        contentPager.setCurrentItem(position);
        if (position == 0)
            tabLine1.setBackgroundColor(getResources().getColor(R.color.gold));
        else
            tabLine1.setBackgroundColor(getResources().getColor(R.color.transparent));
        if (position == 1)
            tabLine2.setBackgroundColor(getResources().getColor(R.color.gold));
        else
            tabLine2.setBackgroundColor(getResources().getColor(R.color.transparent));
        if (position == 2)
            tabLine3.setBackgroundColor(getResources().getColor(R.color.gold));
        else
            tabLine3.setBackgroundColor(getResources().getColor(R.color.transparent));
    }

    /**
     * Uses course.getCollection_state() to choose the request: state 1 unfollows by collectionId,
     * and any other value follows by courseId with flag 1. The caller must make sure course is
     * non-null, which onClick checks before calling.
     */
    private void toggleFollow() {
        if (course.getCollection_state() == 1) {
            // 已关注 -> 取消关注
            new CollectApi(context, course.getCollectionId(), new FetchEntryListener() {
                @Override
                public void onEntryLoaded(Entry entry) {
                }

                // For the unfollow request, onEntryLoaded does nothing. Success is handled here
                // when errorMsg is null: the local state is set to 0 and message 3 redraws the
                // star.
                @Override
                public void onError(ErrorMsg errorMsg) {
                    if (errorMsg != null) {
                        showToast(errorMsg.getDesc());
                    } else {
                        course.setCollection_state(0);
                        showToast("取消关注成功");
                        handler.sendEmptyMessage(3);
                    }
                }
            });
        } else {
            // 未关注 -> 添加关注
            new CollectApi(context, courseId, 1, new FetchEntryListener() {
                // For a follow, the server's returned state and collectionId are copied into
                // course. The stored collectionId is what a later unfollow sends.
                @Override
                public void onEntryLoaded(Entry entry) {
                    if (entry != null && entry instanceof KeModel) {
                        KeModel result = (KeModel) entry;
                        course.setCollection_state(result.getCollection_state());
                        course.setCollectionId(result.getCollectionId());
                        showToast("关注成功");
                        handler.sendEmptyMessage(3);
                    }
                }

                @Override
                public void onError(ErrorMsg errorMsg) {
                    if (errorMsg != null) {
                        showToast(errorMsg.getDesc());
                    }
                }
            });
        }
    }

    /**
     * Inflates one teacher row with no parent and loads the avatar with a placeholder for both the
     * loading and the failure image. Tapping the row opens TeacherDetailActivity with the
     * teacher's tid under the key "tid".
     */
    private View buildTeacherView(TeacherModel teacher) {
        View root = LayoutInflater.from(context).inflate(R.layout.item_cdetail_teacher, null);
        CircleImageView avatar = root.findViewById(R.id.cdetail_t_avatar);
        TextView name = root.findViewById(R.id.cdetail_t_name);
        GlideImageLoader.loadCroppedWithPlaceholder(context, avatar, teacher.getPic(),
                R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
        name.setText(teacher.getName());
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TeacherDetailActivity.class);
                intent.putExtra("tid", teacher.getTid());
                startActivity(intent);
            }
        });
        return root;
    }

    /**
     * Builds the three detail pages in order, so page index 0, 1 and 2 match tabButton1 to
     * tabButton3 and the three underlines. The first and third pages are given courseId, so it
     * must already be set by onCreate before this runs.
     */
    private void setupPager() {
        detailView1 = new KeDetailView1(this, courseId);
        detailView2 = new KeDetailView2(context);
        detailView3 = new KeDetailView3(this, courseId);
        pageViews.add(detailView1);
        pageViews.add(detailView2);
        pageViews.add(detailView3);
        pagerAdapter = new BannerPagerAdapter(pageViews);
        contentPager.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count (3), so every page stays alive while the user
        // switches tabs.
        contentPager.setOffscreenPageLimit(pageViews.size());
        contentPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe updates the underline first and then checks the matching radio button.
                // Checking it fires that button's listener, which calls selectTab again with the
                // same position.
                selectTab(position);
                if (position == 0)
                    tabGroup.check(R.id.course_d_bt1);
                else if (position == 1)
                    tabGroup.check(R.id.course_d_bt2);
                else if (position == 2)
                    tabGroup.check(R.id.course_d_bt3);
                contentPager.notifyPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Each button reacts only when it becomes checked, because the unchecked callback for the
     * previous button fires too and would otherwise move the pager back.
     */
    private void setupTabListeners() {
        tabButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    selectTab(0);
            }
        });
        tabButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    selectTab(1);
            }
        });
        tabButton3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                    selectTab(2);
            }
        });
    }

    /**
     * Fills the page from course and must run only after fetchCourse has set it. Teacher rows are
     * cleared before they are added, but giftTotal is added to on each call.
     */
    private void bindCourse() {
        teacherLayout.removeAllViews();
        if (course.getTeacherModels() != null && course.getTeacherModels().size() > 0) {
            for (TeacherModel teacher : course.getTeacherModels()) {
                teacherLayout.addView(buildTeacherView(teacher));
            }
        }

        updateLikeIcon();

        // The gift list is replaced only when it is non-empty, so an empty or null list keeps what
        // the adapter already shows.
        if (course.getKinggiftlistBeans() != null && course.getKinggiftlistBeans().size() > 0)
            giftAdapter.setNewData(course.getKinggiftlistBeans());

        // The validity line is set only when both the start and end strings are present.
        if (course.getKingmemberfeeBean() != null
                && !TextUtils.isEmpty(course.getKingmemberfeeBean().getStart_at())
                && !TextUtils.isEmpty(course.getKingmemberfeeBean().getEnd_at())) {
            expiryText.setText("有效期 " + course.getKingmemberfeeBean().getStart_at()
                    + "-" + course.getKingmemberfeeBean().getEnd_at());
        }

        // 库存状态
        int stock = course.getStock();
        // Stock 0 shows the full label and hides the remaining-seats text. Stock of 10 or more
        // shows the hot icon and the hot_news string. Anything else below 10 shows the exact
        // count, for example 3 gives "剩余名额：3".
        if (stock == 0) {
            fullText.setVisibility(View.VISIBLE);
            surplusText.setVisibility(View.GONE);
        } else {
            if (stock >= 10) {
                hotImage.setVisibility(View.VISIBLE);
                surplusText.setText(ResourceUtils.getString2(R.string.hot_news));
                surplusText.setTextColor(ResourceUtils.getColor(R.color.ed6a34));
            } else {
                hotImage.setVisibility(View.GONE);
                surplusText.setText("剩余名额：" + stock);
                surplusText.setTextColor(ResourceUtils.getColor(R.color.open_tv));
            }
            fullText.setVisibility(View.GONE);
            surplusText.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(course.getLabel())) {
            GlideImageLoader.loadWithPlaceholder(context, labelImage, course.getLabel(),
                    R.drawable.course_type_default, R.drawable.course_type_default);
        } else {
            labelImage.setImageResource(R.drawable.course_type_default);
        }

        StringBuffer nameBuffer = new StringBuffer();
        // The season prefix is added only for offline courses (online "0") with a term. Terms 1–4
        // map to spring, summer, autumn and cold, and any other number adds no prefix. For
        // example, term "2" with title T gives the summer string, then "|", then T.
        if ("0".equals(course.getOnline())) {
            String term = course.getTerm();
            if (!TextUtils.isEmpty(term)) {
                int termInt = Integer.valueOf(term);
                switch (termInt) {
                    case 4:
                        nameBuffer.append(ResourceUtils.getString2(R.string.cold)).append("|");
                        break;
                    case 1:
                        nameBuffer.append(ResourceUtils.getString2(R.string.spring)).append("|");
                        break;
                    case 2:
                        nameBuffer.append(ResourceUtils.getString2(R.string.summer)).append("|");
                        break;
                    case 3:
                        nameBuffer.append(ResourceUtils.getString2(R.string.autumn)).append("|");
                        break;
                }
            }
        }
        nameBuffer.append(course.getTitle());
        nameText.setText(nameBuffer.toString());

        // The price shown and stored in coursePrice comes from buyPrice when is_discount is 0.
        // Otherwise it comes from discount divided by 100, so a discount of "12800" gives 128.0.
        double price = Double.valueOf(course.getBuyPrice());
        if (course.getIs_discount() == 0) {
            priceText.setText("￥ " + CommonUtil2.formatMoney(price));
            coursePrice = price;
        } else {
            priceText.setText("￥ " + CommonUtil2.formatMoney((Double.valueOf(course.getDiscount()) / 100)));
            coursePrice = (Double.valueOf(course.getDiscount()) / 100);
        }

        if (!TextUtils.isEmpty(course.getModel())) {
            codeText.setText(course.getModel());
        }

        StringBuffer timeBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(course.getWeekday())) {
            timeBuffer.append(course.getWeekday());
        }
        // The weekday is optional, but the class start and end times are always appended, joined
        // by "-".
        timeBuffer.append(course.getClass_start_at()).append("-").append(course.getClass_end_at());
        timeText.setText(timeBuffer.toString());

        schoolText.setText(course.getSchool());
        // startPtime is parsed as a long timestamp and shown as a yyyy-MM-dd date.
        String dateStr = DateUtil2.format(Long.valueOf(course.getStartPtime()), "yyyy-MM-dd");
        dateText.setText(dateStr);

        // Sums each gift's price string into giftTotal, so gifts priced "20" and "30" add 50.0.
        if (course.getKinggiftlistBeans() != null && course.getKinggiftlistBeans().size() > 0) {
            for (int i = 0; i < course.getKinggiftlistBeans().size(); i++) {
                giftTotal += Double.parseDouble(((KinggiftlistBean) course.getKinggiftlistBeans().get(i)).getPrice());
            }
        }
        // The totals are written only when a member fee exists. With coursePrice 128.0, fee "365"
        // and gifts 50.0, totalPrice is 543.0 and is shown as "总计：¥543.0". Doubles are
        // concatenated directly, so the detail line shows "128.0" rather than formatted money.
        if (course.getKingmemberfeeBean() != null
                && !TextUtils.isEmpty(course.getKingmemberfeeBean().getPrice())) {
            memberPriceText.setText("王者VIP会员：¥" + course.getKingmemberfeeBean().getPrice() + "/年");
            totalPrice = giftTotal + Double.parseDouble(course.getKingmemberfeeBean().getPrice()) + coursePrice;
            totalPriceText.setText("总计：¥" + totalPrice);
            priceDetailText.setText("课程费" + coursePrice + "+会员费" + course.getKingmemberfeeBean().getPrice() + "+王者大礼包" + giftTotal);
        }
    }

    /**
     * Shows the selected star only for collection state 1; any other value shows the unselected
     * star.
     */
    private void updateLikeIcon() {
        if (course.getCollection_state() == 1) {
            likeImage.setImageResource(R.drawable.star_select);
        } else {
            likeImage.setImageResource(R.drawable.star_noselect);
        }
    }

    /**
     * Finds every view and registers this activity as the click listener for back, like, share,
     * call and sign-up. It then sets up the gift list, tabs and pager before fetchCourse, so the
     * adapter and pages exist when the course arrives.
     */
    @Override
    protected void initData() {
        backImage = findViewById(R.id.id_back);
        backImage.setOnClickListener(this);

        TextView titleText = findViewById(R.id.title_name);
        likeImage = findViewById(R.id.right_like);
        shareImage = findViewById(R.id.right_share);
        shareImage.setOnClickListener(this);
        likeImage.setOnClickListener(this);

        TextView vipTitleText = findViewById(R.id.vip_title);
        expiryText = findViewById(R.id.vip_expirydate);
        memberPriceText = findViewById(R.id.king_memeber_price);
        labelImage = findViewById(R.id.course_label);
        nameText = findViewById(R.id.class_name);
        codeText = findViewById(R.id.class_code);
        timeText = findViewById(R.id.time_tv);
        schoolText = findViewById(R.id.xiaoqu_tv);
        dateText = findViewById(R.id.date_tv);
        hotImage = findViewById(R.id.item_new_class_hot_iv);
        surplusText = findViewById(R.id.item_new_class_surplus);
        priceText = findViewById(R.id.course_price);

        tabButton1 = findViewById(R.id.course_d_bt1);
        tabButton2 = findViewById(R.id.course_d_bt2);
        tabButton3 = findViewById(R.id.course_d_bt3);
        tabGroup = findViewById(R.id.course_d_group);
        tabLine1 = findViewById(R.id.course_d_line1);
        tabLine2 = findViewById(R.id.course_d_line2);
        tabLine3 = findViewById(R.id.course_d_line3);
        contentPager = findViewById(R.id.videoList_vp);

        giftRecycler = findViewById(R.id.gift_recyclerview);
        ImageView giftIcon = findViewById(R.id.qita_img);
        TextView giftLabel = findViewById(R.id.qita_tv);
        TextView agreementLink = findViewById(R.id.user_xieyi);

        callLayout = findViewById(R.id.call_linear);
        callLayout.setOnClickListener(this);

        totalPriceText = findViewById(R.id.total_price);
        priceDetailText = findViewById(R.id.price_detail);
        signUpLayout = findViewById(R.id.baoming_linear);
        signUpLayout.setOnClickListener(this);

        fullText = findViewById(R.id.item_new_class_full);
        TextView teacherDetailText = findViewById(R.id.item_new_class_teacher_name);
        FrameLayout headLayout = findViewById(R.id.item_new_class_teacher_photo_layout);
        CircleImageView head1 = findViewById(R.id.teacher_head1);
        CircleImageView head2 = findViewById(R.id.teacher_head2);
        CircleImageView head3 = findViewById(R.id.teacher_head3);
        CircleImageView head4 = findViewById(R.id.teacher_head4);
        ImageView head5 = findViewById(R.id.teacher_head5);

        teacherLayout = findViewById(R.id.teacher_layout);

        // Nested scrolling is turned off so the gift list scrolls with its parent instead of by
        // itself.
        giftRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        giftRecycler.setNestedScrollingEnabled(false);
        // The adapter starts with no data; bindCourse supplies the gifts later through setNewData.
        giftAdapter = new KingGiftAdapter(null);
        giftRecycler.setAdapter(giftAdapter);

        setupTabListeners();
        setupPager();
        fetchCourse();
    }

    /**
     * Reads the login flag from shared preferences on each click, defaulting to false, so a login
     * done elsewhere takes effect on the next tap.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        boolean isLogin = SharedPreferenceUtil.getBoolean(appContext, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);

        int id = v.getId();
        // Following needs both a login and a loaded course. A logged-out user is sent to
        // LoginActivity even before the course loads.
        if (id == R.id.right_like) {
            if (isLogin) {
                if (course != null)
                    toggleFollow();
            } else {
                startActivity(new Intent(context, LoginActivity.class));
            }
        } else if (id == R.id.right_share) {
            if (course != null) {
                // The share text is the teacher name, class time, school and course code joined
                // with "_" separators.
                ShareHelper.shareLinkWithThumb(this, course.getPic(), course.getTitle(),
                        course.getShareUrl(),
                        course.getTname() + "_上课时间：" + course.getStart_at() + "-" + course.getEnd_at()
                                + "_校区：" + course.getSchool() + "_课程编码：" + course.getModel());
            }
        } else if (id == R.id.call_linear) {
            if (course != null) {
                // Dials only when the phone number is non-empty and checkAndRequestPermissions
                // returns true for CALL_PHONE with request code 101. A SecurityException from
                // dialing is caught and ignored.
                String tel = course.getCounselor().getTel();
                if (!TextUtils.isEmpty(tel)) {
                    try {
                        if (checkAndRequestPermissions(new String[]{"android.permission.CALL_PHONE"}, 101)) {
                            AppHelper.dialPhone(this, tel);
                        }
                    } catch (SecurityException e) {
                    }
                }
            }
        } else if (id == R.id.id_back) {
            finish();
        } else if (id == R.id.baoming_linear) {
            if (course != null) {
                // The sign-up tap is tracked before the login check, so logged-out taps are
                // counted too.
                StatisticsTracker.trackImmediateSignUp(context, course.getKid());
                if (isLogin) {
                    if (course != null) {
                        // A full class (stock 0) shows a toast. Otherwise payment opens only when
                        // a member fee price exists, and the whole course model is passed with
                        // type 2 and isWang 1. Without a fee the tap does nothing.
                        if (course.getStock() == 0) {
                            showToast("该班已报满");
                        } else {
                            if (course.getKingmemberfeeBean() != null && !TextUtils.isEmpty(course.getKingmemberfeeBean().getPrice())) {
                                Intent intent = new Intent(context, PayActivity.class);
                                intent.putExtra("isWang", 1);
                                intent.putExtra("TuanPayActivity_type", 2);
                                intent.putExtra("TuanPayActivity_data", course);
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        }
    }

    /**
     * Turns background callbacks into UI work on the handler's thread: message 0 runs bindCourse
     * after a fetch, and message 3 redraws the follow star. Other codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    bindCourse();
                    break;
                case 3:
                    updateLikeIcon();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The layout must be set before initData looks up views. courseId is replaced by the extra
     * "CourseDetailActivity_id", which is null if the caller did not supply it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_king_course_detail);
        Intent intent = getIntent();
        courseId = intent.getStringExtra("CourseDetailActivity_id");
        initData();
    }
}
