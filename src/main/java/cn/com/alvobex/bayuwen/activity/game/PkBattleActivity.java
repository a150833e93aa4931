/*
 * Runs a question-by-question PK answer battle between a left player, who taps options here, and a
 * right player, each shown as a scored panel above the current question's options. onCreate reads
 * the battle from the Intent and the PkMessageBean singleton, then initQuestion shows a question
 * and starts a per-question DownTimer; tapping an option or the countdown running out sends the
 * answer through submitAnswer. In type 1 the right side is a preloaded result revealed when the
 * countdown reaches its planned time, and the answer request's reply carries the next question. In
 * type 0 both sides' outcomes arrive as EventBus command events in onCmdEvent, and an
 * OverTimeDownTimer asks the server to move on when an outcome is late. Once isLeftSubmitted and
 * isRightSubmitted are both true, displayResult reveals the answers and one second later loads the
 * next question or opens PkResultActivity.
 */
package cn.com.alvobex.bayuwen.activity.game;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.activity.BaseActivity;
import cn.com.alvobex.bayuwen.adapter.PkOptionAdapter;
import cn.com.alvobex.bayuwen.api.game.AnswerBattleApi;
import cn.com.alvobex.bayuwen.api.game.BattleFinishApi;
import cn.com.alvobex.bayuwen.api.game.PkSearchApi;
import cn.com.alvobex.bayuwen.api.game.QuestionsBattleApi;
import cn.com.alvobex.bayuwen.bean.AnswerBattleBean;
import cn.com.alvobex.bayuwen.bean.OptionBean;
import cn.com.alvobex.bayuwen.bean.PkSearchBean;
import cn.com.alvobex.bayuwen.bean.QuestionsBean;
import cn.com.alvobex.bayuwen.bean.pk.PkMessageBean;
import cn.com.alvobex.bayuwen.event.Event;
import cn.com.alvobex.bayuwen.glide.ImageLoader;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.RewardAnswerResultModel;
import cn.com.alvobex.bayuwen.util.GsonUtil;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;
import cn.com.alvobex.bayuwen.view.CircleImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PkBattleActivity extends BaseActivity {

    private TextView pk_left_fraction_tv;
    private ProgressBar pk_left_progress_bar;
    private CircleImageView pk_left_head_iv;
    private ImageView pk_left_head_k_iv;
    private LottieAnimationView pk_left_animationView;
    private TextView pk_left_name_tv;
    private TextView pk_left_yes_num;
    private TextView pk_left_no_num;
    private CircleImageView pk_right_head_iv;
    private ImageView pk_right_head_k_iv;
    private TextView pk_right_fraction_tv;
    private ProgressBar pk_right_progress_bar;
    private LottieAnimationView pk_right_animationView;
    private TextView pk_right_name_tv;
    private TextView pk_right_yes_num;
    private TextView pk_right_no_num;
    private TextView pk_current_question_tv;
    private ImageView pk_last_question_img;

    /**
     * Correct and wrong counts per side, copied from the last server or robot result rather than
     * counted here.
     */
    private int leftYesNum = 0;
    private int leftNoNum = 0;
    private int rightYesNum = 0;
    private int rightNoNum = 0;
    /**
     * Battle data from the Intent: battle_id is sent with every request, score sets both progress
     * bar maximums, and it holds the first question and, for type 1, the first robot result.
     */
    private PkSearchBean pkSearchBean;
    /**
     * Next question for type 0, stored by events 11 and 23 and shown by displayResult's delayed
     * step; type 1 takes its next question from answerBattleBean instead.
     */
    private QuestionsBean questionsBean;
    /**
     * Robot outcome for the current type 1 question: the countdown value at which it answers, its
     * answer, its correctness, its counts and its total score.
     */
    private RewardAnswerResultModel result;
    /**
     * Latest type 1 answer reply; set to null after a failed request.
     */
    private AnswerBattleBean answerBattleBean;
    /**
     * Option list of the shown question; the adapter receives the same list through setData, so
     * click positions index into it.
     */
    private List<OptionBean> mDatas = new ArrayList<>();
    private TextView pk_battle_countdown;
    private TextView pk_battle_subject_tv;
    private RecyclerView pk_battle_recyclerView;
    private PkOptionAdapter pkOptionAdapter;
    private DownTimer downTimer;
    /**
     * True while the player may still pick an option for the current question; initQuestion sets
     * it and the first tap clears it.
     */
    private boolean isChoose = true;
    /**
     * Whether each side's outcome for the current question is in; the round is revealed only when
     * both are true, by whichever callback sets the second one.
     */
    private boolean isLeftSubmitted = false;
    private boolean isRightSubmitted = false;
    /**
     * 0: both outcomes come from EventBus command events; 1: the left outcome comes from the
     * answer request's reply and the right one from the preloaded robot result.
     */
    private int type;
    /**
     * Total number of questions; compared with currentPos to detect the last question in
     * initQuestion, OverTimeDownTimer and onDestroy.
     */
    private int number;
    /**
     * One-based number of the question on screen, 0 before the first; initQuestion increments it,
     * so event 11 stores one less than the server's number.
     */
    private int currentPos = 0;
    private String currentQuestionId = "";
    /**
     * Seconds left as last shown by DownTimer, sent as the answer's time; it keeps its last value
     * until the next tick.
     */
    private String time;
    private OverTimeDownTimer overTimeDownTimer;
    /**
     * Index of the tapped option, or -1 after a timeout, in which case no left-side highlight is
     * shown.
     */
    private int selectOptionPos = -1;
    private int leftTotalScore;
    /**
     * Finish flag set by events 22 and 31 and read only in displayResult's type 0 branch, where 1
     * opens the result screen.
     */
    private int battle_finish;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_battle);
        // type and number default to 0 when missing; with number 0 the last-question check never
        // matches, since currentPos is at least 1 once a question is shown.
        type = getIntent().getIntExtra("type", 0);
        pkSearchBean = (PkSearchBean) getIntent().getSerializableExtra("pkSearchBean");
        number = getIntent().getIntExtra("number", 0);

        // initView must come first: initData fills those views and starts the first question
        // through the adapter, and initListener attaches to that adapter.
        initView();
        initData();
        initListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because onStart runs again after each stop while unregistering happens only in
        // onDestroy; EventBus throws when a subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both timers are cancelled so no tick or finish callback touches views or sends requests
        // after the activity is gone.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }

        if (overTimeDownTimer != null) {
            overTimeDownTimer.cancel();
            overTimeDownTimer = null;
        }
        EventBus.getDefault().unregister(this);


        // In type 0, leaving before the last question reports the question reached, e.g. quitting
        // while 3/5 shows sends number 3; on the last question, including after opening the result
        // screen, nothing is sent.
        if (type == 0 && currentPos < number) {
            HashMap<String, String> map = new HashMap<>();
            map.put("battle_id", pkSearchBean.getBattle_id());
            map.put("number", String.valueOf(currentPos));
            new PkSearchApi(this, map, new ResponseCallBack<PkSearchBean>() {
                @Override
                public void result(PkSearchBean data, ErrorMsg error) {
                    // Only a failure is surfaced as a toast; a successful reply is ignored.
                    if (data == null && error != null) {
                        ToastUtil.showShortToast(error.getDesc());
                    }
                }
            });
        }
    }

    private void initView() {
        pk_left_head_iv = findViewById(R.id.pk_left_head_iv);
        pk_left_head_k_iv = findViewById(R.id.pk_left_head_k_iv);
        pk_left_name_tv = findViewById(R.id.pk_left_name_tv);
        pk_left_fraction_tv = findViewById(R.id.pk_left_fraction_tv);
        pk_left_progress_bar = findViewById(R.id.pk_left_progress_bar);
        pk_left_animationView = findViewById(R.id.pk_left_animationView);
        pk_left_yes_num = findViewById(R.id.pk_left_yes_num);
        pk_left_no_num = findViewById(R.id.pk_left_no_num);

        pk_right_head_iv = findViewById(R.id.pk_right_head_iv);
        pk_right_head_k_iv = findViewById(R.id.pk_right_head_k_iv);
        pk_right_name_tv = findViewById(R.id.pk_right_name_tv);
        pk_right_fraction_tv = findViewById(R.id.pk_right_fraction_tv);
        pk_right_progress_bar = findViewById(R.id.pk_right_progress_bar);
        pk_right_animationView = findViewById(R.id.pk_right_animationView);
        pk_right_yes_num = findViewById(R.id.pk_right_yes_num);
        pk_right_no_num = findViewById(R.id.pk_right_no_num);

        pk_battle_countdown = findViewById(R.id.pk_battle_countdown);
        pk_current_question_tv = findViewById(R.id.pk_current_question_tv);
        pk_last_question_img = findViewById(R.id.pk_last_question_img);
        pk_battle_subject_tv = findViewById(R.id.pk_battle_subject_tv);
        pk_battle_recyclerView = findViewById(R.id.pk_battle_recyclerView);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        pk_battle_recyclerView.setLayoutManager(manager);
        pk_battle_recyclerView.setNestedScrollingEnabled(false);
        pkOptionAdapter = new PkOptionAdapter(this, mDatas);
        pk_battle_recyclerView.setAdapter(pkOptionAdapter);

    }

    @Override
    protected void initData() {

        // Integer.valueOf throws on a non-numeric score, while an empty one leaves the layout's
        // maximums in place.
        String score = pkSearchBean.getScore();

        if (!TextUtils.isEmpty(score)) {
            pk_left_progress_bar.setMax(Integer.valueOf(score));
            pk_right_progress_bar.setMax(Integer.valueOf(score));
        }

        // Each name and avatar is applied only when non-empty, so the layout's defaults stay
        // otherwise; left is the side whose taps this screen handles.
        String leftAvatar = PkMessageBean.getInstance().getLeftAvatar();
        String leftAvatarFrame = PkMessageBean.getInstance().getLeftAvatarFrame();
        String leftName = PkMessageBean.getInstance().getLeftName();
        String rightAvatar = PkMessageBean.getInstance().getRightAvatar();
        String rightAvatarFrame = PkMessageBean.getInstance().getRightAvatarFrame();
        String rightName = PkMessageBean.getInstance().getRightName();

        if (!TextUtils.isEmpty(leftAvatar)) {
            ImageLoader.display(mContext, pk_left_head_iv, leftAvatar, R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
        }
        if (!TextUtils.isEmpty(leftAvatarFrame)) {
            ImageLoader.display(mContext, pk_left_head_k_iv, leftAvatarFrame);
        }
        if (!TextUtils.isEmpty(leftName)) {
            pk_left_name_tv.setText(leftName);
        }

        if (!TextUtils.isEmpty(rightAvatar)) {
            ImageLoader.display(mContext, pk_right_head_iv, rightAvatar, R.drawable.avatar_placeholder, R.drawable.avatar_placeholder);
        }
        if (!TextUtils.isEmpty(rightAvatarFrame)) {
            ImageLoader.display(mContext, pk_right_head_k_iv, rightAvatarFrame);
        }
        if (!TextUtils.isEmpty(rightName)) {
            pk_right_name_tv.setText(rightName);
        }

        // The robot plan must be stored before initQuestion starts the countdown, because every
        // type 1 tick reads result.
        if (type == 1) {
            initRobotPara(pkSearchBean.getResult());
        }

        initQuestion(pkSearchBean.getQuestion());

    }

    private void initListener() {
        pkOptionAdapter.setOnItemClickListener(new PkOptionAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the first tap per question counts; the option is marked at once with left
                // type 1, before any reply arrives.
                if (isChoose) {
                    mDatas.get(position).setLeftType(1);
                    pkOptionAdapter.notifyItemChanged(position);
                    isChoose = false;
                    selectOptionPos = position;
                    // currentPos goes out as the question number, the same value shown in the
                    // counter.
                    submitAnswer(mDatas.get(position).getId(), String.valueOf(currentPos));
                }
            }
        });
    }

    private void initQuestion(QuestionsBean questionsBean) {
        // Kept for submitAnswer's question_id.
        currentQuestionId = questionsBean.getId();
        currentPos++;
        Log.e("当前第几题============", String.valueOf(currentPos));

        // Position over total, e.g. the second of five questions shows 2/5.
        StringBuffer sb = new StringBuffer().append(currentPos).append("/").append(number);

        pk_current_question_tv.setText(sb.toString());

        // On the last question the counter text is swapped for an image that grows from half to
        // full size around its centre over 800 ms.
        if (currentPos == number) {
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(800);
            pk_last_question_img.setVisibility(View.VISIBLE);
            pk_current_question_tv.setVisibility(View.GONE);
            pk_last_question_img.startAnimation(scaleAnimation);
        } else {
            pk_last_question_img.setVisibility(View.GONE);
            pk_current_question_tv.setVisibility(View.VISIBLE);
        }

        // Per-question state is reset before the new countdown starts, so no tick sees the
        // previous question's flags.
        isChoose = true;
        isLeftSubmitted = false;
        isRightSubmitted = false;
        pk_battle_subject_tv.setText(questionsBean.getStem());
        // Clears the previous list before the field points at the new one; the adapter then gets
        // the new list, keeping click positions and adapter rows in step.
        mDatas.clear();
        mDatas = questionsBean.getOptions();
        pkOptionAdapter.setData(mDatas);
        pkOptionAdapter.setAnswer(questionsBean.getAnswer());
        // An empty robot answer and both display flags off remove the previous round's markings.
        pkOptionAdapter.setRobotAnswer("");
        pkOptionAdapter.setIsDisplayLeftResult(false, -1);
        pkOptionAdapter.setIsDisplayResult(false);
        // The old countdown is cancelled so only one timer drives the round.
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        // Example: time 10 gives 10600 ms; ticks then see about 10600, 9600 and so on, showing 10,
        // 9 and so on by integer division.
        downTimer = new DownTimer(questionsBean.getTime() * 1000 + 600, 1000);
        downTimer.start();
    }

    /**
     * Loads the Lottie asset asynchronously and plays it on the left panel once loaded; callers
     * make the view visible first.
     */
    private void playLeftAnimation(String assetsName) {
        LottieCompositionFactory.fromAsset(PkBattleActivity.this, assetsName).addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                pk_left_animationView.setComposition(composition);
                pk_left_animationView.playAnimation();
            }
        });
    }

    /**
     * Same as playLeftAnimation, for the right panel.
     */
    private void playRightAnimation(String assetsName) {
        LottieCompositionFactory.fromAsset(PkBattleActivity.this, assetsName).addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                pk_right_animationView.setComposition(composition);
                pk_right_animationView.playAnimation();
            }
        });
    }

    //赋值机器人参数
    private void initRobotPara(RewardAnswerResultModel result) {
        // Called from initData for the first question and from displayResult for each later one,
        // always before initQuestion starts that question.
        this.result = result;
    }

    /**
     * Per-question countdown: ticks update the shown seconds and, in type 1, may reveal the robot;
     * finishing sends a timeout answer if none was tapped and, in type 0, may start the grace
     * timer.
     */
    private class DownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public DownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {


            // Whole seconds by integer division, e.g. 7400 ms gives 7.
            time = String.valueOf(millisUntilFinished / 1000);
            pk_battle_countdown.setText(time);

            // For shown values 10 and below, each tick replays a one-second pulse from half to 1.2
            // times size.
            if (Integer.valueOf(time) < 11) {
                ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 1.2f, 0.5f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(1000);
                pk_battle_countdown.startAnimation(scaleAnimation);

            }

            if (type == 1) {
                // The robot answers on the tick whose shown seconds equal its planned time, e.g. a
                // time of 6 reveals it when 6 is shown; its score appears only later in
                // displayResult.
                if (result.getTime() == Integer.valueOf(time)) {

                    pkOptionAdapter.setRobotAnswer(result.getAnswer());
                    isRightSubmitted = true;
                    rightYesNum = result.getCorrect();
                    rightNoNum = result.getWrong();
                    pk_right_animationView.setVisibility(View.VISIBLE);
                    if (result.getIs_correct() == 1) {
                        playRightAnimation("pk_correct_animation.json");
                    } else {
                        playRightAnimation("pk_wrong_animation.json");
                    }

                    pk_right_yes_num.setText(String.valueOf(rightYesNum));
                    pk_right_no_num.setText(String.valueOf(rightNoNum));

                    // If the player's reply already arrived, this tick completes the round.
                    if (isLeftSubmitted && isRightSubmitted) {
                        displayResult();
                    }
                }
            }
        }

        @Override
        public void onFinish() {


            // No option was tapped, so answer "0" is sent and -1 keeps the left-side highlight
            // off.
            if (isChoose) {
                selectOptionPos = -1;
                submitAnswer("0", String.valueOf(currentPos));
            }

            if (type == 0) {
                Log.e("左边===============", String.valueOf(isLeftSubmitted));
                Log.e("右边===============", String.valueOf(isRightSubmitted));

                // In type 0, when an outcome is still missing at timeout, a five-second grace
                // timer starts; event 11 cancels it, otherwise its finish asks the server to move
                // on. Type 1 has no such wait.
                if (!isLeftSubmitted || !isRightSubmitted) {
                    if (overTimeDownTimer != null) {
                        overTimeDownTimer.cancel();
                        overTimeDownTimer = null;
                    }
                    overTimeDownTimer = new OverTimeDownTimer(5000, 1000);
                    overTimeDownTimer.start();
                }
            }
        }
    }

    /**
     * Grace timer that acts only in onFinish; its ticks do nothing.
     */
    private class OverTimeDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call to {@link #start()}
         *                          until the countdown is done and {@link #onFinish()} is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public OverTimeDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // Still missing an outcome after the grace period: on the last question ask for the
            // battle result, otherwise request the next question, e.g. number 4 while 3/5 shows.
            if (!isLeftSubmitted || !isRightSubmitted) {
                if (currentPos == number) {
                    battleFinish();
                } else {
                    questionsBattle(String.valueOf(currentPos + 1));
                }
            }
        }
    }

    /**
     * The parameter hides the total-question field. The reply is only logged; the screen advances
     * only through onCmdEvent, not from this call.
     */
    private void questionsBattle(String number) {
        HashMap<String, String> map = new HashMap<>();
        map.put("battle_id", pkSearchBean.getBattle_id());
        map.put("number", number);
        new QuestionsBattleApi(this, map, new ResponseCallBack<RewardAnswerResultModel>() {
            @Override
            public void result(RewardAnswerResultModel data, ErrorMsg error) {
                Log.e("================", "强制出题成功");
            }
        });
    }

    /**
     * Same pattern as questionsBattle: the reply is only logged and the result screen opens only
     * through onCmdEvent and displayResult.
     */
    private void battleFinish() {
        HashMap<String, String> map = new HashMap<>();
        map.put("battle_id", pkSearchBean.getBattle_id());
        new BattleFinishApi(this, map, new ResponseCallBack<RewardAnswerResultModel>() {
            @Override
            public void result(RewardAnswerResultModel data, ErrorMsg error) {
                Log.e("================", "强制要对战结果成功");
            }
        });
    }

    /**
     * Sends the answer for the current question with the seconds left; the reply is handled only
     * in type 1, while type 0 learns outcomes through onCmdEvent.
     */
    private void submitAnswer(String answer, String number) {
        HashMap<String, String> map = new HashMap<>();
        map.put("battle_id", pkSearchBean.getBattle_id());
        map.put("question_id", currentQuestionId);
        map.put("answer", answer);
        map.put("time", time);
        map.put("number", number);
        new AnswerBattleApi(this, map, new ResponseCallBack<AnswerBattleBean>() {
            @Override
            public void result(AnswerBattleBean data, ErrorMsg error) {
                if (type == 1) {
                    // Set even when the request fails, so the round's results still show. A failed
                    // request brings no next question, so the battle then stays on this one.
                    isLeftSubmitted = true;
                    // Score text and progress change only on a correct answer, so a wrong one
                    // leaves the previous total showing.
                    if (data != null) {
                        answerBattleBean = data;
                        leftTotalScore = answerBattleBean.getScore_total();
                        leftYesNum = answerBattleBean.getCorrect();
                        leftNoNum = answerBattleBean.getWrong();
                        pk_left_animationView.setVisibility(View.VISIBLE);
                        if (answerBattleBean.getIs_correct() == 1) {
                            pk_left_fraction_tv.setText(String.valueOf(leftTotalScore));
                            pk_left_progress_bar.setProgress(leftTotalScore);
                            playLeftAnimation("pk_correct_animation.json");
                        } else {
                            playLeftAnimation("pk_wrong_animation.json");
                        }

                        pk_left_yes_num.setText(String.valueOf(leftYesNum));
                        pk_left_no_num.setText(String.valueOf(leftNoNum));

                    } else {
                        answerBattleBean = null;
                        ToastUtil.showShortToast(error.getDesc());
                    }
                    // If the robot has not answered yet, only the tapped option's left result is
                    // shown and the round waits for DownTimer's reveal tick.
                    if (isLeftSubmitted && isRightSubmitted) {
                        displayResult();
                    } else {
                        if (selectOptionPos != -1) {
                            pkOptionAdapter.setIsDisplayLeftResult(true, selectOptionPos);
                        }
                    }
                }
            }
        });
    }

    /**
     * Reveals the correct answers and stops the countdown so neither its ticks nor its finish run
     * again for this question; every path that completes a round ends here.
     */
    private void displayResult() {

        pkOptionAdapter.setIsDisplayResult(true);

        if (type == 1) {
            // The robot's total is shown only at reveal time, while the player's updates as soon
            // as the reply arrives.
            pk_right_fraction_tv.setText(String.valueOf(result.getScore_total()));
            pk_right_progress_bar.setProgress(result.getScore_total());
        }
        if (downTimer != null) {
            downTimer.cancel();
            downTimer = null;
        }
        // The one-second delay keeps the revealed answers and animations on screen before the next
        // question or the result screen replaces them.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                switch (type) {

                    case 0:
                        // Type 0 gets the flag and result fields from events 22 or 31, which
                        // already copied the results into PkMessageBean; only the two score texts
                        // are copied here.
                        if (battle_finish == 1) {
                            EventBus.getDefault().post(new Event.LoginEvent(5));
                            PkMessageBean.getInstance().setLeftFraction(pk_left_fraction_tv.getText().toString());
                            PkMessageBean.getInstance().setRightFraction(pk_right_fraction_tv.getText().toString());
                            Intent intent = new Intent(PkBattleActivity.this, PkResultActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            pk_left_animationView.cancelAnimation();
                            pk_left_animationView.setVisibility(View.GONE);
                            pk_right_animationView.cancelAnimation();
                            pk_right_animationView.setVisibility(View.GONE);
                            // questionsBean holds the next question stored by event 11 or 23.
                            initQuestion(questionsBean);
                        }
                        break;
                    case 1:
                        if (answerBattleBean != null) {
                            // Type 1 copies the score texts and every result field of the last
                            // reply into PkMessageBean before opening the result screen.
                            if (answerBattleBean.getBattle_finish() == 1) {
                                EventBus.getDefault().post(new Event.LoginEvent(5));
                                PkMessageBean.getInstance().setLeftFraction(pk_left_fraction_tv.getText().toString());
                                PkMessageBean.getInstance().setRightFraction(pk_right_fraction_tv.getText().toString());
                                PkMessageBean.getInstance().setResult_val(answerBattleBean.getResult_val());
                                PkMessageBean.getInstance().setWin_count(answerBattleBean.getWin_count());
                                PkMessageBean.getInstance().setIntegral(answerBattleBean.getIntegral());
                                PkMessageBean.getInstance().setPoint(answerBattleBean.getPoint());
                                PkMessageBean.getInstance().setWin_count_limit(answerBattleBean.getWin_count_limit());
                                PkMessageBean.getInstance().setWin_count_reward(answerBattleBean.getWin_count_reward());
                                PkMessageBean.getInstance().setPoint_win_count(answerBattleBean.getPoint_win_count());
                                PkMessageBean.getInstance().setIntegral_win_count(answerBattleBean.getIntegral_win_count());
                                Intent intent = new Intent(PkBattleActivity.this, PkResultActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                pk_left_animationView.cancelAnimation();
                                pk_left_animationView.setVisibility(View.GONE);
                                pk_right_animationView.cancelAnimation();
                                pk_right_animationView.setVisibility(View.GONE);
                                // The reply carries both the next robot plan and the next
                                // question; the plan is set first because the restarted countdown
                                // reads it on every tick.
                                initRobotPara(answerBattleBean.getResult());
                                initQuestion(answerBattleBean.getQuestion());
                            }
                        }
                        break;
                }
            }
        }, 1000);
    }

    /**
     * Created while the activity is built on the main thread, so the delayed runnables in
     * displayResult run there too.
     */
    Handler handler = new Handler();

    /**
     * Delivered on the main thread, so views may be updated here; type codes other than those
     * handled are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCmdEvent(Event.CmdEvent event) {
        Log.d("JsonType==========", String.valueOf(event.jsonType));

        switch (event.jsonType) {
            case 11:
                RewardAnswerResultModel rewardAnswerResultModel1;
                Log.e("CMD================", event.data);
                // Event 11 ends the grace wait and forces the reveal even if a side is still
                // missing.
                if (overTimeDownTimer != null) {
                    overTimeDownTimer.cancel();
                    overTimeDownTimer = null;
                }

                rewardAnswerResultModel1 = GsonUtil.parseJson(RewardAnswerResultModel.class, event.data);
                updateFraction(rewardAnswerResultModel1);
                questionsBean = rewardAnswerResultModel1.getQuestion();
                // The decrement undoes initQuestion's increment, e.g. number 4 stores 3 and the
                // next question then shows as 4.
                currentPos = rewardAnswerResultModel1.getNumber();
                currentPos--;
                displayResult();
                break;
            case 21:
                rewardAnswerResultModel1 = GsonUtil.parseJson(RewardAnswerResultModel.class, event.data);
                // Applies one side's outcome and reveals only when both sides are in.
                setLeftRightData(rewardAnswerResultModel1);
                if (isLeftSubmitted && isRightSubmitted) {
                    displayResult();
                }
                break;
            case 22:
                rewardAnswerResultModel1 = GsonUtil.parseJson(RewardAnswerResultModel.class, event.data);
                updateFraction(rewardAnswerResultModel1);
                // Records the finish flag and every result field for the result screen, then
                // reveals only when both sides are in.
                battle_finish = rewardAnswerResultModel1.getBattle_finish();
                PkMessageBean.getInstance().setResult_val(rewardAnswerResultModel1.getResult_val());
                PkMessageBean.getInstance().setWin_count(rewardAnswerResultModel1.getWin_count());
                PkMessageBean.getInstance().setIntegral(rewardAnswerResultModel1.getIntegral());
                PkMessageBean.getInstance().setPoint(rewardAnswerResultModel1.getPoint());
                PkMessageBean.getInstance().setWin_count_limit(rewardAnswerResultModel1.getWin_count_limit());
                PkMessageBean.getInstance().setWin_count_reward(rewardAnswerResultModel1.getWin_count_reward());
                PkMessageBean.getInstance().setPoint_win_count(rewardAnswerResultModel1.getPoint_win_count());
                PkMessageBean.getInstance().setIntegral_win_count(rewardAnswerResultModel1.getIntegral_win_count());
                if (isLeftSubmitted && isRightSubmitted) {
                    displayResult();
                }
                break;
            case 23:
                RewardAnswerResultModel rewardAnswerResultModel2;
                rewardAnswerResultModel2 = GsonUtil.parseJson(RewardAnswerResultModel.class, event.data);
                setLeftRightData(rewardAnswerResultModel2);
                // Stores the next question for displayResult's type 0 branch.
                questionsBean = rewardAnswerResultModel2.getQuestion();
                if (isLeftSubmitted && isRightSubmitted) {
                    displayResult();
                }
                break;
            case 31:
                RewardAnswerResultModel rewardAnswerResultModel3;
                rewardAnswerResultModel3 = GsonUtil.parseJson(RewardAnswerResultModel.class, event.data);
                updateFraction(rewardAnswerResultModel3);
                battle_finish = rewardAnswerResultModel3.getBattle_finish();
                PkMessageBean.getInstance().setResult_val(rewardAnswerResultModel3.getResult_val());
                PkMessageBean.getInstance().setWin_count(rewardAnswerResultModel3.getWin_count());
                PkMessageBean.getInstance().setIntegral(rewardAnswerResultModel3.getIntegral());
                PkMessageBean.getInstance().setPoint(rewardAnswerResultModel3.getPoint());
                PkMessageBean.getInstance().setWin_count_limit(rewardAnswerResultModel3.getWin_count_limit());
                PkMessageBean.getInstance().setWin_count_reward(rewardAnswerResultModel3.getWin_count_reward());
                PkMessageBean.getInstance().setPoint_win_count(rewardAnswerResultModel3.getPoint_win_count());
                PkMessageBean.getInstance().setIntegral_win_count(rewardAnswerResultModel3.getIntegral_win_count());
                // Unlike event 22, reveals without checking the submitted flags.
                displayResult();
                break;
        }

    }

    /**
     * Applies one player's outcome: self 0 goes to the right panel and marks that player's answer
     * in the adapter, self 1 goes to the left panel and highlights the tapped option if there is
     * one.
     */
    private void setLeftRightData(RewardAnswerResultModel rewardAnswerResultModel1) {
        int score_total = rewardAnswerResultModel1.getScore_total();
        // Any other self value changes nothing, including both submitted flags.
        switch (rewardAnswerResultModel1.getSelf()) {
            case 0:
                pk_right_animationView.setVisibility(View.VISIBLE);
                isRightSubmitted = true;
                // Score text and progress move only on a correct answer.
                if (rewardAnswerResultModel1.getIs_correct() == 1) {
                    pk_right_fraction_tv.setText(String.valueOf(score_total));
                    pk_right_progress_bar.setProgress(score_total);
                    playRightAnimation("pk_correct_animation.json");
                } else {
                    playRightAnimation("pk_wrong_animation.json");
                }
                rightYesNum = rewardAnswerResultModel1.getCorrect();
                rightNoNum = rewardAnswerResultModel1.getWrong();

                pk_right_yes_num.setText(String.valueOf(rightYesNum));
                pk_right_no_num.setText(String.valueOf(rightNoNum));

                pkOptionAdapter.setRobotAnswer(rewardAnswerResultModel1.getAnswer());

                break;
            case 1:
                pk_left_animationView.setVisibility(View.VISIBLE);
                isLeftSubmitted = true;
                if (rewardAnswerResultModel1.getIs_correct() == 1) {
                    pk_left_fraction_tv.setText(String.valueOf(score_total));
                    pk_left_progress_bar.setProgress(score_total);
                    playLeftAnimation("pk_correct_animation.json");
                } else {
                    playLeftAnimation("pk_wrong_animation.json");
                }
                leftYesNum = rewardAnswerResultModel1.getCorrect();
                leftNoNum = rewardAnswerResultModel1.getWrong();

                pk_left_yes_num.setText(String.valueOf(leftYesNum));
                pk_left_no_num.setText(String.valueOf(leftNoNum));
                if (selectOptionPos != -1) {
                    pkOptionAdapter.setIsDisplayLeftResult(true, selectOptionPos);
                }
                break;
        }

    }

    /**
     * Same as setLeftRightData without the left-side option highlight; used by events 11, 22 and
     * 31.
     */
    private void updateFraction(RewardAnswerResultModel rewardAnswerResultModel1) {

        int score_total = rewardAnswerResultModel1.getScore_total();
        switch (rewardAnswerResultModel1.getSelf()) {
            case 0:
                isRightSubmitted = true;
                pk_right_animationView.setVisibility(View.VISIBLE);
                if (rewardAnswerResultModel1.getIs_correct() == 1) {
                    pk_right_fraction_tv.setText(String.valueOf(score_total));
                    pk_right_progress_bar.setProgress(score_total);
                    playRightAnimation("pk_correct_animation.json");
                } else {
                    playRightAnimation("pk_wrong_animation.json");
                }
                rightYesNum = rewardAnswerResultModel1.getCorrect();
                rightNoNum = rewardAnswerResultModel1.getWrong();

                pk_right_yes_num.setText(String.valueOf(rightYesNum));
                pk_right_no_num.setText(String.valueOf(rightNoNum));

                pkOptionAdapter.setRobotAnswer(rewardAnswerResultModel1.getAnswer());

                break;
            case 1:
                isLeftSubmitted = true;
                pk_left_animationView.setVisibility(View.VISIBLE);
                if (rewardAnswerResultModel1.getIs_correct() == 1) {
                    pk_left_fraction_tv.setText(String.valueOf(score_total));
                    pk_left_progress_bar.setProgress(score_total);
                    playLeftAnimation("pk_correct_animation.json");
                } else {
                    playLeftAnimation("pk_wrong_animation.json");
                }
                leftYesNum = rewardAnswerResultModel1.getCorrect();
                leftNoNum = rewardAnswerResultModel1.getWrong();

                pk_left_yes_num.setText(String.valueOf(leftYesNum));
                pk_left_no_num.setText(String.valueOf(leftNoNum));
                break;
        }
    }

    private Dialog backDialog = null;

    /**
     * Builds and shows a new confirmation dialog on each call, keeping it in backDialog so the
     * button listeners can dismiss it.
     */
    public Dialog backDialog(Context ctx, int layoutId) {

        backDialog = new Dialog(ctx, R.style.customDialog);

        View layout = LayoutInflater.from(ctx).inflate(layoutId, null);
        TextView promptTV = layout.findViewById(R.id.recharge_dialog_prompt_tv);
        promptTV.setText(ResourceUtil.getString(R.string.back_prompt));
        TextView cancelTv = layout.findViewById(R.id.recharge_dialog_no_btn);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDialog.dismiss();
            }
        });
        TextView commitTv = layout.findViewById(R.id.recharge_dialog_yes_btn);
        commitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backDialog.dismiss();
                // Confirming posts the same event the result path posts, then finish leads to
                // onDestroy, which in type 0 reports the question reached.
                EventBus.getDefault().post(new Event.LoginEvent(5));
                finish();
            }
        });

        backDialog.setContentView(layout);
        // Not cancelable, so only its two buttons close it.
        backDialog.setCancelable(false);

        backDialog.show();
        return backDialog;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                // The back key opens the confirmation dialog; the key event is still passed to the
                // superclass afterwards.
                backDialog(this, R.layout.recharge_dialog);
                break;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getUMPageName() {
        return "实时对战答题页面";
    }
}
