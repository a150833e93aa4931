/*
 * Runs a timed two-player quiz on one screen: the left side shows the current child from
 * TempDataHelper and the right side the user from UserDataHelper, and both answer the same
 * questions. initData fetches the battle from ParentApi, then initQuestion shows the question at
 * currentPos and starts a DownTimer. Each side's first tap, or a timeout, goes to submitAnswer.
 * Once both server replies for a question have arrived, displayResult reveals answers and scores,
 * then either moves to the next question or calls parentBattleFinish to show the result dialog.
 * The return icon and the back key both open a leave-confirmation dialog.
 */
package cn.com.alvobex.bayuwen.activity.game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.activity.ParentListActivity;
import cn.com.alvobex.bayuwen.activity.errorcollect.ErrorCollectActivity;
import cn.com.alvobex.bayuwen.adapter.PbLeftOptionAdapter;
import cn.com.alvobex.bayuwen.adapter.PbRightOptionAdapter;
import cn.com.alvobex.bayuwen.api.game.AnswerParentApi;
import cn.com.alvobex.bayuwen.api.game.ParentApi;
import cn.com.alvobex.bayuwen.api.game.ParentFinishApi;
import cn.com.alvobex.bayuwen.bean.OptionBean;
import cn.com.alvobex.bayuwen.bean.ParentFinishBean;
import cn.com.alvobex.bayuwen.bean.QuestionsBean;
import cn.com.alvobex.bayuwen.db.TempDataHelper;
import cn.com.alvobex.bayuwen.db.UserDataHelper;
import cn.com.alvobex.bayuwen.event.Event;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.ParentModel;
import cn.com.alvobex.bayuwen.model.RewardAnswerResultModel;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Function:家长挑战页面
 */

public class ParentalBattleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Opens the same leave-confirmation dialog as the back key.
     */
    private ImageView pb_return_iv;
    private RelativeLayout pb_left_head_layout, pb_right_head_layout;
    //左边
    private CircleImageView pb_left_head_iv;
    private ImageView pb_left_head_k_iv;
    private TextView pb_left_name_tv;
    //右边
    private CircleImageView pb_right_head_iv;
    private TextView pb_right_name_tv;

    //左布局
    private TextView pb_current_question_tv;
    //最后一题
    private ImageView pb_last_ques_iv;

    private TextView pb_left_fraction_tv;
    private TextView pb_left_yes_num;
    private TextView pb_left_no_num;
    private ProgressBar pb_left_progress_bar;
    private TextView pb_left_subject_tv;
    private RecyclerView pb_left_recyclerView;
    private PbLeftOptionAdapter pbLeftOptionAdapter;
    //右布局
    private TextView pb_right_fraction_tv;
    private TextView pb_right_yes_num;
    private TextView pb_right_no_num;
    private ProgressBar pb_right_progress_bar;
    private TextView pb_right_subject_tv;
    private RecyclerView pb_right_recyclerView;
    private PbRightOptionAdapter pbRightOptionAdapter;

    private TextView pb_countdown_tv;
    /**
     * Replaced by the server's list in initData; initQuestion and both answer paths index it with
     * currentPos.
     */
    private List<QuestionsBean> questions = new ArrayList<>();
    /**
     * Set from the question's answer each time initQuestion runs.
     */
    private String currentQuestionAnswer = ""; //当前的正确答案
    /**
     * Correct and wrong counts come from the server reply, not from local checks, and are shown
     * only once both sides have replied.
     */
    private int leftYesNum = 0;
    private int leftNoNum = 0;
    /**
     * Reassigned to the current question's options in initQuestion and passed to the adapter by
     * setData, so click positions index the list on screen.
     */
    private List<OptionBean> leftDatas = new ArrayList<>();
    /**
     * Set to false on the first tap or when the timer ends, so each side answers at most once per
     * question; initQuestion sets it back to true.
     */
    private boolean leftJudge = true;//是否能够点击
    /**
     * Set when the server reply arrives, even a failed one, so the round can still end if a
     * request fails.
     */
    private boolean isLeftSubmitted = false;//是否已提交
    private int rightYesNum = 0;
    private int rightNoNum = 0;
    private List<OptionBean> rightDatas = new ArrayList<>();
    private boolean rightJudge = true;//是否能够点击
    private boolean isRightSubmitted = false;//是否已提交

    /**
     * Zero-based index of the question on screen; only the delayed runnable in displayResult
     * increments it.
     */
    private int currentPos = 0;//当前题目的索引
    /**
     * Stays empty until ParentApi succeeds; it is sent with every answer and with the finish
     * request.
     */
    private String battle_id = "";
    /**
     * Running totals from the server; they drive the score text and the progress bars, whose
     * maximum is fullMarks.
     */
    private int leftTotalScore;
    private int rightTotalScore;
    /**
     * Whole seconds left, as text, from the latest tick; sent as the time field with each answer.
     */
    private String time;//当前计时器剩余时间

    private int fullMarks;

    /**
     * One timer per question; it is cancelled once both sides have tapped, replaced in
     * initQuestion and cancelled in onDestroy.
     */
    private DownTimer downTimer;
    //结果对话框
    private Dialog resultDialog = null;
    //判断是否为最后一题
    private boolean isLast = false;
    //返回对话框
    private Dialog backDialog = null;
    //结果展示的延时任务
    private final Handler resultHandler = new Handler();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parental_battle);
        // initView must run first, because the ParentApi callback and initListener both use the
        // views and adapters it creates.
        initView();
        initData();
        initListener();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps onFinish from submitting blank answers after the screen is gone.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        // Drops pending runnables so none of them updates views or starts a new question after
        // destruction.
        resultHandler.removeCallbacksAndMessages(null);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void initView() {
        pb_return_iv = findViewById(R.id.pb_return_iv);
        pb_left_head_layout = findViewById(R.id.pb_left_head_layout);
        pb_right_head_layout = findViewById(R.id.pb_right_head_layout);
        pb_left_head_iv = findViewById(R.id.pb_left_head_iv);
        //左侧加载图标
        ImageLoader.display(mContext, pb_left_head_iv, TempDataHelper.getCurrentChildPic(mContext), R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
        pb_left_head_k_iv = findViewById(R.id.pb_left_head_k_iv);
        String icon = TempDataHelper.getCurrentChildPicK(mContext);
        // Uses the remote frame image when one is stored, otherwise the bundled left frame.
        if (!TextUtils.isEmpty(icon)){
            ImageLoader.display(mContext,pb_left_head_k_iv,icon);
        }else {
            pb_left_head_k_iv.setImageResource(R.drawable.pb_head_left_img);
        }
        pb_left_name_tv = findViewById(R.id.pb_left_name_tv);
        pb_left_name_tv.setText(TempDataHelper.getCurrentChildName(mContext));
        pb_right_head_iv = findViewById(R.id.pb_right_head_iv);
        //右侧头像加载
        ImageLoader.display(mContext, pb_right_head_iv, UserDataHelper.getPic(mContext), R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
        pb_right_name_tv = findViewById(R.id.pb_right_name_tv);
        pb_right_name_tv.setText(UserDataHelper.getName(mContext));

        //设置平移动画
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, -300f, Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        translateAnimation.setDuration(800);
        pb_left_head_layout.startAnimation(translateAnimation);
        //设置平移动画
        TranslateAnimation translateAnimation_ = new TranslateAnimation(Animation.ABSOLUTE, 300f, Animation.ABSOLUTE, 0f,
                Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f);
        translateAnimation_.setDuration(800);
        pb_right_head_layout.startAnimation(translateAnimation_);

        pb_current_question_tv = findViewById(R.id.pb_current_question_tv);
        //最后一题的图片
        pb_last_ques_iv = findViewById(R.id.pb_last_ques_iv);
        pb_left_fraction_tv = findViewById(R.id.pb_left_fraction_tv);
        pb_left_yes_num = findViewById(R.id.pb_left_yes_num);
        pb_left_no_num = findViewById(R.id.pb_left_no_num);
        pb_left_progress_bar = findViewById(R.id.pb_left_progress_bar);
        pb_left_subject_tv = findViewById(R.id.pb_left_subject_tv);
        pb_left_recyclerView = findViewById(R.id.pb_left_recyclerView);
        // Each list needs its own layout manager, because RecyclerView does not allow one manager
        // to be attached to two views.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        pb_left_recyclerView.setLayoutManager(linearLayoutManager);
        pb_left_recyclerView.setNestedScrollingEnabled(false);
        // The adapter starts with the empty list; initQuestion later supplies the real options
        // through setData.
        pbLeftOptionAdapter = new PbLeftOptionAdapter(this, leftDatas);
        pb_left_recyclerView.setAdapter(pbLeftOptionAdapter);
        //右布局
        pb_right_fraction_tv = findViewById(R.id.pb_right_fraction_tv);
        pb_right_yes_num = findViewById(R.id.pb_right_yes_num);
        pb_right_no_num = findViewById(R.id.pb_right_no_num);
        pb_right_progress_bar = findViewById(R.id.pb_right_progress_bar);
        pb_right_subject_tv = findViewById(R.id.pb_right_subject_tv);
        pb_right_recyclerView = findViewById(R.id.pb_right_recyclerView);
        LinearLayoutManager linearLayoutManager_ = new LinearLayoutManager(this);
        pb_right_recyclerView.setLayoutManager(linearLayoutManager_);
        pb_right_recyclerView.setNestedScrollingEnabled(false);
        pbRightOptionAdapter = new PbRightOptionAdapter(this, rightDatas);
        pb_right_recyclerView.setAdapter(pbRightOptionAdapter);

        pb_countdown_tv = findViewById(R.id.pb_countdown_tv);
    }

    @Override
    protected void initData() {
        new ParentApi(this, new ResponseCallBack<ParentModel>() {
            @Override
            public void result(ParentModel data, ErrorMsg error) {
                // On success the score becomes the maximum of both progress bars before the first
                // question is shown. On failure only a toast is shown, and the page stays without
                // questions.
                if (data != null) {
                    fullMarks = data.getScore();
                    pb_left_progress_bar.setMax(fullMarks);
                    pb_right_progress_bar.setMax(fullMarks);
                    battle_id = data.getBattle_id();
                    questions.clear();
                    questions = data.getQuestions();
                    initQuestion();
                } else {
                    ToastUtil.showShortToast(error.getDesc());
                }

            }
        });
    }

    private void initListener() {
        pb_return_iv.setOnClickListener(this);
        pbLeftOptionAdapter.setOnItemClickListener(new PbLeftOptionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the first tap after initQuestion counts; later taps are ignored until the
                // next question.
                if (leftJudge) {
                    // Marks the tapped option as the left player's pick and redraws only that row.
                    leftDatas.get(position).setLeftType(1);
                    pbLeftOptionAdapter.notifyItemChanged(position);
                    leftJudge = false;
                    // The left player is sent as user_type "0", with the tapped option's id as the
                    // answer.
                    submitAnswer("0", questions.get(currentPos).getId(), leftDatas.get(position).getId());
                    // If the right side has already tapped, both answers are in, so the timer is
                    // stopped to keep onFinish from submitting a blank answer.
                    if (!rightJudge) {
                        if (downTimer != null) {
                            downTimer.cancel();
                            downTimer = null;
                        }
                    }
                }
            }
        });

        pbRightOptionAdapter.setOnItemClickListener(new PbRightOptionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (rightJudge) {
                    rightDatas.get(position).setRightType(1);
                    pbRightOptionAdapter.notifyItemChanged(position);
                    rightJudge = false;
                    // The right player is sent as user_type "1"; otherwise this works like the
                    // left listener.
                    submitAnswer("1", questions.get(currentPos).getId(), rightDatas.get(position).getId());
                    if (!leftJudge) {
                        if (downTimer != null) {
                            downTimer.cancel();
                            downTimer = null;
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The return icon asks for confirmation instead of closing the page at once.
            case R.id.pb_return_iv:
                backDialog(ParentalBattleActivity.this, R.layout.recharge_dialog);
                break;
        }

    }

    private void initQuestion() {
        if (questions != null) {
            // Resets both sides' state before each question so the previous round's taps and
            // replies do not carry over.
            leftJudge = true;//让左边玩家可以点击
            rightJudge = true;//让右边玩家可以点击
            isLeftSubmitted = false;//初始化左是否提交的状态
            isRightSubmitted = false;//初始化右是否提交的状态
            // The counter is one-based: with currentPos 2 and 5 questions it shows "3/5".
            int current = currentPos + 1;
            int totalQuestion = questions.size();
            pb_current_question_tv.setText(current + "/" + totalQuestion);
            // On the last question, for example currentPos 4 of 5, the counter is hidden and the
            // last-question image grows from half size to full size around its centre over 800 ms.
            if ((currentPos + 1) == questions.size()) {//最后一个题目
                //设置缩放动画
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(800);
                //当前题目数隐藏
                pb_last_ques_iv.setVisibility(View.VISIBLE);
                pb_current_question_tv.setVisibility(View.GONE);
                pb_last_ques_iv.startAnimation(scaleAnimation);
            } else {
                pb_last_ques_iv.setVisibility(View.GONE);
                pb_current_question_tv.setVisibility(View.VISIBLE);
            }

            QuestionsBean questionsBean = questions.get(currentPos);
            currentQuestionAnswer = questionsBean.getAnswer();
            // Shows the full time limit right away, before the timer's first tick.
            pb_countdown_tv.setText(String.valueOf(questionsBean.getTime()));
            pb_left_subject_tv.setText(questionsBean.getStem());
            leftDatas.clear();
            leftDatas = questionsBean.getOptions();
            // Both adapters get the same stem, options and answer, and display-result mode is
            // switched off so correctness stays hidden until both sides have replied.
            pbLeftOptionAdapter.setAnswer(questionsBean.getAnswer());
            pbLeftOptionAdapter.setData(leftDatas);
            pbLeftOptionAdapter.setIsDisplayResult(false);
            pb_right_subject_tv.setText(questionsBean.getStem());
            rightDatas.clear();
            rightDatas = questionsBean.getOptions();
            pbRightOptionAdapter.setAnswer(questionsBean.getAnswer());
            pbRightOptionAdapter.setData(rightDatas);
            pbRightOptionAdapter.setIsDisplayResult(false);

            // Stops the previous timer first so that two timers never run at once and an old
            // onFinish cannot submit for the new question.
            if (downTimer != null) {
                downTimer.cancel();
                downTimer = null;
            }

            // The extra 600 ms offsets the truncation in onTick. With a 30 s limit the timer runs
            // 30600 ms, so the first tick shows 30600/1000 = 30 and not 29.
            downTimer = new DownTimer(questionsBean.getTime() * 1000 + 600, 1000);
            downTimer.start();
        }

    }

    /**
     * Sends one side's answer; the answer is an option id, or "0" when the timer ran out.
     */
    private void submitAnswer(final String user_type, String question_id, String answer) {
        HashMap<String, String> map = new HashMap<>();
        map.put("battle_id", battle_id);
        map.put("user_type", user_type);
        map.put("question_id", question_id);
        map.put("answer", answer);
        // The remaining time comes from the latest tick, so it is the seconds shown when the
        // answer was given.
        map.put("time", time);
        // The last question is flagged to the server and recorded in isLast, so displayResult
        // finishes the battle instead of advancing.
        if (currentPos == questions.size() - 1) {
            map.put("last", "1");
            isLast = true;
        }
        new AnswerParentApi(this, map, new ResponseCallBack<RewardAnswerResultModel>() {

            @Override
            public void result(RewardAnswerResultModel data, ErrorMsg error) {
                // user_type is parsed back here to choose which side's flag and totals this reply
                // updates.
                switch (Integer.valueOf(user_type)) {
                    case 0://左边玩家
                        isLeftSubmitted = true;
                        if (data != null) {
                            leftTotalScore = data.getScore_total();
                            leftYesNum = data.getCorrect();
                            leftNoNum = data.getWrong();
                        } else {
                            ToastUtil.showShortToast(error.getDesc());
                        }
                        break;
                    case 1:
                        isRightSubmitted = true;
                        if (data != null) {
                            rightTotalScore = data.getScore_total();
                            rightYesNum = data.getCorrect();
                            rightNoNum = data.getWrong();
                        } else {
                            ToastUtil.showShortToast(error.getDesc());
                        }
                        break;
                }

                // Only the second reply for a question finds both flags set, so the counts and
                // displayResult run once per question.
                if (isLeftSubmitted && isRightSubmitted) {
                    pb_left_yes_num.setText(String.valueOf(leftYesNum));
                    pb_left_no_num.setText(String.valueOf(leftNoNum));
                    pb_right_yes_num.setText(String.valueOf(rightYesNum));
                    pb_right_no_num.setText(String.valueOf(rightNoNum));
                    displayResult(isLast);
                }


            }
        });

    }

    /**
     * Ends the battle on the server and shows its outcome.
     */
    private void parentBattleFinish() {
        HashMap<String, String> map = new HashMap<>();
        map.put("battle_id", battle_id);
        new ParentFinishApi(this, map, new ResponseCallBack<ParentFinishBean>() {
            @Override
            public void result(ParentFinishBean data, ErrorMsg error) {
                if (data != null) {
                    // Posts the same LoginEvent(5) that the leave dialog posts before the page
                    // closes.
                    EventBus.getDefault().post(new Event.LoginEvent(5));//刷新
                    resultDialog(ParentalBattleActivity.this, R.layout.pb_result_dialog, data);
                } else {
                    // Unlike the other callbacks, this one checks the error for null before
                    // showing it.
                    if (error != null) {
                        ToastUtil.showShortToast(error.getDesc());
                    }
                }
            }
        });
    }

    /**
     * After 500 ms it reveals correctness on both lists and updates the scores and progress bars.
     * Then it either finishes the battle or, 1000 ms later, advances to the next question, 1.5 s
     * in all after the second reply.
     */
    private void displayResult(final boolean isLast) {
        final Handler handler = resultHandler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pbLeftOptionAdapter.setIsDisplayResult(true);
                pbRightOptionAdapter.setIsDisplayResult(true);
                pb_left_fraction_tv.setText(String.valueOf(leftTotalScore));
                pb_left_progress_bar.setProgress(leftTotalScore);
                pb_right_fraction_tv.setText(String.valueOf(rightTotalScore));
                pb_right_progress_bar.setProgress(rightTotalScore);
                if (isLast) {
                    parentBattleFinish();
                } else {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            currentPos++;
                            initQuestion();
                        }
                    }, 1000);
                }
            }
        }, 500);
    }

    /**
     * Inner timer that reads and writes the activity's fields directly on each tick and at the
     * end.
     */
    private class DownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时长
         * @param countDownInterval 间隔
         */
        public DownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 9999 ms left shows 9.
            time = String.valueOf(millisUntilFinished / 1000);
            pb_countdown_tv.setText(time);
            // From 10 seconds down, each tick plays a one-second pulse that grows the countdown
            // text from half size to 1.2 times, around its centre.
            if (Integer.valueOf(time) < 11) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(1000);
                pb_countdown_tv.startAnimation(scaleAnimation);
            }
        }

        @Override
        public void onFinish() {
            // Each side that has not tapped is sent answer "0" with its own user_type. Its flag is
            // cleared first, so a late tap cannot submit a second answer.
            if (leftJudge) {
                leftJudge = false;
                submitAnswer("0", questions.get(currentPos).getId(), "0");
            }
            if (rightJudge) {
                rightJudge = false;
                submitAnswer("1", questions.get(currentPos).getId(), "0");
            }
        }
    }

    /**
     * 结果对话框
     *
     * @param context
     * @param layout  布局
     * @return 对象
     */
    public Dialog resultDialog(Context context, int layout, final ParentFinishBean data) {
        // Builds and shows the battle result dialog from the finish reply.
        resultDialog = new Dialog(context, R.style.customDialog);
        View dialog = LayoutInflater.from(context).inflate(layout, null);
        ImageView dialog_pb_close_iv = dialog.findViewById(R.id.dialog_pb_close_iv);
        LinearLayout dialog_lose_win_layout = dialog.findViewById(R.id.dialog_lose_win_layout);
        LinearLayout dialog_draw_layout = dialog.findViewById(R.id.dialog_draw_layout);
        LinearLayout dialog_left_win = dialog.findViewById(R.id.dialog_left_win);
        LinearLayout dialog_left_lose = dialog.findViewById(R.id.dialog_left_lose);
        TextView dialog_draw_prompt = dialog.findViewById(R.id.dialog_draw_prompt);
        RelativeLayout dialog_draw_rl_layout = dialog.findViewById(R.id.dialog_draw_rl_layout);
        TextView dialog_draw_student_num_tv = dialog.findViewById(R.id.dialog_draw_student_num_tv);
        TextView dialog_draw_parent_num_tv = dialog.findViewById(R.id.dialog_draw_parent_num_tv);

        TextView pb_result_parent_num_tv = dialog.findViewById(R.id.pb_result_parent_num_tv);
        TextView dialog_see_mistakes_collection = dialog.findViewById(R.id.dialog_see_mistakes_collection);
        LinearLayout dialog_right_lose = dialog.findViewById(R.id.dialog_right_lose);
        TextView pb_result_student_num_tv = dialog.findViewById(R.id.pb_result_student_num_tv);
        TextView dialog_parent_rankings = dialog.findViewById(R.id.dialog_parent_rankings);
        LinearLayout dialog_right_win = dialog.findViewById(R.id.dialog_right_win);
        //-1 左边输、右边家长赢，1 左边赢、右边家长输，0 平局
        switch (data.getResult()) {
            case -1:
                //失败
                pb_result_parent_num_tv.setText("+" + String.valueOf(data.getParent_point() + "分"));
                dialog_lose_win_layout.setVisibility(View.VISIBLE);
                dialog_draw_layout.setVisibility(View.GONE);
                dialog_left_win.setVisibility(View.GONE);
                dialog_left_lose.setVisibility(View.VISIBLE);
                dialog_right_lose.setVisibility(View.GONE);
                dialog_right_win.setVisibility(View.VISIBLE);
                break;
            case 0:
                //平局
                if (data.getStudent_point() == 0 && data.getParent_point() == 0) {
                    //没有得分，只显示提示
                    dialog_draw_prompt.setVisibility(View.VISIBLE);
                    dialog_draw_rl_layout.setVisibility(View.GONE);
                } else {
                    dialog_draw_prompt.setVisibility(View.GONE);
                    dialog_draw_rl_layout.setVisibility(View.VISIBLE);
                }
                dialog_draw_student_num_tv.setText("+" + String.valueOf(data.getStudent_point()));
                dialog_draw_parent_num_tv.setText("+" + String.valueOf(data.getParent_point() + "分"));
                dialog_lose_win_layout.setVisibility(View.GONE);
                dialog_draw_layout.setVisibility(View.VISIBLE);
                break;
            case 1:
                //获胜
                pb_result_student_num_tv.setText("+" + String.valueOf(data.getStudent_point()));
                dialog_lose_win_layout.setVisibility(View.VISIBLE);
                dialog_draw_layout.setVisibility(View.GONE);
                dialog_left_win.setVisibility(View.VISIBLE);
                dialog_left_lose.setVisibility(View.GONE);
                dialog_right_lose.setVisibility(View.VISIBLE);
                dialog_right_win.setVisibility(View.GONE);
                break;
        }
        // Closing the dialog also closes this page, since the battle is over.
        dialog_pb_close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultDialog.dismiss();
                finish();
            }
        });
        // Opens the error collection; the dialog stays open underneath.
        dialog_see_mistakes_collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ErrorCollectActivity.class);
                startActivity(intent);
            }
        });
        dialog_parent_rankings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ParentListActivity.class);
                startActivity(intent);
            }
        });
        resultDialog.setContentView(dialog);
        // The dialog cannot be cancelled, so the close icon is the only way to dismiss it.
        resultDialog.setCancelable(false);
        resultDialog.show();
        return resultDialog;
    }

    /**
     * 返回对话框
     *
     * @param context
     * @param layout  布局
     * @return 对象
     */
    public Dialog backDialog(Context context, int layout) {
        // Each call inflates a new dialog and stores it in the field, so the button listeners
        // dismiss the one they belong to.
        backDialog = new Dialog(context, R.style.customDialog);
        View dialog = LayoutInflater.from(context).inflate(layout, null);
        TextView recharge_dialog_prompt_tv = dialog.findViewById(R.id.recharge_dialog_prompt_tv);
        // Reuses the recharge dialog layout but replaces its prompt with the leave-battle text.
        recharge_dialog_prompt_tv.setText(ResourceUtil.getString(R.string.back_prompt));
        TextView recharge_dialog_no_btn = dialog.findViewById(R.id.recharge_dialog_no_btn);
        recharge_dialog_no_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling leaves the timer and the battle running.
                backDialog.dismiss();
            }
        });
        TextView recharge_dialog_yes_btn = dialog.findViewById(R.id.recharge_dialog_yes_btn);
        recharge_dialog_yes_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backDialog.dismiss();
                // Confirming posts LoginEvent(5), as the finish path does, and then closes the
                // page.
                EventBus.getDefault().post(new Event.LoginEvent(5));
                finish();
            }
        });
        backDialog.setContentView(dialog);
        backDialog.setCancelable(false);
        backDialog.show();
        return backDialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so the page closes only through the confirmation dialog;
        // other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backDialog(ParentalBattleActivity.this, R.layout.recharge_dialog);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getUMPageName() {
        return "挑战家长答题页面";
    }
}
