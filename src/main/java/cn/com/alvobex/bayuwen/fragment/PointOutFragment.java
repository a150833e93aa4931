/*
 * Drives a hub screen. It first picks one of two panels from the stored login flag and the current
 * child's grade. When logged in, it fills the profile header from a student-info request and
 * stores battle eligibility from a second request. initViews looks up the views and calls
 * initLoginstatus, which sets isLogin; initData reads that flag, and loadData makes this fragment
 * the click listener for the tiles. A click is routed by up to three checks in turn: login, a
 * non-empty child grade, and, for the battle tile only, the stored status_code. A login or profile
 * event on the bus reruns the panel choice and, for some event types, the requests.
 */
package cn.com.alvobex.bayuwen.fragment;

import android.content.Intent;
import android.os.Bundle;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.ChildInfoActivity;
import cn.com.alvobex.bayuwen.activity.CombatGainsActivity;
import cn.com.alvobex.bayuwen.activity.ImperialListActivity;
import cn.com.alvobex.old.activity.LoginActivity;
import cn.com.alvobex.old.activity.MyAccountActivity;
import cn.com.alvobex.bayuwen.activity.MyZgwActivity;
import cn.com.alvobex.bayuwen.activity.PackBasketActivity;
import cn.com.alvobex.bayuwen.activity.RewardQuestionsActivity;
import cn.com.alvobex.bayuwen.activity.game.ParentalBattleStartActivity;
import cn.com.alvobex.bayuwen.activity.game.PkSearchActivity;
import cn.com.alvobex.bayuwen.activity.integral.EquipZgwElegentActivity;
import cn.com.alvobex.bayuwen.activity.moneyhouse.MoneyHouseActivity;
import cn.com.alvobex.bayuwen.activity.signed.SignActivity;
import cn.com.alvobex.bayuwen.activity.zgpuzzle.ZgPuzzleStartQuestionActivity;
import cn.com.alvobex.bayuwen.api.game.BattleInfoApi;
import cn.com.alvobex.bayuwen.api.game.PkStudentInfoApi;
import cn.com.alvobex.bayuwen.base.BasicFragment;
import cn.com.alvobex.bayuwen.bean.pk.PkStudentInfoBean;
import cn.com.alvobex.bayuwen.db.TempDataHelper;
import cn.com.alvobex.bayuwen.event.Event;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.bayuwen.model.ChildModel;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.SharedPreferenceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.util.UmengLogUtil;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PointOutFragment extends BasicFragment implements View.OnClickListener {

    /**
     * Only one of these two panels is visible at a time; initLoginstatus sets both visibilities
     * together so they never show at once.
     */
    private RelativeLayout fragment_po_login_layout, fragment_po_not_login_layout;

    /**
     * Shared by the logged-out and the incomplete-profile states: initLoginstatus rewrites both
     * texts for whichever state applies.
     */
    private TextView po_not_login_prompt_tv, po_go_login_tv;

    private CircleImageView po_head_iv;
    private ImageView po_head_k_iv;
    private TextView po_name_tv;
    private ImageView po_switch_student_iv;

    private TextView po_grade_tv, po_grade_num_tv;
    private ProgressBar po_progress_bar;

    private LinearLayout po_integral_layout;
    private TextView po_zgw_num_tv, po_silver_num_tv, po_gold_num_tv;
    private ImageView po_zgw_add_iv, po_silver_add_iv, po_gold_add_iv;

    private ImageView po_mall_iv, po_sign_in_iv, po_bank_iv, po_reciting_iv, po_earn_silver_two_iv, po_leaderboard_iv;

    private ConstraintLayout po_puzzle_layout, po_battle_layout, po_course_unlock_layout, po_battle_parent_layout, po_bounty_layout, po_stay_tuned_layout;

    private boolean isLogin;//判断时候登陆
    /**
     * Battle eligibility from BattleInfoApi. -1 means no answer has arrived yet, 0 lets the battle
     * tile open the search screen, and any other value makes the tile show error_msg instead. A
     * failed request leaves the previous value in place.
     */
    private int status_code = -1;
    /**
     * Text the battle tile shows when status_code is neither -1 nor 0; it is replaced on each
     * successful battle-info response.
     */
    private String error_msg = "";

    /**
     * Builds the fragment with no arguments; its state comes from stored preferences and the two
     * requests in initData.
     */
    public static PointOutFragment getInstance() {
        PointOutFragment pointOutFragment = new PointOutFragment();
        return pointOutFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus rejects a second register call for the same subscriber, and onStart can run
        // many times in the fragment's life, hence the check. Unregistering happens only in
        // onDestroy, so events still arrive while the fragment is stopped.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_point_out, container, false);
        return view;
    }


    @Override
    public void initViews() {
        fragment_po_login_layout = view.findViewById(R.id.fragment_po_login_layout);
        fragment_po_not_login_layout = view.findViewById(R.id.fragment_po_not_login_layout);
        po_not_login_prompt_tv = view.findViewById(R.id.po_not_login_prompt_tv);
        po_go_login_tv = view.findViewById(R.id.po_go_login_tv);
        // Placed after the four lookups above because initLoginstatus touches only those views;
        // the remaining views are needed only by initData and loadData.
        initLoginstatus();
        po_head_iv = view.findViewById(R.id.po_head_iv);
        po_head_k_iv = view.findViewById(R.id.po_head_k_iv);
        po_name_tv = view.findViewById(R.id.po_name_tv);
        po_switch_student_iv = view.findViewById(R.id.po_switch_student_iv);
        po_grade_tv = view.findViewById(R.id.po_grade_tv);
        po_grade_num_tv = view.findViewById(R.id.po_grade_num_tv);
        po_progress_bar = view.findViewById(R.id.po_progress_bar);
        po_integral_layout = view.findViewById(R.id.po_integral_layout);
        po_zgw_num_tv = view.findViewById(R.id.po_zgw_num_tv);
        po_silver_num_tv = view.findViewById(R.id.po_silver_num_tv);
        po_gold_num_tv = view.findViewById(R.id.po_gold_num_tv);
        po_zgw_add_iv = view.findViewById(R.id.po_zgw_add_iv);
        po_silver_add_iv = view.findViewById(R.id.po_silver_add_iv);
        po_gold_add_iv = view.findViewById(R.id.po_gold_add_iv);
        po_mall_iv = view.findViewById(R.id.po_mall_iv);
        po_sign_in_iv = view.findViewById(R.id.po_sign_in_iv);
        po_bank_iv = view.findViewById(R.id.po_bank_iv);
        po_reciting_iv = view.findViewById(R.id.po_reciting_iv);
        po_earn_silver_two_iv = view.findViewById(R.id.po_earn_silver_two_iv);
        po_leaderboard_iv = view.findViewById(R.id.po_leaderboard_iv);
        po_puzzle_layout = view.findViewById(R.id.po_puzzle_layout);
        po_battle_layout = view.findViewById(R.id.po_battle_layout);
        po_course_unlock_layout = view.findViewById(R.id.po_course_unlock_layout);
        po_battle_parent_layout = view.findViewById(R.id.po_battle_parent_layout);
        po_bounty_layout = view.findViewById(R.id.po_bounty_layout);
        po_stay_tuned_layout = view.findViewById(R.id.po_stay_tuned_layout);
    }

    private void initLoginstatus() {
        // The login flag is stored in isLogin and read by initData and by every click until the
        // next call here; the grade, by contrast, is not kept.
        isLogin = SharedPreferenceUtil.getBooleanSPAttrs(activity, SharedPreferenceUtil.AttrInfo.USER_IS_LOGIN, false);
        String currentChildGradeString = TempDataHelper.getCurrentChildGradeString(activity);
        if (isLogin) {
            // An empty grade counts as an unfinished child profile. The user is logged in but sees
            // the not-logged-in panel with the complete-information wording, and tapping it leads
            // to ChildInfoActivity rather than LoginActivity.
            if (!TextUtils.isEmpty(currentChildGradeString)) {
                fragment_po_login_layout.setVisibility(View.VISIBLE);
                fragment_po_not_login_layout.setVisibility(View.GONE);
            } else {
                po_not_login_prompt_tv.setText(ResourceUtil.getString(R.string.not_improve_information_str));
                po_go_login_tv.setText(ResourceUtil.getString(R.string.go_improve_information));
                fragment_po_login_layout.setVisibility(View.GONE);
                fragment_po_not_login_layout.setVisibility(View.VISIBLE);
            }
        } else {
            // Logged out: the same panel is shown, now with the login wording.
            po_not_login_prompt_tv.setText(ResourceUtil.getString(R.string.not_login_str));
            po_go_login_tv.setText(ResourceUtil.getString(R.string.go_login));
            fragment_po_login_layout.setVisibility(View.GONE);
            fragment_po_not_login_layout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        //获得pk个人信息
        if (isLogin) {
            HashMap<String, String> mapPost = new HashMap<>();
            mapPost.put("detail", "0");
            //只有1才有积分信息
            mapPost.put("integral", "1");
            new PkStudentInfoApi(activity, mapPost, new ResponseCallBack<PkStudentInfoBean>() {
                @Override
                public void result(PkStudentInfoBean result, ErrorMsg errorMsg) {
                    // A null result means the request failed: the user sees the description from
                    // errorMsg and the header is left unchanged.
                    if (result != null) {
                        //头像
                        String imgPath = result.getAvatar();
                        // An empty avatar path skips loading, so the head view keeps its previous
                        // image.
                        if (!TextUtils.isEmpty(imgPath)) {
                            ImageLoader.display(activity, po_head_iv, imgPath, R.drawable.po_default_head_img, R.drawable.po_default_head_img);
                        }
                        // Unlike the avatar, an empty frame path resets the frame view to the
                        // default frame drawable.
                        if (!TextUtils.isEmpty(result.getAvatar_frame())) {
                            ImageLoader.displayImage(activity, po_head_k_iv, result.getAvatar_frame());
                        } else {
                            po_head_k_iv.setImageResource(R.drawable.po_default_head_frame_img);
                        }

                        //姓名
                        String studentName = result.getName();
                        if (!TextUtils.isEmpty(studentName)) {
                            po_name_tv.setText(studentName);
                        }

                        // 等级
                        int pointNext = result.getPoint_next();
                        // The bar spans zero to point_next and is filled to point, while the
                        // number beside it shows point alone. With point 30 and point_next 100 the
                        // bar is 30 percent full and the text reads 30. ProgressBar clamps a
                        // progress above the max to the max.
                        po_progress_bar.setMax(pointNext);
                        po_progress_bar.setProgress(result.getPoint());

                        po_grade_tv.setText(result.getLevel_name());
                        po_grade_num_tv.setText(String.valueOf(result.getPoint()));

                        // String.valueOf is required: an int passed straight to setText would be
                        // taken as a string resource id.
                        po_zgw_num_tv.setText(String.valueOf(result.getIntegral()));
                        po_silver_num_tv.setText(String.valueOf(result.getSilver()));
                        po_gold_num_tv.setText(String.valueOf(result.getGold()));
                    } else {
                        ToastUtil.showShortToast(errorMsg.getDesc());
                    }
                }
            });


            // Only records status_code and error_msg; nothing is shown until the battle tile is
            // tapped, and until then status_code stays -1.
            new BattleInfoApi(activity, new ResponseCallBack<PkStudentInfoBean>() {
                @Override
                public void result(PkStudentInfoBean result, ErrorMsg errorMsg) {
                    if (result != null) {
                        status_code = result.getStatus_code();
                        error_msg = result.getError_msg();
                    } else {
                        ToastUtil.showShortToast(errorMsg.getDesc());
                    }
                }
            });
        }

    }

    @Override
    public void loadData() {
        // Both panels share this listener, but the one that is gone gets no taps, so only the
        // visible panel's branch in onClick runs.
        fragment_po_login_layout.setOnClickListener(this);
        fragment_po_not_login_layout.setOnClickListener(this);
        po_switch_student_iv.setOnClickListener(this);
        po_integral_layout.setOnClickListener(this);

        po_zgw_add_iv.setOnClickListener(this);
        po_silver_add_iv.setOnClickListener(this);
        po_gold_add_iv.setOnClickListener(this);
        po_mall_iv.setOnClickListener(this);
        po_sign_in_iv.setOnClickListener(this);
        po_bank_iv.setOnClickListener(this);
        po_reciting_iv.setOnClickListener(this);
        po_earn_silver_two_iv.setOnClickListener(this);
        po_leaderboard_iv.setOnClickListener(this);
        po_puzzle_layout.setOnClickListener(this);
        po_battle_layout.setOnClickListener(this);
        po_course_unlock_layout.setOnClickListener(this);
        po_battle_parent_layout.setOnClickListener(this);
        po_bounty_layout.setOnClickListener(this);
        po_stay_tuned_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Read on every click, so a profile completed in another screen counts at once. isLogin,
        // by contrast, is the value stored by the last initLoginstatus.
        String currentChildGradeString = TempDataHelper.getCurrentChildGradeString(activity);
        switch (view.getId()) {
            case R.id.fragment_po_login_layout:
                //个人总主页
                UmengLogUtil.pointOutPersonalHomePageClick(activity);
                if (isLogin) {
                    startActivity(new Intent(activity, CombatGainsActivity.class));
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            // When logged in with a grade present nothing happens here; that matches this panel
            // being hidden in that state.
            case R.id.fragment_po_not_login_layout:
                if (isLogin) {
                    if (TextUtils.isEmpty(currentChildGradeString)) {
                        Intent intent = new Intent(activity, ChildInfoActivity.class);
                        intent.putExtra("ChildInfoActivity_data", getChildModel());
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }

                break;
            case R.id.po_switch_student_iv:
                //切换学生
                UmengLogUtil.pointOutSwitchStudentClick(activity);
                // No login check: this case, the integral layout and the three add icons below
                // open their screens in any state.
                startActivity(new Intent(activity, MyAccountActivity.class));
                break;
            case R.id.po_integral_layout:
                //我的中国蛙
                UmengLogUtil.pointOutMyZgwClick(activity);
                startActivity(new Intent(activity, MyZgwActivity.class));
                break;
            // The three add icons share one target, opening EquipZgwElegentActivity with type "2";
            // the mall icon below opens the same activity without that extra.
            case R.id.po_zgw_add_iv:
            case R.id.po_silver_add_iv:
            case R.id.po_gold_add_iv:
                //买中国蛙
                UmengLogUtil.pointOutBuyZgwClick(activity);
                Intent intentGold = new Intent(activity, EquipZgwElegentActivity.class);
                intentGold.putExtra("type", "2");
                startActivity(intentGold);
                break;
            case R.id.po_mall_iv:
                //商城
                UmengLogUtil.pointOutMallClick(activity);
                if (isLogin) {
                    startActivity(new Intent(activity, EquipZgwElegentActivity.class));
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.po_sign_in_iv:
                //签到
                UmengLogUtil.pointOutSignInClick(activity);
                if (isLogin) {
                    startActivity(new Intent(activity, SignActivity.class));
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.po_bank_iv:
                //钱庄
                UmengLogUtil.pointOutBankClick(activity);
                if (isLogin) {
                    startActivity(new Intent(activity, MoneyHouseActivity.class));
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.po_reciting_iv:
                //拼词篮
                UmengLogUtil.pointOutPackBasketClick(activity);
                if (isLogin) {
                    startActivity(new Intent(activity, PackBasketActivity.class));
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.po_earn_silver_two_iv:
                //赚银
                UmengLogUtil.pointOutEarnMoneyClick(activity);
                if (isLogin) {
                    // Same screen as the sign-in icon, told apart only by the extra aa set to 1.
                    Intent intent = new Intent(activity, SignActivity.class);
                    intent.putExtra("aa", 1);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.po_leaderboard_iv:
                //上榜
                UmengLogUtil.pointOutRankingListClick(activity);
                if (isLogin) {
                    startActivity(new Intent(activity, ImperialListActivity.class));
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.po_puzzle_layout:
                //每日拼词
                UmengLogUtil.pointOutDailyPuzzleClick(activity);
                // This tile and the battle, parent-battle and bounty tiles use the same gate:
                // login first, then a non-empty grade, else ChildInfoActivity with the stored
                // child profile.
                if (isLogin) {
                    if (!TextUtils.isEmpty(currentChildGradeString)) {
                        startActivity(new Intent(activity, ZgPuzzleStartQuestionActivity.class));
                    } else {
                        Intent intent = new Intent(activity, ChildInfoActivity.class);
                        intent.putExtra("ChildInfoActivity_data", getChildModel());
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.po_battle_layout:
                //拼词对战
                UmengLogUtil.pointOutPkClick(activity);
                if (isLogin) {
                    if (!TextUtils.isEmpty(currentChildGradeString)) {
                        // Only reached once logged in with a grade. With status_code 0 the search
                        // screen opens; with, say, 3 the toast shows error_msg. The -1 case
                        // returns instead of breaking, but both end the method because nothing
                        // follows the outer switch.
                        switch (status_code) {
                            case -1:
                                ToastUtil.showShortToast("未获取到对战信息，请稍后重试");
                                return;
                            case 0:
                                startActivity(new Intent(activity, PkSearchActivity.class));
                                break;
                            default:
                                ToastUtil.showShortToast(error_msg);
                                break;
                        }
                    } else {
                        Intent intent = new Intent(activity, ChildInfoActivity.class);
                        intent.putExtra("ChildInfoActivity_data", getChildModel());
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.po_course_unlock_layout:
                //课程解锁
                UmengLogUtil.pointOutCourseUnlockClick(activity);
                // Logged-in users only get a coming-soon toast here; logged-out users are still
                // sent to log in.
                if (isLogin) {
                    ToastUtil.showShortToast(ResourceUtil.getString(R.string.coming_soon));
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.po_battle_parent_layout:
                //亲自出战
                UmengLogUtil.pointOutPkParentClick(activity);
                if (isLogin) {
                    if (!TextUtils.isEmpty(currentChildGradeString)) {
                        startActivity(new Intent(activity, ParentalBattleStartActivity.class));

                    } else {
                        Intent intent = new Intent(activity, ChildInfoActivity.class);
                        intent.putExtra("ChildInfoActivity_data", getChildModel());
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
            case R.id.po_bounty_layout:
                //每日悬赏
                UmengLogUtil.pointOutDailyRewardClick(activity);
                if (isLogin) {
                    if (!TextUtils.isEmpty(currentChildGradeString)) {
                        startActivity(new Intent(activity, RewardQuestionsActivity.class));
                    } else {
                        Intent intent = new Intent(activity, ChildInfoActivity.class);
                        intent.putExtra("ChildInfoActivity_data", getChildModel());
                        startActivity(intent);
                    }
                } else {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Assembles the current child from the values TempDataHelper holds for it, so
     * ChildInfoActivity opens with the profile being completed. Its grade is the same string whose
     * emptiness sent the user here, so it is empty in every call shown.
     */
    private ChildModel getChildModel() {
        ChildModel mChildModel = new ChildModel();
        mChildModel.setId(TempDataHelper.getCurrentChildId(activity));
        mChildModel.setPic(TempDataHelper.getCurrentChildPic(activity));
        mChildModel.setCity(TempDataHelper.getCurrentChildCity(activity));
        mChildModel.setName(TempDataHelper.getCurrentChildName(activity));
        mChildModel.setNo(TempDataHelper.getCurrentChildNo(activity));
        mChildModel.setGender(TempDataHelper.getCurrentChildGender(activity));
        mChildModel.setBirthday(TempDataHelper.getCurrentChildBirthday(activity));
        mChildModel.setAdmission_time(TempDataHelper.getCurrentChildAdmissionTime(activity));
        mChildModel.setGrade(TempDataHelper.getCurrentChildGradeString(activity));
        mChildModel.setSchool(TempDataHelper.getCurrentChildSchool(activity));
        mChildModel.setTel(TempDataHelper.getCurrentChildTel(activity));
        return mChildModel;
    }


    /**
     * Delivered on the main thread, so the view updates in initLoginstatus and initData run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(Event.LoginEvent event) {
        // Runs for every event type so the panels match the stored flag. The two requests are
        // resent only for types 0 and 5; any other type only swaps the panels.
        initLoginstatus();
        if (event.type == 0) {//登陆
            initData();
        } else if (event.type == 5) {//完善信息
            initData();
        }
    }


    @Override
    public String getPageName() {
        return "点卯";
    }
}
