/*
 * Shows the detail screen for one course, loaded by the id passed in the launching intent. It lets
 * the user follow the course, share it, call the purchase adviser or go on to payment. onCreate
 * reads the id, then initViews wires the views, tabs and three-page pager and ends by calling
 * loadCourse. The request callback stores the result in keModel and sends message 0, so bindData
 * runs through the handler. keModel stays null until a load succeeds, so each click branch that
 * reads it checks for null first. Tab buttons and pager swipes both go through showTab, which
 * keeps the visible page and the gold underline in step.
 */
package cn.com.alvobex.bayuwen.activity;

import com.alvobex.payment.cashier.presentation.view.activity.PayActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.adapter.KingDetailGiftAdapter;
import cn.com.alvobex.bayuwen.adapter.MyViewPagerAdapter;
import cn.com.alvobex.old.bean.KinggiftlistBean;
import cn.com.alvobex.bayuwen.model.Entry;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.old.model.KeModel;
import cn.com.alvobex.bayuwen.model.TeacherModel;
import cn.com.alvobex.bayuwen.util.SharedPreferenceUtil;
import cn.com.alvobex.bayuwen.view.CircleImageView;
import cn.com.alvobex.bayuwen.view.KeDetailView1;
import cn.com.alvobex.old.view.KeDetailView2;
import cn.com.alvobex.bayuwen.view.KeDetailView3;
import cn.com.alvobex.bayuwen.widget.CustomViewPager;

import app.core.base.common.api.collect.CollectRequest;
import app.core.base.common.api.CourseDetailRequest;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import lib.app.base.core.callback.LoginCallback;
import lib.app.base.core.util.ListUtil;
import lib.app.base.core.util.StatUtil;
import cn.com.alvobex.bayuwen.util.CacheDirUtils;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import service.share.ShareUtil;
import app.base.lib.common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 王者班详情
 */
public class KingCourseDetailActivity extends BaseActivity {

    public ImageView backButton;
    public TextView titleView;
    public ImageView shareButton, likeButton;
    public TextView vipTitleView, vipExpiryView, kingMemberPriceView;
    public ImageView courseLabelView;
    public TextView classNameView, classCodeView;
    public TextView timeView, schoolView;
    public TextView dateView;
    public TextView priceView, surplusView;
    public RadioButton tabButton1, tabButton2, tabButton3;
    public RadioGroup tabGroup;
    public View tabLine1, tabLine2, tabLine3;
    public CustomViewPager videoViewPager;
    public MyViewPagerAdapter viewPagerAdapter;
    public RecyclerView giftRecyclerView;
    public ImageView otherImageView;
    public TextView otherTextView;
    public TextView agreementView;
    public LinearLayout callLayout;
    public TextView totalPriceView;
    public TextView priceDetailView;
    public LinearLayout enrollLayout;
    public TextView fullView;
    public ImageView hotImageView;
    public CircleImageView teacherHead1, teacherHead2,
            teacherHead3, teacherHead4;
    public ImageView teacherHead5;
    public TextView teacherNameView;
    public FrameLayout teacherPhotoLayout;
    public LinearLayout extraLinearLayout;
    /**
     * Course loaded by loadCourse; null until the first successful response, and afterwards
     * changed in place by the follow toggle rather than replaced.
     */
    public KeModel keModel;
    /**
     * Sum of all gift package prices, built up in bindData by adding each parsed price onto this
     * field.
     */
    public double giftTotal = 0; // 礼包总价格
    /**
     * Gift total plus member fee plus course price; set only when the member fee bean has a
     * non-empty price.
     */
    public double totalPrice = 0; // 总价格
    /**
     * Either the parsed buy price or the discount value divided by 100, for example a discount of
     * "12800" gives 128.0.
     */
    public double coursePrice = 0; // 课程价格
    public double extraPrice = 0;
    public TextView extraTextView;
    public LinearLayout teacherLayout;
    public KingDetailGiftAdapter giftAdapter;

    public List<View> pageViews = new ArrayList<View>();
    public KeDetailView1 detailView1;
    public KeDetailView2 detailView2;
    public KeDetailView3 detailView3;

    /**
     * Filled from the intent extra in onCreate and then passed to the detail request, both follow
     * requests and the first and third pager pages; a missing extra makes it null.
     */
    public String courseId = "";

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0://加载内容
                    bindData();
                    break;
                case 3: // 更新收藏
                    updateCollectionIcon();
                    break;
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_king_course_detail);
        // The extra key has to match the one the launching screen uses, otherwise getStringExtra
        // returns null.
        courseId = getIntent().getStringExtra("CourseDetailActivity_id");
        // initViews ends by starting the network load, so every view is found before any callback
        // can post to the handler.
        initViews();
    }

    @Override
    public void initViews() {
        backButton = (ImageView) findViewById(R.id.id_back);
        backButton.setOnClickListener(this);

        titleView = (TextView) findViewById(R.id.title_name);
        likeButton = (ImageView) findViewById(R.id.right_like);
        shareButton = (ImageView) findViewById(R.id.right_share);
        shareButton.setOnClickListener(this);
        likeButton.setOnClickListener(this);

        vipTitleView = (TextView) findViewById(R.id.vip_title);
        vipExpiryView = (TextView) findViewById(R.id.vip_expirydate);
        kingMemberPriceView = (TextView) findViewById(R.id.king_memeber_price);

        courseLabelView = (ImageView) findViewById(R.id.course_label);
        classNameView = (TextView) findViewById(R.id.class_name);
        classCodeView = (TextView) findViewById(R.id.class_code);

        timeView = (TextView) findViewById(R.id.time_tv);
        schoolView = (TextView) findViewById(R.id.xiaoqu_tv);
        dateView = (TextView) findViewById(R.id.date_tv);

        hotImageView = (ImageView) findViewById(R.id.item_new_class_hot_iv);
        surplusView = (TextView) findViewById(R.id.item_new_class_surplus);
        priceView = (TextView) findViewById(R.id.course_price);

        tabButton1 = (RadioButton) findViewById(R.id.course_d_bt1);
        tabButton2 = (RadioButton) findViewById(R.id.course_d_bt2);
        tabButton3 = (RadioButton) findViewById(R.id.course_d_bt3);
        tabGroup = (RadioGroup) findViewById(R.id.course_d_group);

        tabLine1 = findViewById(R.id.course_d_line1);
        tabLine2 = findViewById(R.id.course_d_line2);
        tabLine3 = findViewById(R.id.course_d_line3);

        videoViewPager = (CustomViewPager) findViewById(R.id.videoList_vp);

        giftRecyclerView = (RecyclerView) findViewById(R.id.gift_recyclerview);
        otherImageView = (ImageView) findViewById(R.id.qita_img);
        otherTextView = (TextView) findViewById(R.id.qita_tv);

        agreementView = (TextView) findViewById(R.id.user_xieyi);
        callLayout = (LinearLayout) findViewById(R.id.call_linear);
        callLayout.setOnClickListener(this);

        totalPriceView = (TextView) findViewById(R.id.total_price);
        priceDetailView = (TextView) findViewById(R.id.price_detail);

        enrollLayout = (LinearLayout) findViewById(R.id.baoming_linear);
        enrollLayout.setOnClickListener(this);
        fullView = (TextView) findViewById(R.id.item_new_class_full);
        teacherNameView = (TextView) findViewById(R.id.item_new_class_teacher_name);

        teacherPhotoLayout = (FrameLayout) findViewById(R.id.item_new_class_teacher_photo_layout);
        teacherHead1 = (CircleImageView) findViewById(R.id.teacher_head1);
        teacherHead2 = (CircleImageView) findViewById(R.id.teacher_head2);
        teacherHead3 = (CircleImageView) findViewById(R.id.teacher_head3);
        teacherHead4 = (CircleImageView) findViewById(R.id.teacher_head4);
        teacherHead5 = (ImageView) findViewById(R.id.teacher_head5);

        teacherLayout = (LinearLayout) findViewById(R.id.teacher_layout);
        // The gift list is laid out vertically with nested scrolling off so it scrolls with the
        // page; the adapter starts with null data and is filled later by setNewData in bindData.
        giftRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        giftRecyclerView.setNestedScrollingEnabled(false);
        giftAdapter = new KingDetailGiftAdapter(null);
        giftRecyclerView.setAdapter(giftAdapter);

        // Tab listeners are attached before the pager exists, then the pager pages are built with
        // courseId, and only then is the course requested.
        setupTabListeners();
        setupViewPager();
        loadCourse();

    }

    private void loadCourse() {
        // Only a non-null KeModel result is kept; anything else is dropped without a message.
        // Binding is not done here but through message 0 on the handler.
        new CourseDetailRequest(mContext, courseId, new LoginCallback() {

            @Override
            public void onData(Entry result) {
                if (result == null)
                    return;
                if (result instanceof KeModel) {
                    keModel = (KeModel) result;
                    //加载完毕
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(ErrorMsg msg) {
                // An error without a message object shows nothing.
                if (msg != null)
                    showToast(msg.getDesc());
            }
        });
    }

    private void toggleCollect() {
        // A collection_state of 1 takes the unfollow branch; any other value takes the follow
        // branch. keModel must be non-null, which onClick checks before calling.
        if (keModel.getCollection_state() == 1) {
            // 取消关注
            new CollectRequest(mContext, courseId, 1, new LoginCallback() {

                @Override
                public void onData(Entry result) {
                }

                @Override
                public void onError(ErrorMsg msg) {
                    // In this branch the local state is set to 0, a toast shown and the icon
                    // refreshed only from onError when it receives a null message; onData does
                    // nothing.
                    if (msg != null)
                        showToast(msg.getDesc());
                    else {
                        // 更新本地的收藏状态
                        keModel.setCollection_state(0);
                        showToast("取消关注成功");
                        handler.sendEmptyMessage(3);
                    }
                }
            });
        } else {
            // 添加收藏
            new CollectRequest(mContext, courseId, 1, new LoginCallback() {

                @Override
                public void onData(Entry result) {
                    if (result == null)
                        return;

                    // Only the state and collection id are copied from the response into keModel,
                    // so the other loaded course fields are kept.
                    if (result instanceof KeModel) {
                        KeModel ke = (KeModel) result;
                        keModel.setCollection_state(ke.getCollection_state());
                        keModel.setCollectionId(ke.getCollectionId());
                        showToast("关注成功");
                        handler.sendEmptyMessage(3);
                    }
                }

                @Override
                public void onError(ErrorMsg msg) {
                    if (msg != null)
                        showToast(msg.getDesc());
                }
            });
        }
    }

    /**
     * 设置viewpager
     */
    private void setupViewPager() {
        detailView1 = new KeDetailView1(this, courseId);
        detailView2 = new KeDetailView2(mContext);
        detailView3 = new KeDetailView3(this, courseId);
        // The order of these adds fixes the page indices 0, 1 and 2 that showTab and the three tab
        // buttons rely on.
        pageViews.add(detailView1);
        pageViews.add(detailView2);
        pageViews.add(detailView3);

        viewPagerAdapter = new MyViewPagerAdapter(pageViews);
        videoViewPager.setAdapter(viewPagerAdapter);
        // Setting the limit to the page count, 3 here, keeps every page alive so switching tabs
        // does not rebuild them.
        videoViewPager.setOffscreenPageLimit(pageViews.size());
        videoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // showTab moves the pager, then checking the radio button fires its checked
                // listener, which calls showTab again with the same index; the pager is already on
                // that page by then.
                showTab(position);

                if (0 == position) {
                    tabGroup.check(R.id.course_d_bt1);
                } else if (1 == position) {
                    tabGroup.check(R.id.course_d_bt2);
                } else if (2 == position) {
                    tabGroup.check(R.id.course_d_bt3);
                }
                videoViewPager.setCurrentIndex(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 设置点击事件
     */
    private void setupTabListeners() {
        // Each listener acts only when its button becomes checked, so the uncheck event that
        // RadioGroup sends to the previous button does not trigger a second showTab.
        tabButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    showTab(0);
                }
            }
        });

        tabButton2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    showTab(1);
                }
            }
        });

        tabButton3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (isChecked) {
                    showTab(2);
                }
            }
        });

    }

    /**
     * 绑定课程数据
     */
    private void bindData() {

        // 如果有多位老师，就循环添加老师
        teacherLayout.removeAllViews();
        // The layout is cleared first so a repeated bind does not add the teacher rows twice; a
        // null or empty teacher list leaves it empty.
        if (keModel.getTeacherModels() != null && keModel.getTeacherModels().size() > 0) {
            for (TeacherModel item : keModel.getTeacherModels()) {
                teacherLayout.addView(createTeacherView(item));
            }
        }
        updateCollectionIcon();
        // The gift adapter is only given data when the list is non-empty; a null or empty list
        // keeps whatever it held before.
        if (keModel.getKinggiftlistBeans() != null && keModel.getKinggiftlistBeans().size() > 0) {
            giftAdapter.setNewData(keModel.getKinggiftlistBeans());
        }
        // The validity line is written only when the member fee bean has both a start and an end,
        // giving text of the form "有效期 start-end".
        if (keModel.getKingmemberfeeBean() != null && !TextUtils.isEmpty(keModel.getKingmemberfeeBean().getStart_at()) && !TextUtils.isEmpty(keModel.getKingmemberfeeBean().getEnd_at())) {
            vipExpiryView.setText("有效期 " + keModel.getKingmemberfeeBean().getStart_at() + "-" + keModel.getKingmemberfeeBean().getEnd_at());
        }

        // Stock 0 shows the full label and hides the surplus text; stock of 10 or more shows the
        // hot icon and hot text; anything else, including a negative value, shows "剩余名额：" with the
        // count, for example stock 3 gives "剩余名额：3".
        if (keModel.getStock() == 0) {
            fullView.setVisibility(View.VISIBLE);
            surplusView.setVisibility(View.GONE);
        } else {
            if (keModel.getStock() >= 10) {
                hotImageView.setVisibility(View.VISIBLE);
                surplusView.setText(ResourceUtil.getString(R.string.hot_news));
                surplusView.setTextColor(ResourceUtil.getColor(R.color.ed6a34));
            } else {
                hotImageView.setVisibility(View.GONE);
                surplusView.setText("剩余名额：" + keModel.getStock());
                surplusView.setTextColor(ResourceUtil.getColor(R.color.open_tv));
            }
            fullView.setVisibility(View.GONE);
            surplusView.setVisibility(View.VISIBLE);
        }
        // A non-empty label is loaded as an image using the default course-type drawable as both
        // placeholder and error image; an empty label uses that drawable directly.
        if (!TextUtils.isEmpty(keModel.getLabel())) {
            ImageLoader.displayImage(mContext, courseLabelView, keModel.getLabel(),
                    R.drawable.course_type_default, R.drawable.course_type_default);
        } else {
            courseLabelView.setImageResource(R.drawable.course_type_default);
        }

        StringBuffer name = new StringBuffer();
        // The season prefix is added only when online is the string "0". The term is parsed as an
        // integer, so a non-numeric term throws NumberFormatException; values 1 to 4 add a season
        // string and "|", others add nothing. For example term "2" with title T gives the summer
        // string, then "|T".
        if ("0".equals(keModel.getOnline())) {
            String cha = keModel.getTerm();
            if (!TextUtils.isEmpty(cha)) {
                switch (Integer.valueOf(cha)) {
                    case 1:
                        name.append(ResourceUtil.getString(R.string.spring));
                        name.append("|");// 春季
                        break;
                    case 2:
                        name.append(ResourceUtil.getString(R.string.summer));
                        name.append("|");// 夏季
                        break;
                    case 3:
                        name.append(ResourceUtil.getString(R.string.autumn));
                        name.append("|");
                        break;
                    case 4:
                        name.append(ResourceUtil.getString(R.string.cold));
                        name.append("|");
                        break;
                }

            }
        }

        name.append(keModel.getTitle());

        classNameView.setText(name.toString());

        String price;
        // The buy price is parsed even in the discount branch, so it must be numeric either way.
        // When is_discount is not 0, both the shown price and coursePrice come from discount
        // divided by 100.
        double dprice = Double.valueOf(keModel.getBuyPrice());
        if (keModel.getIs_discount() == 0) {
            // 无折扣
            price = "￥ " + ListUtil.formatPrice(dprice);
            coursePrice = dprice;
        } else {
            // 有折扣
            double discount = Double.valueOf(keModel.getDiscount()) / 100;
            price = "￥ " + ListUtil.formatPrice(discount);
            coursePrice = Double.valueOf(keModel.getDiscount()) / 100;
        }
        priceView.setText(price);
        // With an empty model code the class code view keeps its layout text.
        if (!TextUtils.isEmpty(keModel.getModel()))
            classCodeView.setText(keModel.getModel());

        StringBuffer s = new StringBuffer();

        // The weekday is prepended with no separator, so weekday W, start "08:00" and end "10:00"
        // give "W08:00-10:00".
        if (!TextUtils.isEmpty(keModel.getWeekday()))
            s.append(keModel.getWeekday());
        s.append(keModel.getClass_start_at()).append("-").append(keModel.getClass_end_at());
        timeView.setText(s.toString());

        schoolView.setText(keModel.getSchool());

        // startPtime is parsed as a long and formatted as yyyy-MM-dd; a non-numeric value throws
        // NumberFormatException.
        dateView.setText(DateUtil.format(Long.valueOf(keModel.getStartPtime()), "yyyy-MM-dd"));

        if (keModel.getKinggiftlistBeans() != null && keModel.getKinggiftlistBeans().size() > 0) {
            for (int i = 0; i < keModel.getKinggiftlistBeans().size(); i++) {
                // Each gift price string is parsed as a double, so a non-numeric price throws
                // NumberFormatException.
                giftTotal += Double.parseDouble(((KinggiftlistBean) keModel.getKinggiftlistBeans().get(i)).getPrice());
            }
        }
        // Totals are written only when a member fee price exists. With gifts of 100.0, a fee of
        // "299" and a course price of 199.0, totalPrice is 598.0, shown as "总计：¥598.0", and the
        // detail reads "课程费199.0+会员费299+王者大礼包100.0".
        if (keModel.getKingmemberfeeBean() != null && !TextUtils.isEmpty(keModel.getKingmemberfeeBean().getPrice())) {
            kingMemberPriceView.setText("王者VIP会员：¥" + keModel.getKingmemberfeeBean().getPrice() + "/年");
            totalPrice = giftTotal + Double.parseDouble(keModel.getKingmemberfeeBean().getPrice()) + coursePrice;
            totalPriceView.setText("总计：¥" + totalPrice);
            priceDetailView.setText("课程费" + coursePrice + "+会员费" + keModel.getKingmemberfeeBean().getPrice() + "+王者大礼包" + giftTotal);
        }


    }


    /**
     * 更新收藏图标
     */
    private void updateCollectionIcon() {
        // State 1 shows the filled star and any other value the empty one; this runs from bindData
        // and from handler message 3.
        if (keModel.getCollection_state() == 1) {
            likeButton.setImageResource(R.drawable.star_select);
        } else {
            likeButton.setImageResource(R.drawable.star_noselect);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // The login flag is read from shared preferences on every click and defaults to false;
        // only the follow and buy branches use it.
        boolean isLogin = SharedPreferenceUtil.getBoolean2(mActivity, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.right_like: // 关注
                // Logged-out users go to the login screen; logged-in users with no course loaded
                // get no response.
                if (isLogin) {
                    if (keModel != null) {
                        toggleCollect();
                    }
                } else {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.right_share: // 分享
                if (keModel != null) {
                    // The share text joins teacher name, start and end time, school and course
                    // code with fixed labels separated by "_".
                    ShareUtil.share(this, keModel.getPic(), keModel.getTitle(), keModel.getShareUrl(), keModel.getTname() + "_上课时间：" + keModel.getStart_at() + "-" + keModel.getEnd_at() + "_校区：" + keModel.getSchool() + "_课程编码：" + keModel.getModel());
                }
                break;
            case R.id.call_linear: //联系购课顾问
                if (keModel != null) {
                    // An empty adviser phone ends the click. The call is made only when
                    // checkPermissions returns true for CALL_PHONE with request code 101, and a
                    // SecurityException is caught with no action taken.
                    String phone = keModel.getCounselor().getTel();
                    if (TextUtils.isEmpty(phone)) {
                        return;
                    }
                    try {
                        if (checkPermissions(new String[]{Manifest.permission.CALL_PHONE}, 101)) {
                            CacheDirUtils.call(KingCourseDetailActivity.this, phone);
                        }
                    } catch (SecurityException s) {

                    }
                }
                break;
            case R.id.baoming_linear: // 立即购买
                if (keModel != null) {
                    // The enroll statistic is recorded before the login check, so taps by
                    // logged-out users are counted too.
                    StatUtil.onEnrollClick(mContext, keModel.getKid());
                    if (isLogin) {
                        if (null != keModel) {
                            // A course with stock 0 shows the full toast and stops here. The
                            // payment screen opens only when a member fee price exists, and
                            // receives the whole keModel as an extra.
                            if (keModel.getStock() == 0) {
                                showToast("该班已报满");
                                return;
                            }
                            if (keModel.getKingmemberfeeBean() != null && !TextUtils.isEmpty(keModel.getKingmemberfeeBean().getPrice())) {
                                Intent intent = new Intent(mContext, PayActivity.class);
                                intent.putExtra("isWang", 1);
                                intent.putExtra("TuanPayActivity_type", 2);
                                intent.putExtra("TuanPayActivity_data",
                                        keModel);
                                startActivity(intent);
                            }
                        }
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        startActivity(intent);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * The pager moves first, then exactly one of the three underlines turns gold and the other two
     * transparent; a position outside 0 to 2 leaves all three transparent.
     */
    private void showTab(int position) {
        videoViewPager.setCurrentItem(position);
        if (position == 0) {
            tabLine1.setBackgroundColor(getResources().getColor(R.color.gold));
        } else {
            tabLine1.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        if (position == 1) {
            tabLine2.setBackgroundColor(getResources().getColor(R.color.gold));
        } else {
            tabLine2.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        if (position == 2) {
            tabLine3.setBackgroundColor(getResources().getColor(R.color.gold));
        } else {
            tabLine3.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public String getActivityTitle() {
        return "王者班课程详情";
    }

    /**
     * 创建老师view
     */
    private View createTeacherView(final TeacherModel teacher) {
        // The row is inflated with a null parent, so layout parameters on the row's root are not
        // applied when it is added to teacherLayout.
        View itemView = LayoutInflater.from(mContext).inflate(
                R.layout.item_cdetail_teacher, null);

        cn.com.alvobex.bayuwen.view.CircleImageView ctAvatar = (cn.com.alvobex.bayuwen.view.CircleImageView) itemView
                .findViewById(R.id.cdetail_t_avatar);
        TextView ctName = (TextView) itemView
                .findViewById(R.id.cdetail_t_name);

        // The avatar is loaded as a circle, with the placeholder drawable also used when loading
        // fails.
        ImageLoader.displayCircleImage(mContext, ctAvatar, teacher.getPic(),
                R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
        ctName.setText(teacher.getName());

        // Tapping a teacher row opens the teacher detail screen, passing that teacher's tid as the
        // "tid" extra.
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent teacherIntent = new Intent(mContext, TeacherDetailActivity.class);
                teacherIntent.putExtra("tid", teacher.getTid());
                startActivity(teacherIntent);
            }
        });

        return itemView;
    }
}
