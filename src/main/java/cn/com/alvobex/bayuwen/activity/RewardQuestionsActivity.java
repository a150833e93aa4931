/*
 * Runs the daily bounty-question screen: it shows three buyable props with prices and owned
 * counts, the remaining challenge count and the challenge fee, and a nine-segment light bar with
 * three markers. Every onResume calls RewardApi to refill those views and restarts the Lottie
 * marker. Buying a prop calls IntegralbuyPropApi and then reloads. Starting a challenge calls
 * RewardApi again and opens RewardStartQuestionsActivity. A Timer started in initView sweeps the
 * light bar through playLight, using the shared counters i and j, and cancels itself when the
 * sweep ends. Marker positions are computed in posted runnables, because they need measured view
 * widths.
 */
package cn.com.alvobex.bayuwen.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.alvobex.bayuwen.R;
import cn.com.alvobex.bayuwen.api.RewardApi;
import cn.com.alvobex.bayuwen.api.packbasket.IntegralbuyPropApi;
import cn.com.alvobex.bayuwen.bean.RewardInfoBean;
import cn.com.alvobex.bayuwen.db.UserDataHelper;
import cn.com.alvobex.bayuwen.event.Event;
import cn.com.alvobex.bayuwen.listener.ResponseCallBack;
import cn.com.alvobex.old.model.ErrorMsg;
import cn.com.alvobex.bayuwen.model.integral.IntegralbuypropModel;
import cn.com.alvobex.old.util.AppHelper;
import cn.com.alvobex.bayuwen.util.ResourceUtil;
import cn.com.alvobex.bayuwen.util.ToastUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class RewardQuestionsActivity extends BaseActivity implements View.OnClickListener{

    //返回按钮
    private ImageView rq_return_iv;
    //内容;
    private RelativeLayout rq_content_layout;
    //抛物线终点
    private ImageView item_exclude_iv;
    private LinearLayout ap_layout;
    //灯光条上的标记
    private LottieAnimationView ap_bs1;
    private ImageView ap_bs2;
    private ImageView ap_bs3;

    //道具
    private FrameLayout item_great_shift_frame_layout;
    private TextView item_great_shift_number;
    private FrameLayout item_overtime_frame_layout;
    private TextView item_overtime_number;
    private FrameLayout item_exclude_frame_layout;
    private TextView item_exclude_number;
    //剩余挑战次数
    private TextView rq_surplus_number_tv;
    //文化价格
    private TextView item_great_shift_tv;
    private TextView item_overtime_tv;
    private TextView item_exclude_tv;

    //挑战价格和按钮
    private TextView war_price;
    private TextView rq_war_btn;
    private LinearLayout war_linear;
    /**
     * Width of one of the nine light-bar slots, recomputed by setBs from the screen value, the two
     * fixed dimensions and the offset.
     */
    private int itemWidth;
    /**
     * Every addGoodsToCart call replaces this field, and each update listener reads the field
     * rather than its own path, so a running animation follows whichever path was set last.
     */
    private PathMeasure mPathMeasure;
    /**
     * Output buffer for getPosTan, shared by all fly animations: index 0 is x and index 1 is y,
     * relative to rq_content_layout.
     */
    private float[] mCurrentPosition = new float[2];
    private boolean judge=true;
    /**
     * i counts filled segments while the bar grows (0 up to 9), and j counts down while it empties
     * (9 down to 0). Neither is reset after the sweep, so the sweep runs once per activity
     * instance.
     */
    int i = 0,j = 9;
    private Timer timer = null;

    private RewardInfoBean rewardInfoBean;
    /**
     * Value from AppHelper.getScreenMetric(this, 1); setBs subtracts fixed margins from it to size
     * the light-bar slots.
     */
    private int width;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_questions);
        // Must be set before initData, because initData → setBs3 → setBs reads it.
        width = AppHelper.getScreenMetric(this, 1);
        initView();
        initData();
        initLinstener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the counts and fee after returning from a challenge
        // or a purchase. playAnimation fetches and applies the composition again each time.
        loadRewardInfo();
        playAnimation();
    }

    private void initView() {
        rq_return_iv = findViewById(R.id.rq_return_iv);
        rq_content_layout = findViewById(R.id.rq_content_layout);
        item_exclude_iv = findViewById(R.id.item_exclude_iv);
        ap_layout  = findViewById(R.id.ap_layout);
        ap_bs1  = findViewById(R.id.ap_bs1);
        ap_bs2  = findViewById(R.id.ap_bs2);
        ap_bs3  = findViewById(R.id.ap_bs3);

        item_great_shift_frame_layout  = findViewById(R.id.item_great_shift_frame_layout);
        item_great_shift_number  = findViewById(R.id.item_great_shift_number);
        item_overtime_frame_layout  = findViewById(R.id.item_overtime_frame_layout);
        item_overtime_number  = findViewById(R.id.item_overtime_number);
        item_exclude_frame_layout  = findViewById(R.id.item_exclude_frame_layout);
        item_exclude_number  = findViewById(R.id.item_exclude_number);
        //按钮
        rq_war_btn  = findViewById(R.id.rq_war_btn);
        rq_surplus_number_tv  = findViewById(R.id.rq_surplus_number_tv);
        //文化
        item_great_shift_tv  = findViewById(R.id.item_great_shift_w_tv);
        item_overtime_tv  = findViewById(R.id.item_overtime_w_tv);
        item_exclude_tv  = findViewById(R.id.item_exclude_w_tv);
        //挑战价格
        war_price  = findViewById(R.id.war_price);
        war_linear  = findViewById(R.id.war_linear);

        // TimerTask runs off the main thread, so each tick posts playLight to the UI thread. It
        // starts with no delay and repeats every 200 ms: 9 growing ticks plus 9 shrinking ticks
        // make about 3.6 s before cancellation.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                RewardQuestionsActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playLight();
                    }
                });
            }
        }, 0, 200);
    }

    /**
     * 灯光条定时任务
     */
    private void playLight(){
        // Ticks 1–9 raise i to 9 and fill that many segments. From the tenth tick on, this branch
        // is skipped and j is decremented instead.
        if(i<9){//先增长
            i++;
            setAnswerProgress(i);
            Log.e("i===============", String.valueOf(i));
        }else{//再减少
            j--;
            setAnswerProgress1(j);
            Log.e("j===============", String.valueOf(j));
            // At j == 0, setAnswerProgress1 has just reset every segment to its default image, so
            // the timer is cancelled and nulled. The null check matters because onDestroy may have
            // cancelled it already.
            if(j == 0){
                if (timer != null){
                    timer.cancel();
                    timer = null;
                }
            }
        }
    }

    private void playAnimation() {
        // Lottie resolves image assets referenced by the composition from this assets folder, so
        // it is set before the composition is applied.
        ap_bs1.setImageAssetsFolder("images");
        // The composition loads asynchronously from assets. The listener applies it and resumes
        // playback, which continues from the current progress rather than restarting.
        LottieCompositionFactory.fromAsset(this, "one_slip.json").addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                ap_bs1.setComposition(composition);
                ap_bs1.resumeAnimation();//默认播放。
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops Lottie playback and future timer ticks so nothing keeps driving views of a
        // destroyed activity.
        ap_bs1.cancelAnimation();
        if (timer != null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void initData() {
        // Only positions the markers; the network data loads in onResume.
        setBs3();
    }

    /**
     * 每日赏金题接口
     */
    private void loadRewardInfo(){
        // The dialog is hidden at the top of the callback, so it closes on both success and
        // failure.
        showLoadingDialog(true);
        new RewardApi(this, new ResponseCallBack<RewardInfoBean>() {
            @Override
            public void result(RewardInfoBean rewardinfobean, ErrorMsg msg) {
                showLoadingDialog(false);
                if(rewardinfobean != null){
                    rewardInfoBean = rewardinfobean;

                    // Products are read by fixed index: 0 is great shift, 1 is overtime, 2 is
                    // exclude. The list must hold at least three entries. onClick relies on the
                    // same order.
                    if(rewardInfoBean.getProduct() != null){
                        item_great_shift_tv.setText(rewardInfoBean.getProduct().get(0).getPrice()+"文");
                        // Counts above 99 are capped in the label, e.g. 150 shows "99+" and 42
                        // shows "42".
                        if(rewardInfoBean.getProduct().get(0).getNumber()>99){
                            item_great_shift_number.setText("99+");
                        }else{
                            item_great_shift_number.setText(rewardInfoBean.getProduct().get(0).getNumber()+"");
                        }
                        item_overtime_tv.setText(rewardInfoBean.getProduct().get(1).getPrice()+"文");
                        if(rewardInfoBean.getProduct().get(1).getNumber()>99){
                            item_overtime_number.setText("99+");
                        }else {
                            item_overtime_number.setText(rewardInfoBean.getProduct().get(1).getNumber()+"");
                        }
                        item_exclude_tv.setText(rewardInfoBean.getProduct().get(2).getPrice()+"文");

                        if(rewardInfoBean.getProduct().get(2).getNumber()>99){
                            item_exclude_number.setText("99+");
                        }else {
                            item_exclude_number.setText(rewardInfoBean.getProduct().get(2).getNumber()+"");
                        }
                    }

                    rq_surplus_number_tv.setText(rewardInfoBean.getTimes());
                    war_price.setText(rewardInfoBean.getFee());

                }else {
                    // A null bean is treated as failure, and the ErrorMsg is expected to carry the
                    // description.
                    ToastUtil.showShortToast(msg.getDesc());
                }
            }
        });
    }

    private void initLinstener() {
        rq_return_iv.setOnClickListener(this);
        rq_war_btn.setOnClickListener(this);
        ap_bs1.setOnClickListener(this);

        item_great_shift_frame_layout.setOnClickListener(this);
        item_overtime_frame_layout.setOnClickListener(this);
        item_exclude_frame_layout.setOnClickListener(this);
        war_linear.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rq_return_iv:
                finish();
                break;
            // Tapping the animated marker only plays the fly-to-prop animation; it sends no
            // request.
            case  R.id.ap_bs1:
                addGoodsToCart(ap_bs1);
                break;
            case R.id.item_great_shift_frame_layout:
                // Prop taps do nothing until the first loadRewardInfo has stored a bean. The
                // product id at the same index as the label is bought.
                if (rewardInfoBean != null)
                buylinsenser(rewardInfoBean.getProduct().get(0).getId()+"");
                break;
            case R.id.item_overtime_frame_layout:
                if (rewardInfoBean != null)
                buylinsenser(rewardInfoBean.getProduct().get(1).getId()+"");
                break;
            case R.id.item_exclude_frame_layout:
                if (rewardInfoBean != null)
                buylinsenser(rewardInfoBean.getProduct().get(2).getId()+"");
                break;
            // The button and its surrounding container both start a challenge.
            case R.id.rq_war_btn:
            case R.id.war_linear:
                fightImmediate();
                break;
        }
    }

    /**
     * 立即挑战赏金题
     */
    private void fightImmediate() {
        // Calls the same RewardApi as loadRewardInfo but acts on status_code. Only 0 stores the
        // fresh bean, posts LoginEvent(5) on EventBus and opens the question screen with the bean
        // under the extra key "rewardinfoBean". Any other code toasts the server's error_msg.
        showLoadingDialog(true);
        new RewardApi(this, new ResponseCallBack<RewardInfoBean>() {
            @Override
            public void result(RewardInfoBean rewardinfobean, ErrorMsg msg) {
                showLoadingDialog(false);
                if(rewardinfobean != null){
                    if(rewardinfobean.getStatus_code()==0){
                        rewardInfoBean = rewardinfobean;
                        EventBus.getDefault().post(new Event.LoginEvent(5));
                        Intent intent = new Intent(mContext, RewardStartQuestionsActivity.class);
                        intent.putExtra("rewardinfoBean", rewardInfoBean);
                        startActivity(intent);
                    }else {
                        ToastUtil.showShortToast(rewardinfobean.getError_msg());
                    }
                }else {
                    ToastUtil.showShortToast(msg.getDesc());
                }
            }

        });
    }

    /**
     * Buys exactly one unit of the given product for the user id stored by UserDataHelper. The
     * result is handled on the callback, with no loading dialog shown.
     */
    private void buylinsenser(String id){
        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", id);
        params.put("number", "1");
        params.put("user_id", UserDataHelper.getUid(this));
        new IntegralbuyPropApi(this, params, new ResponseCallBack<IntegralbuypropModel>() {
            @Override
            public void result(IntegralbuypropModel integralbuypropModel, ErrorMsg msg) {
                if (integralbuypropModel != null){
                    // Code 0 reloads the screen so counts and labels match the server, then posts
                    // LoginEvent(5). Codes 10011, 10012 and every other code all toast the server
                    // message.
                    if (integralbuypropModel.getCode() == 0) {
                        ToastUtil.showShortToast("购买成功");
                        loadRewardInfo();//购买成功后刷新道具数量
                        EventBus.getDefault().post(new Event.LoginEvent(5));
                    }else if (integralbuypropModel.getCode() == 10011){
                        ToastUtil.showShortToast(integralbuypropModel.getMsg());
                    }else if (integralbuypropModel.getCode() == 10012){
                        ToastUtil.showShortToast(integralbuypropModel.getMsg());
                    }else {
                        ToastUtil.showShortToast(integralbuypropModel.getMsg());
                    }
                }else {
                    ToastUtil.showShortToast(msg.getDesc());
                }
            }
        });
    }
    /**
     * Positions one marker over the slot boundary after slot 3 (position 1) or slot 6 (position
     * 2); any other position sets margin 0. The slot width uses integer division. Example: width
     * 1000, the two dimensions 50 and 40, offset 10 gives (1000−100−80−10)/9 = 90. A 40 px marker
     * then gets leftMargin 270−20 = 250 at position 1, and 540−20 = 520 at position 2.
     */
    private void setBs(final ImageView bs, final int position, final int offset) {
        itemWidth = (width - ResourceUtil.getDimensionPixelSize(R.dimen.dyw_px_83) * 2 - ResourceUtil.getDimensionPixelSize(R.dimen.dyw_px_80) * 2 - offset) / 9;
        // Posted so getMeasuredWidth returns the laid-out width instead of 0.
        bs.post(new Runnable() {
            @Override
            public void run() {
                int marginLeft;
                int bsWidth = bs.getMeasuredWidth();
                switch (position) {
                    case 1:
                        marginLeft = itemWidth * 3 - bsWidth / 2;
                        break;
                    case 2:
                        marginLeft = itemWidth * 6 - bsWidth / 2;
                        break;
                    default:
                        marginLeft = 0;
                        break;
                }
                // The marker's parent must be a RelativeLayout, or this cast fails.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bs.getLayoutParams();
                params.leftMargin = marginLeft;
                bs.setLayoutParams(params);
            }
        });
    }

    /**
     * Half of ap_bs3's measured width becomes the bar's right margin, so the bar ends under
     * ap_bs3's centre. The same half-width is passed to setBs as the offset, keeping the slot
     * width consistent with the shortened bar. setBs is called inside this post so ap_bs3 is
     * measured first.
     */
    private void setBs3() {
        ap_bs3.post(new Runnable() {
            @Override
            public void run() {
                int width = ap_bs3.getMeasuredWidth() / 2;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ap_layout.getLayoutParams();
                params.rightMargin = width;
                ap_layout.setLayoutParams(params);

                setBs(ap_bs1, 1, width);
                setBs(ap_bs2, 2, width);
            }
        });
    }

    /**
     * Gives the first `progress` children selected images and stops at the first child past that
     * count. The child at index 0 gets select_left_img, the last child gets select_middle_img, and
     * the others get select_right_img. Every child of ap_layout must be an ImageView.
     */
    private void setAnswerProgress(int progress) {
        int count = ap_layout.getChildCount();
        for (int i = 0; i < count; i++) {
            if (i < progress) {
                ImageView iv = (ImageView) ap_layout.getChildAt(i);
                if(i == 0){
                    iv.setImageResource(R.drawable.select_left_img);
                }else if(i == count - 1){
                    iv.setImageResource(R.drawable.select_middle_img);
                }else{
                    iv.setImageResource(R.drawable.select_right_img);
                }
            } else {
                break;
            }
        }
    }
    /**
     * Redraws every child on each call: indices below `progress` get selected images and the rest
     * get default ones. Example with 9 children: progress 8 leaves indices 0–7 selected and resets
     * index 8; progress 0 resets all. A negative value changes nothing.
     */
    private void setAnswerProgress1(int progress) {
        int count = ap_layout.getChildCount();
        if (progress >= 0) {
            for (int i = 0; i < count; i++) {
                ImageView iv = (ImageView) ap_layout.getChildAt(i);
                if (i >= progress) {
                    if (i == 0) {
                        iv.setImageResource(R.drawable.default_left_img);
                    } else if (i == count - 1) {
                        iv.setImageResource(R.drawable.default_right_img);
                    } else {
                        iv.setImageResource(R.drawable.default_middle_img);
                    }
                } else {
                    if (i == 0) {
                        iv.setImageResource(R.drawable.select_left_img);
                    } else if (i == count - 1) {
                        iv.setImageResource(R.drawable.select_middle_img);
                    } else {
                        iv.setImageResource(R.drawable.select_right_img);
                    }
                }
            }
        }
    }
    /**
     * 加入购物车动画
     *
     * @param bs 动画起点的视图
     */
    private void addGoodsToCart(final ImageView bs) {
        // A temporary copy of the marker's drawable flies along the curve. It is added with no
        // rules or margins, so it sits at the parent's top-left corner and its translation alone
        // places it.
        final ImageView goods = new ImageView(this);
        goods.setImageDrawable(bs.getDrawable());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rq_content_layout.addView(goods, params);

        // 这里是采集起始位置坐标
        int[] parentLocation = new int[2];
        rq_content_layout.getLocationInWindow(parentLocation);

        int startLoc[] = new int[2];
        bs.getLocationInWindow(startLoc);

        // 这里是采集终点位置坐标
        int endLoc[] = new int[2];
        item_exclude_iv.getLocationInWindow(endLoc);

        // Window coordinates are converted to coordinates relative to rq_content_layout. The start
        // is the centre of bs, and the end is the top-centre of item_exclude_iv.
        float startX = startLoc[0] - parentLocation[0] + bs.getWidth() / 2;
        float startY = startLoc[1] - parentLocation[1] + bs.getHeight() / 2;

        float toX = endLoc[0] - parentLocation[0] + item_exclude_iv.getWidth() / 2;
        float toY = endLoc[1] - parentLocation[1];

        Path path = new Path();
        path.moveTo(startX, startY);
        // The quadratic control point sits halfway across and 100 px above the start, giving an
        // arc. Example: start (100,400) and end (500,800) give control (300,300).
        path.quadTo((startX + toX) / 2, startY - 100, toX, toY);

        mPathMeasure = new PathMeasure(path, false);

        // 属性动画实现（从0到动画长度）
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        valueAnimator.setDuration(500);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 当插值计算进行时，获取中间的每个值，
                // 这里这个值是中间过程中的曲线长度（下面根据这个值来得出中间点的坐标值）
                float value = (Float) animation.getAnimatedValue();

                // The tangent output is null because only the position is needed.
                mPathMeasure.getPosTan(value, mCurrentPosition, null);// 获取当前点坐标封装到mCurrentPosition

                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });

        // The listener is attached after start(). Only onAnimationEnd does work, and it fires when
        // the 500 ms run finishes.
        valueAnimator.start();

        // 回调
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Removing the copy at the end keeps repeated taps from piling up views in the
                // content layout.
                rq_content_layout.removeView(goods);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    @Override
    public String getUMPageName() {
        // Returns the fixed page name string that BaseActivity's getUMPageName hook asks for.
        return "每日赏金题";
    }
}
