/*
 * Runs a timed bounty quiz of up to nine questions, from a three-second entry countdown through
 * answer submission to a final reward or revive dialog. DownTimer runs first; its onFinish fetches
 * the question set and attaches the option click listener, and bindData then shows the current
 * question and starts a fresh TimeCount. Each answer, whether tapped or sent on timeout, goes
 * through submitAnswer, which either advances index after a delay or opens the fail dialog. The
 * three prop buttons either swap the current question, add five seconds, or mark one wrong option.
 * They share index, the isFlag/isSubmit guards and the isshow teardown flag with the network
 * callbacks.
 */
package cn.com.alvobex.bayuwen.activity;

import androidx.annotation.NonNull;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.errorcollect.ErrorCollectActivity;
import cn.com.alvobex.bayuwen.activity.integral.EquipZgwElegentActivity;
import cn.com.alvobex.bayuwen.adapter.RewardOptionAdapter;
import cn.com.alvobex.bayuwen.api.RewardAnswerApi;
import cn.com.alvobex.bayuwen.api.RewardQuestionApi;
import cn.com.alvobex.bayuwen.api.RewardQuestionHuantiApi;
import cn.com.alvobex.bayuwen.api.game.RewardUserPropApi;
import cn.com.alvobex.bayuwen.bean.OptionBean;
import cn.com.alvobex.bayuwen.bean.QuestionsBean;
import cn.com.alvobex.bayuwen.bean.QuestionsBean1;
import cn.com.alvobex.bayuwen.bean.RewardInfoBean;
import cn.com.alvobex.bayuwen.bean.RewardUserPropBean;
import cn.com.alvobex.bayuwen.db.UserDataHelper;
import cn.com.alvobex.bayuwen.event.Event;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.RewardAnswerResultModel;
import cn.com.alvobex.bayuwen.model.RewardQuestionModel;
import cn.com.alvobex.bayuwen.util.AppValue;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.view.RewardQuitPopWindow;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 *赏金题答题页面
 */
public class RewardStartQuestionsActivity extends BaseActivity {
    @BindView(R.id.book_case)
    ImageView bookCase;
    @BindView(R.id.ap_bs1)
    LottieAnimationView apBs1;
    @BindView(R.id.ap_bs2)
    ImageView apBs2;
    @BindView(R.id.ap_bs3)
    ImageView apBs3;
    @BindView(R.id.reward_back)
    ImageView rewardBack;//返回
    @BindView(R.id.item_great_shift_frame_layout)
    FrameLayout itemGreatShiftFrameLayout;//乾坤刺宿
    @BindView(R.id.item_great_shift_name)
    TextView itemGreatShiftName;//乾坤刺宿
    @BindView(R.id.item_great_shift_number)
    TextView itemGreatShiftNumber;//乾坤刺宿次数
    @BindView(R.id.item_great_shift_add_iv)
    ImageView itemGreatShiftAddIv;//加号
    @BindView(R.id.item_overtime_frame_layout)
    FrameLayout itemOvertimeFrameLayout;//回馆返照
    @BindView(R.id.item_overtime_add_iv)
    ImageView itemOvertimeAddIv;//回馆返照加号
    @BindView(R.id.item_overtime_name)
    TextView itemOvertimeName;//回馆返照
    @BindView(R.id.item_overtime_number)
    TextView itemOvertimeNumber;//回馆返照次数
    @BindView(R.id.item_exclude_frame_layout)
    FrameLayout itemExcludeFrameLayout;//去伪存真
    @BindView(R.id.item_exclude_add_iv)
    ImageView itemExcludeAddIv; //去伪存真加号
    @BindView(R.id.item_exclude_name)
    TextView itemExcludeName;//去伪存真
    @BindView(R.id.item_exclude_number)
    TextView itemExcludeNumber;//去伪存真次数
    @BindView(R.id.reward_question_name)
    TextView rewardQuestionName;//赏金题答题问题
    @BindView(R.id.option_recy)
    RecyclerView optionRecy;//赏金题答题选项
    @BindView(R.id.time_count_iv)
    TextView timeCountIv;//倒计时
    @BindView(R.id.ap_iv1)
    ImageView apIv1; //第一道分割线
    @BindView(R.id.ap_iv2)
    ImageView apIv2; //第二道分割线
    @BindView(R.id.ap_iv3)
    ImageView apIv3; //第三道分割线
    @BindView(R.id.ap_iv4)
    ImageView apIv4; //第4道分割线
    @BindView(R.id.ap_iv5)
    ImageView apIv5; //第5道分割线
    @BindView(R.id.ap_iv6)
    ImageView apIv6; //第6道分割线
    @BindView(R.id.ap_iv7)
    ImageView apIv7; //第7道分割线
    @BindView(R.id.ap_iv8)
    ImageView apIv8; //第8道分割线
    @BindView(R.id.ap_iv9)
    ImageView apIv9; //第9道分割线
    @BindView(R.id.ap_layout)
    LinearLayout apLayout; //线集合layout
    @BindView(R.id.linear_greatshift)
    LinearLayout linearGreatshift;//乾坤刺宿view
    @BindView(R.id.linear_overtime)
    LinearLayout linearOvertime;//回馆返照view
    @BindView(R.id.linear_exclude)
    LinearLayout linearExclude; //去伪存真view
    @BindView(R.id.rl_content_layout)
    RelativeLayout rlContentLayout;//根布局
    @BindView(R.id.enter_time)
    TextView enterTime;//进入答题时间
    /**
     * Question set from the first load; changeQuestion later replaces single entries in place, so
     * every per-question lookup reads getQuestions().get(index - 1).
     */
    private RewardQuestionModel rewardQuestionModel;
    private QuestionsBean questionsBean;//题目
    private RewardOptionAdapter rewardOptionAdapter;
    /**
     * Scratch list of the current question's wrong options, refilled by RadomNum; useProp clears
     * it first so options from earlier questions are not left in it.
     */
    private List<OptionBean> questionsBeans = new ArrayList<>();
    private RewardAnswerResultModel rewardAnswerResultModel;
    private Dialog rewardAnswerDialog;
    private Dialog rewardAnswerFailDialog;
    /**
     * Screen width from onCreate; setBs uses it as the full span when it splits the progress bar.
     */
    private int width;
    /**
     * One-based number of the current question, from 1 to 9; list lookups subtract one, and it is
     * sent to the server as "number".
     */
    private int index = 1;
    /**
     * Set by the option click and cleared by bindData, so only one answer per question is sent;
     * TimeCount.onFinish and submitAnswer also read it to tell a tap from a timeout.
     */
    private boolean isFlag = false;//是否已选择答案
    /**
     * One ninth of the progress bar's usable width, written by setBs and read later inside its
     * posted Runnable.
     */
    private int itemWidth; //各个Item的宽度
    /**
     * Becomes true once a fail dialog has been shown, so the final dialog picks a different
     * background for a run that needed a revive.
     */
    private boolean isfalse = false;
    private RewardInfoBean rewardInfoBean;//赏金题入口返回数据
    /**
     * Built anew for each flying icon and read by that icon's animator on every frame;
     * mCurrentPosition receives each sampled point.
     */
    private PathMeasure mPathMeasure;
    private float[] mCurrentPosition = new float[2];
    /**
     * Per-question countdown; bindData and the overtime prop cancel it and replace it, so only one
     * runs at a time.
     */
    private TimeCount timeCount = null;
    private Dialog rechargeDialog = null;
    /**
     * isTouch and useindex record overtime use for the current question: useindex starts at 1 and
     * rises once per accepted use, so (useindex - 1) * 5 is the extra seconds granted.
     */
    private boolean isTouch = false;
    private int useindex = 1;
    private int qiankuncisu;//乾坤刺宿次数
    private int huiguanfanzhao;//回馆返照次数
    private int quweichunzhencisu; //去伪存真次数
    /**
     * Remaining seconds as sent to the server, read from the countdown text with any overtime
     * bonus taken off.
     */
    private String times;//答题剩余时间
    private String product_id;//道具id
    private boolean isreceive = false;//是否通过赏金题接口
    /**
     * True only while a question is shown and not yet answered; the prop buttons need it and
     * isreceive, so props cannot be used after an answer is sent.
     */
    private boolean isSubmit = false;//是否回答一个问题后接口访问成功
    private String difficult_level;//赏金题难度
    private String change;
    private String ids;//赏金题id
    /**
     * Set in onDestroy; the answer callback and its delayed Runnable check it so they do nothing
     * once the screen is gone.
     */
    private boolean isshow = false;
    /**
     * Three-second entry countdown; the question load starts only when it finishes.
     */
    private DownTimer downTimer = null;
    private boolean keyback = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_start_questions);
        // Views must be bound before the lines below touch the add icons, the Lottie view or the
        // progress layout.
        ButterKnife.bind(this);
        width = AppHelper.getScreenMetric(this, 1);
        isshow = false;
        itemExcludeAddIv.setVisibility(View.INVISIBLE);
        itemGreatShiftAddIv.setVisibility(View.INVISIBLE);
        itemOvertimeAddIv.setVisibility(View.INVISIBLE);
        playAnimation();
        // initData reads this extra right away, so the launching screen must pass a RewardInfoBean
        // under "rewardinfoBean" whose product list holds at least three entries.
        rewardInfoBean = (RewardInfoBean) getIntent().getSerializableExtra("rewardinfoBean");
        initData();
        // downTimer is always null here in onCreate, so this cancel is only a guard against a
        // second start.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        // 3000 ms with 1000 ms ticks gives a 3-2-1 style count in enterTime before loadQuestions
        // runs.
        downTimer = new DownTimer(3000, 1000);
        downTimer.start();
    }

    /*
    创建网络请求
     */
    private void loadQuestions() {
        // The loading dialog is cleared at the start of the callback, so it closes on every
        // outcome.
        showLoadingDialog(true);
        new RewardQuestionApi(RewardStartQuestionsActivity.this, new ResponseCallBack<RewardQuestionModel>() {
            @Override
            public void result(RewardQuestionModel data, ErrorMsg errorMsg) {
                showLoadingDialog(false);
                if (data != null) {
                    // Status 0 is success, 1 shows the server message and the recharge dialog, and
                    // any other code just shows the message; a null model falls back to the
                    // ErrorMsg text.
                    if (data.getStatus_code() == 0) {
                        // isreceive stays false until this first success, which keeps the prop
                        // buttons inert while no question set exists.
                        isreceive = true;
                        rewardQuestionModel = data;
                        EventBus.getDefault().post(new Event.LoginEvent(5));
                        // index is still 1 here, so the first question is shown and its timer
                        // starts.
                        bindData();
                    } else if (data.getStatus_code() == 1) {
                        ToastUtil.showShortToast(data.getError_msg());
                        rechargeDialog(RewardStartQuestionsActivity.this);
                    } else {
                        ToastUtil.showShortToast(data.getError_msg());
                    }
                } else {
                    ToastUtil.showShortToast(errorMsg.getDesc());
                }
            }
        });
    }

    //初始化数据
    @Override
    protected void initData() {
        // The prop panels start hidden; only the counts and the option list are set up here.
        linearGreatshift.setVisibility(View.GONE);
        linearExclude.setVisibility(View.GONE);
        linearOvertime.setVisibility(View.GONE);
        //乾坤刺宿
        if (rewardInfoBean.getProduct().get(0).getNumber() > 99) {
            // Counts above 99 show as "99+" while the int field keeps the real value; for example
            // 150 shows "99+" and 42 shows "42".
            itemGreatShiftNumber.setText("99+");
        } else {
            itemGreatShiftNumber.setText("" + rewardInfoBean.getProduct().get(0).getNumber());
        }
        qiankuncisu = rewardInfoBean.getProduct().get(0).getNumber();
        //回馆返照
        if (rewardInfoBean.getProduct().get(1).getNumber() > 99) {
            itemOvertimeNumber.setText("99+");
        } else {
            itemOvertimeNumber.setText("" + rewardInfoBean.getProduct().get(1).getNumber());
        }
        huiguanfanzhao = rewardInfoBean.getProduct().get(1).getNumber();
        //去伪存真
        if (rewardInfoBean.getProduct().get(2).getNumber() > 99) {
            itemExcludeNumber.setText("99+");
        } else {
            itemExcludeNumber.setText("" + rewardInfoBean.getProduct().get(2).getNumber());
        }
        quweichunzhencisu = rewardInfoBean.getProduct().get(2).getNumber();
        // Created empty; bindData fills it through setOptions once questions arrive.
        rewardOptionAdapter = new RewardOptionAdapter(null);
        optionRecy.setLayoutManager(new LinearLayoutManager(this));
        optionRecy.setItemAnimator(new DefaultItemAnimator());
        optionRecy.setAdapter(rewardOptionAdapter);
        // The icon placement waits for measurement, so it is posted rather than done inline.
        setBs3();
    }

    //初始化事件
    protected void setListener1() {
        // Attached only when the entry countdown ends, after loadQuestions has been started.
        rewardOptionAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, final int position) {
                // Drops extra taps while an answer is in flight or shown; bindData resets the flag
                // for the next question, and a failed submit clears it so the user can tap again.
                if (isFlag) {
                    return;
                }
                isFlag = true;
                // Marks the tapped option as chosen in the list before the server replies.
                rewardOptionAdapter.setChoose(rewardQuestionModel.getQuestions().get(index - 1).getOptions().get(position).getId(), true);
                String questionsID = rewardQuestionModel.getQuestions().get(index - 1).getId();
                String answer = rewardQuestionModel.getQuestions().get(index - 1).getOptions().get(position).getId();
                times = timeCountIv.getText().toString();
                // Takes the overtime bonus off the displayed seconds so the server gets time on
                // the base clock. For example, two overtime uses make useindex 3, and a display of
                // 12 is sent as 12 - 2 * 5 = 2.
                if (isTouch) {
                    int num = Integer.parseInt(times) - (useindex - 1) * 5;
                    times = num + "";
                }
                // Blocks prop use until the next bindData.
                isSubmit = false;
                submitAnswer(questionsID, answer);
            }
        });
    }

    /**
     * 提交答案网络请求
     *
     * @param questionsID
     * @param answer
     */
    private void submitAnswer(String questionsID, String answer) {
        // Body fields are question_id, the chosen option id ("0" on timeout), the remaining
        // seconds and the one-based question number.
        HashMap<String, String> maps = new HashMap<>();
        maps.put("question_id", questionsID);
        maps.put("answer", answer);
        maps.put("time", "" + times);
        maps.put("number", "" + index);
        new RewardAnswerApi(RewardStartQuestionsActivity.this, maps, new ResponseCallBack<RewardAnswerResultModel>() {
            @Override
            public void result(RewardAnswerResultModel data, ErrorMsg errorMsg) {
                // Stops the callback from acting on views or dialogs after onDestroy.
                if (isshow) {
                    return;
                }
                if (data != null) {
                    rewardAnswerResultModel = data;
                    // The answer is settled, so the question timer is stopped and cannot fire a
                    // second submit.
                    timeCount.cancel();
                    if (rewardAnswerResultModel.getIs_correct() == 0) {
                        // isFlag is false only on the timeout path, which shows the fail dialog at
                        // once; a tapped wrong answer waits two seconds first.
                        if (!isFlag) {
                            ErrorResult1();
                        } else {
                            ErrorResult();
                        }
                    } else {
                        // Question 9 is the last: its correct answer flies the third icon and
                        // opens the final dialog with no further delay.
                        if (index == 9) {
                            addGoodsToCart(apBs3);
                            RewardAnswerDialog(RewardStartQuestionsActivity.this, isfalse);
                        } else if (index < 9) {
                            // The two-second pause leaves the marked answer on screen before the
                            // next question replaces it.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    if (isshow) {
                                        return;
                                    }
                                    // The checks run before index++, so apBs1 flies after question
                                    // 4 is right and apBs2 after question 7; the progress bar then
                                    // shows the new count through bindData.
                                    if (index == 4)
                                        addGoodsToCart(apBs1);
                                    else if (index == 7) {
                                        addGoodsToCart(apBs2);
                                    }
                                    index++;
                                    bindData();
                                }
                            }, 2000);
                        }
                    }
                } else {
                    // With no server result the question stays open and the timer is already
                    // cancelled, so the user has to tap an option to try again.
                    isFlag = false;
                    ToastUtil.showShortToast(errorMsg.getDesc());
                }
            }
        });
    }

    /**
     * 答错时的弹框
     */
    private void ErrorResult() {
        // Delayed so the wrong choice stays visible for two seconds before the revive dialog
        // covers it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                RewardAnswerFailDialog(RewardStartQuestionsActivity.this);
                // Marks the run as having failed; RewardAnswerDialog reads this later for its
                // background.
                isfalse = true;
            }
        }, 2000);
    }

    /**
     * 答错时的弹框
     */
    private void ErrorResult1() {
        // Timeout path: the dialog is posted without a delay.
        new Handler().post(new Runnable() {
            public void run() {
                RewardAnswerFailDialog(RewardStartQuestionsActivity.this);
                isfalse = true;
            }
        });
    }

    //绑定数据
    private void bindData() {
        // Resets every per-question flag: answers and props are allowed again, the overtime count
        // restarts, and the back-key flag clears.
        isFlag = false;
        // index - 1 questions are done; for example question 5 lights the first four segments.
        setAnswerProgress(index - 1);
        isTouch = false;
        useindex = 1;
        isSubmit = true;
        keyback = false;
        rewardQuestionName.setText(rewardQuestionModel.getQuestions().get(index - 1).getStem());
        rewardOptionAdapter.setOptions(rewardQuestionModel.getQuestions().get(index - 1).getOptions(), rewardQuestionModel.getQuestions().get(index - 1).getAnswer());
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }
        // The question's time field is in seconds; for example a time of 20 gives a 20000 ms timer
        // with one tick per second.
        timeCount = new TimeCount(rewardQuestionModel.getQuestions().get(index - 1).getTime() * 1000, 1000);
        timeCount.start();
    }

    /**
     * layout在开始空一个图片宽度，平分剩下的空间：9等分
     */
    private void setBs(final ImageView view, final int position, final int bsWidth) {
        // Usable span is the screen width minus both margin pairs and half the final icon's width,
        // split nine ways. For example, a usable span of 900 px gives an itemWidth of 100.
        itemWidth = (width - 2 * ResourceUtil.getDimensionPixelSize(R.dimen.dyw_px_83)//view左右边距之和
                - 2 * ResourceUtil.getDimensionPixelSize(R.dimen.dyw_px_80)//9个阶段左右边距之和
                - bsWidth)
                / 9;//剩下距离的
        // Posted so getMeasuredWidth returns the laid-out width instead of 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                int width = view.getMeasuredWidth();//相对于父局居中
                int left = 0;
                // Position 1 sits at the third boundary and 2 at the sixth, matching the rewards
                // after questions 4 and 7; subtracting half the icon width centres it there, so a
                // 60 px icon with itemWidth 100 gets leftMargin 270.
                switch (position) {
                    case 1:
                        left = itemWidth * 3 - width / 2;
                        break;
                    case 2:
                        left = itemWidth * 6 - width / 2;
                        break;
                }
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
                params.leftMargin = left;
                view.setLayoutParams(params);
            }
        });
    }

    //按第三个图标的半宽设置进度条右边距，并定位前两个图标
    private void setBs3() {
        apBs3.post(new Runnable() {
            @Override
            public void run() {
                // Half the final icon's width becomes the bar's right margin, so the bar ends at
                // that icon's centre; the same half-width feeds setBs's span calculation.
                int width = apBs3.getMeasuredWidth() / 2;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) apLayout.getLayoutParams();
                params.rightMargin = width;
                apLayout.setLayoutParams(params);
                setBs(apBs1, 1, width);
                setBs(apBs2, 2, width);
            }
        });
    }

    /**
     * Walks children from the left and stops at the first one not yet answered, so segments past
     * the current question keep their layout image.
     */
    private void setAnswerProgress(int answerIndex) {
        final int count = apLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView view = (ImageView) apLayout.getChildAt(i);
            if (i < answerIndex) {
                // The first segment, the last child and all middle segments each get their own
                // selected drawable.
                if (i == 0) {
                    view.setImageResource(R.drawable.select_left_img);
                } else if (i == count - 1) {
                    view.setImageResource(R.drawable.select_middle_img);
                } else {
                    view.setImageResource(R.drawable.select_right_img);
                }
            } else {
                break;
            }
        }
    }

    @Override
    @OnClick({R.id.reward_back, R.id.item_great_shift_frame_layout, R.id.item_overtime_frame_layout, R.id.item_exclude_frame_layout})
    public void onClick(View v) {
        // The base class handles the click first; the cases below add this screen's actions.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.reward_back:
                // Opens the quit confirmation; the activity is not closed here.
                new RewardQuitPopWindow(this);
                break;
            case R.id.item_great_shift_frame_layout:
                // Each prop needs a loaded question set and an unanswered current question.
                if (isreceive && isSubmit) {
                    change = "1";
                    product_id = rewardInfoBean.getProduct().get(0).getId() + "";//道具乾坤刺宿
                    //拿出所有题目id获得下一道题目
                    ids = rewardQuestionModel.getIds() + rewardQuestionModel.getQuestions().get(index - 1).getId();
                    difficult_level = rewardQuestionModel.getQuestions().get(index - 1).getDifficult_level();
                    changeQuestion(1, change, ids, difficult_level, product_id);
                }
                break;
            case R.id.item_overtime_frame_layout:
                if (isreceive && isSubmit) {
                    // Each accepted overtime use raises useindex, so the 5 seconds it adds can be
                    // subtracted from the submitted time.
                    product_id = rewardInfoBean.getProduct().get(1).getId() + "";
                    // Type 1 in useProp is the overtime branch that adds five seconds.
                    useProp(1);
                }
                break;
            case R.id.item_exclude_frame_layout:
                if (isreceive && isSubmit) {
                    product_id = rewardInfoBean.getProduct().get(2).getId() + "";
                    // Type 2 falls to useProp's else branch, which marks one wrong option.
                    useProp(2);
                }
                break;
        }
    }

    //投次随机数
    private void RadomNum() {
        //生成随机数
        int min = 0;
        // max is the last option index, so for a four-option question max is 3 and ss comes from
        // nextInt(3), which is 0 to 2; the modulo by max + 1 leaves that value unchanged.
        int max = rewardQuestionModel.getQuestions().get(index - 1).getOptions().size() - 1;
        Random random = new Random();
        int ss = random.nextInt(max) % (max - min + 1) + min;
        // Collects every option other than the answer. With exactly one correct option there are
        // max of them, so ss is a valid index. The list must be cleared before each call, which
        // useProp does.
        for (int i = 0; i < rewardQuestionModel.getQuestions().get(index - 1).getOptions().size(); i++) {
            if (!rewardQuestionModel.getQuestions().get(index - 1).getAnswer().equals(rewardQuestionModel.getQuestions().get(index - 1).getOptions().get(i).getId())) {
                questionsBeans.add(rewardQuestionModel.getQuestions().get(index - 1).getOptions().get(i));
            }
        }
        // The adapter is given the id of the randomly picked wrong option.
        rewardOptionAdapter.setQuweichun(questionsBeans.get(ss).getId());
    }

    /**
     * 更换题目
     *
     * @param type
     * @param change
     * @param ids
     * @param difficult_level
     * @param prodId
     */
    private void changeQuestion(final int type, String change, final String ids, String difficult_level, String prodId) {
        // Replaces the current question in place. Type 1 is the great-shift prop and updates its
        // count. Type 0 is the revive path and leaves the counts alone. Status codes are handled
        // as in loadQuestions.
        showLoadingDialog(true);
        new RewardQuestionHuantiApi(RewardStartQuestionsActivity.this, change, ids, difficult_level, prodId, new ResponseCallBack<QuestionsBean1>() {
            @Override
            public void result(QuestionsBean1 data, ErrorMsg errorMsg) {
                showLoadingDialog(false);
                if (data != null) {
                    // Both branches replace the current slot and call bindData, which restarts the
                    // timer at the new question's full time and allows answering again at the same
                    // index.
                    if (data.getStatus_code() == 0) {
                        EventBus.getDefault().post(new Event.LoginEvent(5));
                        questionsBean = data.getQuestion();
                        if (type == 1) {
                            // The great-shift count comes from the server reply, not from
                            // subtracting locally.
                            qiankuncisu = data.getProduct_number();
                            if (qiankuncisu > 99) {
                                itemGreatShiftNumber.setText("99+");
                            } else {
                                itemGreatShiftNumber.setText("" + qiankuncisu);
                            }
                        }
                        rewardQuestionModel.getQuestions().set(index - 1, questionsBean);
                        EventBus.getDefault().post(new Event.LoginEvent(5));
                        bindData();
                    } else if (data.getStatus_code() == 1) {
                        ToastUtil.showShortToast(data.getError_msg());
                        rechargeDialog(RewardStartQuestionsActivity.this);
                    } else {
                        ToastUtil.showShortToast(data.getError_msg());
                    }
                } else {
                    ToastUtil.showShortToast(errorMsg.getDesc());
                }
            }
        });
    }

    //道具使用
    private void useProp(final int type) {
        // The loading dialog is hidden at the top of the callback on every outcome.
        showLoadingDialog(true);
        HashMap<String, String> maps = new HashMap<>();
        maps.put("product_id", product_id);
        maps.put("user_id", UserDataHelper.getUid(this));
        new RewardUserPropApi(this, maps, new ResponseCallBack<RewardUserPropBean>() {
            @Override
            public void result(RewardUserPropBean data, ErrorMsg errorMsg) {
                showLoadingDialog(false);
                if (data != null) {
                    // A code of 0 means the prop was used; otherwise the server message is shown
                    // and no count changes.
                    if (data.isCode() == 0) {
                        //回管返照
                        if (type == 1) {
                            huiguanfanzhao = data.getData().getProd_number();
                            useindex++;
                            isTouch = true;
                            if (timeCount != null) {
                                timeCount.cancel();
                                timeCount = null;
                            }
                            // Restarts from the seconds now shown plus five; for example 8 seconds
                            // left becomes a new 13-second timer, and useindex records the bonus
                            // for the submitted time.
                            int time = Integer.parseInt(timeCountIv.getText().toString()) + 5;
                            timeCount = new TimeCount(time * 1000, 1000);
                            timeCount.start();
                            if (huiguanfanzhao > 99) {
                                itemOvertimeNumber.setText("99+");
                            } else {
                                itemOvertimeNumber.setText("" + huiguanfanzhao);
                            }
                        } else { //去伪存真
                            quweichunzhencisu = data.getData().getProd_number();
                            if (quweichunzhencisu > 99) {
                                itemExcludeNumber.setText("99+");
                            } else {
                                itemExcludeNumber.setText("" + quweichunzhencisu);
                            }
                            // Clears the wrong-option list before RadomNum refills it for the
                            // current question.
                            questionsBeans.clear();
                            RadomNum();
                        }
                    } else {
                        ToastUtil.showShortToast("" + data.getMsg());
                    }
                } else {
                    ToastUtil.showShortToast(errorMsg.getDesc());
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after the base call so pending answer callbacks and delayed Runnables see the
        // activity is gone; both timers are then cancelled so neither ticks into destroyed views.
        isshow = true;
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        if (timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }

    }

    private void playAnimation() {
        // The Lottie file's images are loaded from the "images" assets folder.
        apBs1.setImageAssetsFolder("images");
        // The composition loads asynchronously; playback starts in the listener once it is ready.
        LottieCompositionFactory.fromAsset(this, "one_slip.json").addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                apBs1.setComposition(composition);
                apBs1.resumeAnimation();
            }
        });
    }

    private void addGoodsToCart(final ImageView view) {
        // A temporary copy of the reward icon is the view that flies, so the original stays in
        // place.
        final ImageView goods = new ImageView(this);// 创建飞行图标
        goods.setImageDrawable(view.getDrawable());
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rlContentLayout.addView(goods, params);
        int[] parentLocation = new int[2];// 获取父控件的在窗口中的位置
        rlContentLayout.getLocationInWindow(parentLocation);
        int[] startLoc = new int[2];// 起始点
        view.getLocationInWindow(startLoc);
        int[] endLoc = new int[2];// 终点
        bookCase.getLocationInWindow(endLoc);
        // Start is the source icon's centre and end is the book case's horizontal centre at its
        // top edge, both in the root layout's coordinates.
        float startX = startLoc[0] - parentLocation[0] + view.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + view.getHeight() / 2;
        float toX = endLoc[0] - parentLocation[0] + bookCase.getWidth() / 2;
        float toY = endLoc[1] - parentLocation[1];
        Path path = new Path();
        path.moveTo(startX, startY);// 开始位置
        // The control point's x is half the horizontal distance and its y is 100 px above the
        // start. For example, start (300, 500) and end (700, 100) give control (200, 400).
        float controlX = (toX - startX) / 2;
        float controlY = startY - 100;
        path.quadTo(controlX, controlY, toX, toY);// 如果不设置控制点，则path就是一条从起始位置到结束位置的直线
        mPathMeasure = new PathMeasure(path, false);
        // 属性动画
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(1000);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取路径上当前距离处的点坐标，存入mCurrentPosition
                float value = (Float) animation.getAnimatedValue();
                mPathMeasure.getPosTan(value, mCurrentPosition, null);
                // The copy was added at the layout's top-left with no margins, so translating it
                // by the path point puts it on that point.
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        valueAnimator.start();
        // 属性动画结束的监听
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画结束后移除飞行图标
                rlContentLayout.removeView(goods);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    public Dialog rechargeDialog(Context context) {
        // Not cancelable; the user must pick one of the two buttons.
        rechargeDialog = new Dialog(context, R.style.customDialog);
        View v = LayoutInflater.from(context).inflate(R.layout.recharge_dialog, null);
        TextView rechargeNoBtn = v.findViewById(R.id.recharge_dialog_no_btn);
        rechargeNoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rechargeDialog.dismiss();
            }
        });
        TextView rechargeYesBtn = v.findViewById(R.id.recharge_dialog_yes_btn);
        rechargeYesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting opens the purchase screen with type "2" and closes this quiz.
                Intent intent = new Intent(RewardStartQuestionsActivity.this, EquipZgwElegentActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                rechargeDialog.dismiss();
                finish();
            }
        });
        rechargeDialog.setContentView(v);
        rechargeDialog.setCancelable(false);
        rechargeDialog.show();
        return rechargeDialog;
    }

    /**
     * 复活弹框
     */
    public Dialog RewardAnswerFailDialog(Context context) {
        // Revive dialog; closing it ends the quiz, while reviving swaps the current question.
        rewardAnswerFailDialog = new Dialog(context, R.style.Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_answer_reward_fail, null);
        ImageView reward_close = view.findViewById(R.id.reward_close);
        TextView zgw_num = view.findViewById(R.id.zgw_num);
        TextView fu_huo = view.findViewById(R.id.fu_huo);
        LinearLayout revive_linear = view.findViewById(R.id.revive_linear);
        TextView acceptprice_reward = view.findViewById(R.id.acceptprice_reward);
        reward_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardAnswerFailDialog.dismiss();
                finish();
            }
        });
        // Both texts show the revive fee from the entry data.
        zgw_num.setText("" + rewardInfoBean.getRevive_fee());
        acceptprice_reward.setText("挑战败，君可花费" + rewardInfoBean.getRevive_fee() + "文 继续挑战");
        revive_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The revive button does nothing until the question set has loaded.
                if (rewardQuestionModel != null) {
                    //拿出所有题目id获得下一道题目
                    String ids = rewardQuestionModel.getIds() + rewardQuestionModel.getQuestions().get(index - 1).getId();
                    String difficult_level = rewardQuestionModel.getQuestions().get(index - 1).getDifficult_level();
                    //复活
                    changeQuestion(0, "1", ids, difficult_level, "0");
                    rewardAnswerFailDialog.dismiss();

                }
            }
        });
        rewardAnswerFailDialog.setContentView(view);
        rewardAnswerFailDialog.setCancelable(false);
        rewardAnswerFailDialog.show();
        return rewardAnswerFailDialog;
    }

    /**
     * 赏金题结束
     */
    public Dialog RewardAnswerDialog(Context context, boolean isfalse) {
        rewardAnswerDialog = new Dialog(context, R.style.Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_answer_reward, null);
        TextView bamboo_num = view.findViewById(R.id.bamboo_num);
        TextView zgw_num = view.findViewById(R.id.zgw_num);
        TextView fu_huo = view.findViewById(R.id.fu_huo);
        TextView share_reward = view.findViewById(R.id.share_reward);
        LinearLayout review_study = view.findViewById(R.id.review_study);
        LinearLayout reward_Linear = view.findViewById(R.id.reward_Linear);
        TextView acceptprice_reward = view.findViewById(R.id.acceptprice_reward);
        ImageView reward_light = view.findViewById(R.id.reward_light);
        //设置动画
        Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(RewardStartQuestionsActivity.this, R.anim.reward_rotation_anim);
        hyperspaceJumpAnimation.setInterpolator(new LinearInterpolator());
        if (hyperspaceJumpAnimation != null) {
            //对imageView添加动画
            reward_light.startAnimation(hyperspaceJumpAnimation);
        }
        // The parameter hides the field of the same name, so this reads the value passed in: true
        // when a fail dialog appeared during the run.
        if (isfalse) {
            reward_Linear.setBackgroundResource(R.drawable.reward_answer_cijuzhong);
        } else {
            reward_Linear.setBackgroundResource(R.drawable.reward_tongguan);
        }
        // Reward totals come from the entry data passed to onCreate, not from the answer replies.
        bamboo_num.setText("x" + rewardInfoBean.getPoint_total());
        zgw_num.setText("x" + rewardInfoBean.getIntegral_total());
        review_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the error-review screen without closing the quiz or the dialog.
                startActivity(new Intent(RewardStartQuestionsActivity.this, ErrorCollectActivity.class));
            }
        });
        acceptprice_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                rewardAnswerDialog.dismiss();
            }
        });
        share_reward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rewardAnswerDialog.dismiss();
                // The dialog closes first; the share link is the invite URL with the user's uid as
                // a query parameter.
                doShareWeb(RewardStartQuestionsActivity.this, UserDataHelper.getName(RewardStartQuestionsActivity.this) + "在赏金题胜利了，快去围观！", AppValue.inviteUrl + "?uid=" + UserDataHelper.getUid(RewardStartQuestionsActivity.this), UserDataHelper.getName(RewardStartQuestionsActivity.this) + "在赏金题胜利了，快去围观！");
            }
        });
        rewardAnswerDialog.setContentView(view);
        rewardAnswerDialog.setCancelable(false);
        rewardAnswerDialog.show();
        return rewardAnswerDialog;
    }

    public void doShareWeb(final BaseActivity context, String title, String url, String content) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setThumb(new UMImage(context, R.mipmap.ic_launcher));  //缩略图
        web.setDescription(content);//描述
        // The share panel offers four targets; every outcome except onStart shows a toast and then
        // closes this activity.
        new ShareAction(context).withMedia(web)
                .setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        context.showToast(R.string.share_success);
                        finish();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        context.showToast(R.string.share_faile);
                        finish();
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        context.showToast(R.string.share_cancle);
                        finish();
                    }

                }).open();
    }

    /*
  答题倒计时
   */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            //参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick shows the whole seconds left; for example 14600 ms left shows "14".
            timeCountIv.setEnabled(false);
            timeCountIv.setText("" + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Submits only if no answer was tapped; option id "0" stands for no answer.
            if (!isFlag) {
                String questionsID = rewardQuestionModel.getQuestions().get(index - 1).getId();
                String answer = "0";
                times = timeCountIv.getText().toString();
                // Same overtime deduction as the click path, so the time sent is on the base
                // clock.
                if (isTouch) {
                    int num = Integer.parseInt(times) - (useindex - 1) * 5;
                    times = num + "";
                }
                submitAnswer(questionsID, answer);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the quit confirmation instead of closing; returning true also consumes every
        // other key.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            new RewardQuitPopWindow(this);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes share results to the share SDK so its listener in doShareWeb is called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getUMPageName() {
        return "赏金题答题页面";
    }

    private class DownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public DownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left plus one are shown; for example a tick with 2999 ms left shows 3.
            String txt = millisUntilFinished / 1000 + "";
            enterTime.setText("" + (Integer.valueOf(txt) + 1));
            // The timer starts at 3000 ms, so the value is always below 4 and each tick plays the
            // scale animation.
            if (Integer.valueOf(txt) < 4) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(1000);
                enterTime.startAnimation(scaleAnimation);
            }
        }

        @Override
        public void onFinish() {
            enterTime.setVisibility(View.GONE);
            // The countdown has finished, so cancel is a guard; clearing the field lets onDestroy
            // skip it.
            if (downTimer != null) {
                downTimer.cancel();
                downTimer = null;
            }
            // Starts the first question load and attaches the option click listener; index is
            // still 1 at this point.
            loadQuestions();
            setListener1();

        }
    }


}
